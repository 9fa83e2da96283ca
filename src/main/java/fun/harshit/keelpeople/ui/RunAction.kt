package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.PeopleApi
import app.components.SnackQueue
import kotlinx.coroutines.CancellationException

/// Runs [block]; on success calls [reload], on failure shows the
/// friendly message for [what] through [snack].
internal suspend fun runAction(block: suspend () -> Unit, reload: () -> Unit, snack: SnackQueue, what: String) {
    // reload runs only if block returns normally. Any other throwable goes to snack instead.
    runCatching { block() }
        .onSuccess { reload() }
        .onFailure {
            // A cancelled edit must not turn into an error toast.
            if (it is CancellationException) throw it
            snack.show(PeopleApi.friendly(it, what))
        }
}
