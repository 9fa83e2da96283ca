package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.PeopleApi
import app.components.SnackQueue

/// Saves the access settings, reports the outcome through [snack] and on success calls [reload].
internal suspend fun saveAccessAction(pid: String, tier: String, grants: Grants?, context: String, stay: Int, snack: SnackQueue, reload: () -> Unit) {
    // A runAction whose success also shows a fixed "Saved" message before the reload.
    runAction({ PeopleApi.saveAccess(pid, tier, grants, context, stay) }, { snack.show("Saved"); reload() }, snack, "saving")
}
