package `fun`.harshit.keelpeople

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Person id from a keelpeople://person/... link, waiting to be opened. */
object PeopleNav {
    /**
     * Compose state, so composables reading it recompose when a link arrives.
     */
    var pending by mutableStateOf<String?>(null)

    fun handle(intent: Intent?) {
        val uri = intent?.data ?: return
        // Other schemes or hosts leave pending unchanged.
        if (uri.scheme == "keelpeople" && uri.host == "person")
            pending = uri.lastPathSegment
    }
}
