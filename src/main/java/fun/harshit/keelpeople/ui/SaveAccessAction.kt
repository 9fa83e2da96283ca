package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.PeopleApi
import app.components.SnackQueue
import kotlinx.coroutines.CancellationException

/// Saves the access settings and reports the outcome through [snack].
internal suspend fun saveAccessAction(pid: String, tier: String, grants: Grants?, context: String, stay: Int, snack: SnackQueue) {
    // Unlike runAction, nothing is reloaded. Success shows a fixed "Saved" message.
    runCatching { PeopleApi.saveAccess(pid, tier, grants, context, stay) }
        .onSuccess { snack.show("Saved") }
        .onFailure {
            if (it is CancellationException) throw it
            snack.show(PeopleApi.friendly(it, "saving"))
        }
}
