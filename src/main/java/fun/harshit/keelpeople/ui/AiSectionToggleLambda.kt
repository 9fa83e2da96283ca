/*
 * Draws the tappable header row of the AI section, where each tap flips the shared open flag, and
 * the flag also sets the subtitle and the trailing icon.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.components.IconComposables

internal class AiSectionToggleLambda(private val open: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Reading open.value here makes this row recompose whenever the flag flips.
        val subtitle = if (open.value) "Tap to hide" else "Tap to read"
        val onToggle = remember(open) { { open.value = !open.value } }
        IconComposables.ListRow(
            "What Keel thinks",
            supporting = subtitle,
            leading = PersonPaneSingletons.aiThoughtsIcon,
            trailing = { AiSectionIconLambda(open)() },
            onClick = onToggle
        )
    }
}
