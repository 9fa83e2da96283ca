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
import app.components.ChannelIcons
import kit.ContinuousShape
import kit.EdgePadding
import kit.IconSizeBase
import kit.KitIcon
import kit.LocalSurfaceLevel
import kit.SeparatorInset
import kit.SeparatorThickness
import kit.TilePadding
import kit.kitTypography
import kit.palette
import kit.pressClickable
import kit.tierColorFor
import kit.tileShape

/**
 * A pressable tile with an icon above a one-line label. When disabled, both the icon and the label
 * turn to the disabled color, and the press handler receives enabled = false.
 */
@Composable
fun ActionTile(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true)
{
    val shape: Shape = if (palette().shapes.style == "continuous") ContinuousShape(14, palette().corners.tile) else tileShape()
    // The fill steps with the surrounding surface level (clamped to 0..2) so the tile stays distinct on raised surfaces.
    val level = LocalSurfaceLevel.current
    val dark = palette().isDark
    // For example, a level of 5 is drawn as level 2 and a level of -1 as level 0.
    val fill = when (level.coerceIn(0, 2)) {
        0 -> palette().surface
        // In the light theme level 1 keeps the plain surface, and only the dark theme raises it.
        // Level 2 in the dark theme mixes 6.5% accent into surfaceRaised.
        1 -> if (dark) palette().surfaceRaised else palette().surface
        else -> if (dark) lerp(palette().surfaceRaised, palette().accent, 0.065f) else palette().surfaceHigh
    }
    // The background comes after the press modifier and before the padding, so the fill covers the
    // padded area in the tile's shape.
    Column(
        modifier
            .pressClickable(onClick, enabled, shape, null, label, 0.985f, 200)
            .background(fill, shape)
            .padding(vertical = EdgePadding, horizontal = TilePadding),
        verticalArrangement = Arrangement.spacedBy(TilePadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon size is IconSizeBase plus TilePadding, so it grows with the tile padding.
        KitIcon(icon, null, tint = if (enabled) palette().iconTint else palette().disabled, size = TilePadding + IconSizeBase)
        Text(
            label,
            color = if (enabled) palette().accent else palette().disabled,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = kitTypography().label,
        )
    }
}

@Composable
fun Sep(modifier: Modifier = Modifier, inset: Dp = SeparatorInset)
{
    // A thin rule across the available width, indented only at the start.
    Box(modifier.padding(start = inset).fillMaxWidth().height(SeparatorThickness).background(palette().divider))
}

/** The mark for a logged interaction kind. */
fun interactionIcon(kind: String): ImageVector = when (kind) {
    "met" -> ChannelIcons.Met.vector
    "call" -> ChannelIcons.Call.vector
    "gift" -> ChannelIcons.Gift.vector
    else -> ChannelIcons.Other.vector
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
