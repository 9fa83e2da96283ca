package core

import android.app.Application
import android.content.Context
import android.net.Uri

/** The sign-in token, kept in private preferences once a launcher provider has handed it over. */
class IdentityStore(private val app: Application) {
    private val prefs = app.getSharedPreferences("identity", Context.MODE_PRIVATE)

    fun token(): String? = prefs.getString("token", null)

    /** Reads the first non-blank "token" column at [uri] and keeps it; false when none answers. */
    fun tryUri(uri: Uri): Boolean {
        val found = runCatching {
            app.contentResolver.query(uri, null, null, null, null)?.use { c ->
                val i = c.getColumnIndex("token")
                var t: String? = null
                while (i >= 0 && t == null && c.moveToNext()) t = c.getString(i)?.takeIf { it.isNotBlank() }
                t
            }
        }.getOrNull() ?: return false
        prefs.edit().putString("token", found).apply()
        return true
    }

    companion object {
        /** Launcher providers answering content://<authority>.token/token. */
        val TOKEN_AUTHORITIES = listOf("fun.harshit.keel.launcher", "fun.harshit.keel")
        /** Launcher suite providers answering content://<authority>.suite/identity. */
        val BUNDLE_AUTHORITIES = listOf("fun.harshit.keel.launcher", "fun.harshit.keel")
    }
}
