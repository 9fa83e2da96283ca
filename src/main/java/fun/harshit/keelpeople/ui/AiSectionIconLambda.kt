package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.components.AppColors
import app.components.ChannelIcons
import app.components.IconComposables
import components.IconDefaults

/**
 * Trailing chevron for the AI section row; reads open.value, so it recomposes whenever the section
 * toggles.
 */
internal class AiSectionIconLambda(private val open: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        IconComposables.VectorIcon(
            (if (open.value) ChannelIcons.expanded else ChannelIcons.collapsed).vector,
            null,
            tint = AppColors.palette().iconTint,
            iconSize = IconDefaults.iconSize()
        )
    }
}
