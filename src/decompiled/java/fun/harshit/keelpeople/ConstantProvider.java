/*
 * Supplies a value chosen by an integer kind each time invoke runs. Kinds 0–3 return results from
 * PeopleEnv and kinds 4–8 return results from JsonElementSerializer methods. Kinds 9–15 return
 * fixed defaults: zero, false, true or an empty string. Kind 16 and every other value pass a name
 * and strings to i1_2.d and return its result.
 */
package fun.harshit.keelpeople;

import K1.a_2;

import M.A_2;

import kotlinx.serialization.json.JsonElementSerializer;

import app.components.R0_2;
import app.components.h0_2;
import app.components.i0_2;
import app.components.i1_2;
import app.components.s_2;

public final class ConstantProvider implements a_2 {
    /**
     * kind is fixed at construction, so an instance answers from the same branch on every invoke.
     */
    public final int kind;

    public ConstantProvider(int kind) {
        this.kind = kind;
    }

    @Override // K1.a_2
    public final Object invoke() {
        // Reading a holder's static field forces that class to initialize before the default is returned.
        switch (this.kind) {
            // Cases 0–3 call PeopleEnv again on every invoke; nothing is cached in this class.
            case 0:
                return PeopleEnv.currentToken();
            case 1:
                return PeopleEnv.peopleStore();
            case 2:
                return PeopleEnv.identityStore();
            case 3:
                return PeopleEnv.apiCache();
            // Cases 4–8 each forward to a different JsonElementSerializer static method and return
            // its result unchanged.
            case 4:
                return JsonElementSerializer.b();
            case 5:
                return JsonElementSerializer.c();
            case 6:
                return JsonElementSerializer.d();
            case 7:
                return JsonElementSerializer.e();
            case 8:
                return JsonElementSerializer.f();
            case 9:
                A_2 intLocal = s_2.a;
                // The int literal is autoboxed to an Integer because invoke returns Object.
                return 0;
            case 10:
                A_2 flagLocal = h0_2.a;
                return Boolean.FALSE;
            case 11:
                m.A_2 specLocal = i0_2.a;
                return 0;
            // Cases 12 and 13 return their constant without first reading a holder field, unlike
            // cases 9, 10, 11, 14 and 15.
            case 12:
                return Boolean.TRUE;
            case 13:
                return Boolean.FALSE;
            case 14:
                A_2 boolLocal = R0_2.a;
                return Boolean.FALSE;
            case 15:
                A_2 textLocal = R0_2.a;
                // The text default is an empty string rather than null, so callers always receive
                // a non-null String for this kind.
                return "";
            case 16:
                // From here on, each case passes a name, a string, two booleans, a float, a second
                // string or null, and an int to i1_2.d. The call repeats on every invoke.
                return i1_2.d("DsBook", "M6 3h12a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V5a2 2 0 0 1 2-2z M9 7h7v2H9z M9 11h7v2H9z", true, true, 0.0f, null, 48);
            case 17:
                return i1_2.d("DsPlayPause", "M3.5 6l7.5 6-7.5 6z M13.5 6H16v12h-2.5z M18 6h2.5v12H18z", true, false, 0.0f, null, 56);
            case 18:
                return i1_2.d("DsBookO", "M6 3h12a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V5a2 2 0 0 1 2-2z M9 8h7 M9 12h7", false, false, 0.0f, null, 56);
            case 19:
                return i1_2.d("DsVolUp", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0.0f, "M15.5 9a4 4 0 0 1 0 6 M18.2 6.2a8 8 0 0 1 0 11.6", 24);
            case 20:
                return i1_2.d("DsVolDown", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0.0f, "M15.5 9a4 4 0 0 1 0 6", 24);
            case 21:
                return i1_2.d("DsVolMute", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0.0f, "M15.5 9.5l5 5 M20.5 9.5l-5 5", 24);
            case 22:
                return i1_2.d("DsPause", "M7 5h3.5v14H7z M13.5 5H17v14h-3.5z", true, false, 0.0f, null, 56);
            case 23:
                return i1_2.d("DsHeadphones", "M4 15v-3a8 8 0 0 1 16 0v3", false, false, 0.0f, "M4 14h3v6H5a1 1 0 0 1-1-1z M20 14h-3v6h2a1 1 0 0 0 1-1z", 24);
            case 24:
                // Only this case passes a nonzero float (1.5f), and its trailing int (8) differs
                // from the 24, 48 and 56 used elsewhere.
                return i1_2.d("DsHeadphonesO", "M4 15v-3a8 8 0 0 1 16 0v3", false, false, 1.5f, "M4 14h3v6H5a1 1 0 0 1-1-1z M20 14h-3v6h2a1 1 0 0 0 1-1z", 8);
            case 25:
                return i1_2.d("DsDownload", "M12 4v11 M7.5 11l4.5 4.5 4.5-4.5 M5 20h14", false, false, 0.0f, null, 56);
            case 26:
                return i1_2.d("DsBookmark", "M7 4h10a1 1 0 0 1 1 1v15l-6-4-6 4V5a1 1 0 0 1 1-1z", false, false, 0.0f, null, 56);
            case 27:
                return i1_2.d("DsSpark", "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z", true, false, 0.0f, null, 56);
            case 28:
                return i1_2.d("DsRewind", "M11 6L3 12l8 6z M21 6l-8 6 8 6z", true, false, 0.0f, null, 56);
            // Any kind not matched above lands here, including negatives and values over 28.
            default:
                return i1_2.d("DsForward", "M3 6l8 6-8 6z M13 6l8 6-8 6z", true, false, 0.0f, null, 56);
        }
    }
}
