package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.PeopleApi
import app.components.SnackQueue
import kotlinx.coroutines.CancellationException

/// Saves the access settings, reports the outcome through [snack] and on success calls [reload].
internal suspend fun saveAccessAction(pid: String, tier: String, grants: Grants?, context: String, stay: Int, snack: SnackQueue, reload: () -> Unit) {
    // Like runAction, success reloads. It also shows a fixed "Saved" message.
    runCatching { PeopleApi.saveAccess(pid, tier, grants, context, stay) }
        .onSuccess { snack.show("Saved"); reload() }
        .onFailure {
            if (it is CancellationException) throw it
            snack.show(PeopleApi.friendly(it, "saving"))
        }
}
