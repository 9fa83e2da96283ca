package fun.harshit.keelpeople;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.keelpeople";
    public static final String BASE_URL = "https://keelpeople.example";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "0.3.0";
}
