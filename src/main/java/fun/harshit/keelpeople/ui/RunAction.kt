package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.PeopleApi

/// Runs [block]; on success calls [reload], on failure shows the
/// friendly message for [what] through [snack].
internal suspend fun runAction(block: suspend () -> Unit, reload: () -> Unit, snack: w1.u1, what: String) {
    // reload runs only if block returns normally. Any throwable goes to snack instead.
    runCatching { block() }
        .onSuccess { reload() }
        .onFailure { snack.a(PeopleApi.friendly(it, what), null, null) }
}
