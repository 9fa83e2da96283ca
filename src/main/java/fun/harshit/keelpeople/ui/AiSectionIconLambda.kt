/*
 * Draws the trailing icon for the AI section, showing the expanded or collapsed icon from the
 * shared open flag, tinted with the theme's secondary text colour.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.components.AppIcon
import app.components.ChannelIcons
import app.components.Sizes
import app.components.theme

internal class AiSectionIconLambda(private val open: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        AppIcon(
            (if (open.value) ChannelIcons.expanded() else ChannelIcons.collapsed()),
            null,
            tint = theme().textSecondary,
            size = Sizes.icon
        )
    }
}
