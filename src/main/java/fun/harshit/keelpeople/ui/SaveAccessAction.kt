package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.PeopleApi

/// Saves the access settings and reports the outcome through [snack].
internal suspend fun saveAccessAction(pid: String, tier: String, grants: Grants, context: String, stay: Int, snack: w1.u1) {
    // Unlike runAction, nothing is reloaded. Success shows a fixed "Saved" message.
    runCatching { PeopleApi.saveAccess(pid, tier, grants, context, stay) }
        .onSuccess { snack.a("Saved", null, null) }
        .onFailure { snack.a(PeopleApi.friendly(it, "saving"), null, null) }
}
