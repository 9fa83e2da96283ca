/*
 * Shows a single row that sets the shared reveal flag to true when tapped.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.components.IconComposables

internal class AiSectionRevealLambda(private val reveal: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // The handler only ever sets the flag and never clears it, and it is rebuilt only when the
        // state object changes.
        val onReveal = remember(reveal) { { reveal.value = true } }
        IconComposables.ListRow(
            "Show what Keel thinks",
            leading = PersonPaneSingletons.revealIcon,
            onClick = onReveal
        )
    }
}
