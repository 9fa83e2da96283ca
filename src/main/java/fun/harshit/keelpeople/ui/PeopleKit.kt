package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.components.AppIcon
import app.components.AppShapes
import app.components.ChannelIcons
import app.components.HairlineWidth
import app.components.LocalSurfaceLevel
import app.components.Sizes
import app.components.Spacing
import app.components.pressScale
import app.components.theme
import app.components.tierColorFor
import app.components.typography

/**
 * A pressable tile with an icon above a one-line label. When disabled, both the icon and the label
 * turn to the disabled color, and the press handler receives enabled = false.
 */
@Composable
fun ActionTile(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true)
{
    val shape: Shape = AppShapes.tile
    // The fill steps with the surrounding surface level (clamped to 0..2) so the tile stays distinct on raised surfaces.
    val level = LocalSurfaceLevel.current
    val dark = theme().isDark
    // For example, a level of 5 is drawn as level 2 and a level of -1 as level 0.
    val fill = when (level.coerceIn(0, 2)) {
        0 -> theme().surface
        // In the light theme level 1 keeps the plain surface, and only the dark theme raises it.
        // Level 2 in the dark theme mixes 6.5% accent into chip.
        1 -> if (dark) theme().chip else theme().surface
        else -> if (dark) lerp(theme().chip, theme().accent, 0.065f) else theme().surfaceVariant
    }
    // The background comes after the press modifier and before the padding, so the fill covers the
    // padded area in the tile's shape.
    Column(
        modifier
            .pressScale(null, onClick, enabled, shape, null, label, 0.985f, null, 200)
            .background(fill, shape)
            .padding(vertical = Spacing.large, horizontal = Spacing.medium),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon size is Sizes.icon plus Spacing.medium, the tile's side padding, so it grows with it.
        AppIcon(icon, null, tint = if (enabled) theme().textSecondary else theme().textHint, size = Spacing.medium + Sizes.icon)
        Text(
            label,
            color = if (enabled) theme().accent else theme().textHint,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography().label,
        )
    }
}

@Composable
fun Sep(modifier: Modifier = Modifier, inset: Dp = Spacing.large)
{
    // A thin rule across the available width, indented only at the start.
    Box(modifier.padding(start = inset).fillMaxWidth().height(HairlineWidth).background(theme().outline))
}

/** The mark for a logged interaction kind. */
fun interactionIcon(kind: String): ImageVector = when (kind) {
    "met" -> ChannelIcons.Met()
    "call" -> ChannelIcons.Call()
    "gift" -> ChannelIcons.Gift()
    else -> ChannelIcons.Other()
}

/** The human name of an interaction kind. */
fun interactionLabel(kind: String): String = when (kind) {
    "met" -> "Met"
    "call" -> "Called"
    "gift" -> "Gift"
    "other" -> "Catch-up"
    else -> kind.replace('_', ' ').replaceFirstChar { it.uppercase() }
}

/** A person's tier color. */
fun tierColor(tier: String): Color = tierColorFor(tier)
