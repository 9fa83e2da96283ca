/*
 * Queues short messages and shows them one at a time in a Material snackbar. Callers push through
 * SnackQueue.show, which never blocks. SnackHost owns a SnackbarHostState and drains the queue
 * into it for as long as it stays composed, running a message's action only when the user taps
 * that action.
 */
package app.components

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import kotlinx.coroutines.channels.Channel

/** Short messages waiting for the SnackHost; show() may be called from any thread. */
class SnackQueue {
    private class Toast(val message: String, val actionLabel: String?, val onAction: (() -> Unit)?)

    /**
     * Unbounded, so trySend neither suspends nor turns a message away for lack of room.
     */
    private val pending = Channel<Toast>(Channel.UNLIMITED)

    fun show(message: String, actionLabel: String? = null, onAction: (() -> Unit)? = null) {
        pending.trySend(Toast(message, actionLabel, onAction))
    }

    // Shows the messages one after another, for as long as the host is on screen.
    internal suspend fun showAll(host: SnackbarHostState) {
        for (toast in pending) {
            if (host.showSnackbar(toast.message, toast.actionLabel) == SnackbarResult.ActionPerformed) {
                toast.onAction?.invoke()
            }
        }
    }
}

val LocalToaster: ProvidableCompositionLocal<SnackQueue> = staticCompositionLocalOf { SnackQueue() }

@Composable
fun rememberSnackQueue(): SnackQueue = remember { SnackQueue() }

@Composable
fun SnackHost(queue: SnackQueue, modifier: Modifier = Modifier) {
    val host = remember { SnackbarHostState() }
    // Keyed on the queue: handing SnackHost a different queue cancels the old loop and starts
    // draining the new one.
    LaunchedEffect(queue) { queue.showAll(host) }
    SnackbarHost(host, modifier) { NotificationCard(it) }
}
