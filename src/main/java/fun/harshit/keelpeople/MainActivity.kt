package `fun`.harshit.keelpeople

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.components.KeelTheme
import `fun`.harshit.keelpeople.ui.PeopleHome

/** The app's one activity: People home, opened at a person when a keelpeople://person link arrives. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PeopleEnv.init(application)
        PeopleNav.handle(intent)
        setContent { KeelTheme { PeopleHome() } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        PeopleNav.handle(intent)
    }
}
