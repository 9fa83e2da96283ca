/*
 * Gathers the vector icons the components draw, plus one helper that draws them. AppIcon sizes and
 * tints any ImageVector. The shape function builds single-path filled vectors on a 24-unit
 * viewport, and the four private shapes made with it are built once and then reused. AppIcons and
 * ExtraIcons expose a few Material icons. ChannelIcons maps interaction kinds, channel kinds and
 * menu marks to either Material icons or those private shapes.
 */
package app.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** An icon at [size]; an unspecified [tint] takes the current content (theme text) colour. */
@Composable
fun AppIcon(
    icon: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
    size: Dp = Sizes.icon
) {
    // The size modifier is appended after the caller's modifier, so an outer padding such as
    // StyledChip's end padding sits outside the sized icon rather than shrinking it.
    Icon(icon, contentDescription, modifier.size(size), tint = if (tint.isSpecified) tint else LocalContentColor.current)
}

// Placeholder art: one solid shape on a 24x24 grid.
private fun shape(name: String, draw: PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black), pathBuilder = draw).build()

/**
 * The circle is drawn as two half-circle arcs of radius 10, from (2,12) to (22,12) and back,
 * centred at (12,12); a single arc ending where it started would draw nothing.
 */
private val Circle = shape("Circle") {
    moveTo(2f, 12f)
    arcToRelative(10f, 10f, 0f, true, true, 20f, 0f)
    arcToRelative(10f, 10f, 0f, true, true, -20f, 0f)
    close()
}
/**
 * A 16-unit square, inset 4 units on each side of the 24-unit grid.
 */
private val Square = shape("Square") {
    moveTo(4f, 4f); horizontalLineTo(20f); verticalLineTo(20f); horizontalLineTo(4f); close()
}
/**
 * Apex at (12,3), with the base along y = 20 from x = 3 to x = 21.
 */
private val Triangle = shape("Triangle") {
    moveTo(12f, 3f); lineTo(21f, 20f); lineTo(3f, 20f); close()
}
/**
 * Its four points sit 2 units in from each edge on the grid's mid-lines, so it spans 20 units
 * across.
 */
private val Diamond = shape("Diamond") {
    moveTo(12f, 2f); lineTo(22f, 12f); lineTo(12f, 22f); lineTo(2f, 12f); close()
}

/**
 * Used by FilterChip's check mark, SearchField's leading icon and NotificationCard's dismiss
 * button.
 */
object AppIcons {
    val Check: ImageVector = Icons.Filled.Check
    val Search: ImageVector = Icons.Filled.Search
    val Close: ImageVector = Icons.Filled.Close
}

object ExtraIcons {
    object Filled {
        /**
         * Drawn inside SearchField's clear button.
         */
        fun clear(): ImageVector = Icons.Filled.Clear
    }
}

/**
 * Other() and other() differ only in case and return different icons: the private circle for the
 * interaction kind, and the Material list for the channel kind. Three channel kinds use the
 * private square, triangle and diamond.
 */
object ChannelIcons {
    // Logged interaction kinds and the person's quick actions.
    fun Met(): ImageVector = Icons.Filled.Face
    fun Call(): ImageVector = Icons.Filled.Call
    fun Gift(): ImageVector = Icons.Filled.Star
    fun Other(): ImageVector = Circle
    fun Message(): ImageVector = Icons.AutoMirrored.Filled.Send
    fun Catchup(): ImageVector = Icons.Filled.ThumbUp
    fun Link(): ImageVector = Icons.Filled.Share
    fun expanded(): ImageVector = Icons.Filled.KeyboardArrowUp
    fun collapsed(): ImageVector = Icons.Filled.KeyboardArrowDown
    fun pickPerson(): ImageVector = Icons.Filled.Person

    // Channel kinds.
    fun instagram(): ImageVector = Square
    fun phone(): ImageVector = Icons.Filled.Phone
    fun whatsapp(): ImageVector = Triangle
    fun sms(): ImageVector = Diamond
    fun email(): ImageVector = Icons.Filled.Email
    fun other(): ImageVector = Icons.AutoMirrored.Filled.List

    // Marks and menu items.
    fun peopleHomeMark(): ImageVector = Icons.Filled.Home
    fun sharedMark(): ImageVector = Icons.Filled.CheckCircle
    fun provider(): ImageVector = Icons.Filled.Build
    fun personPaneMark(): ImageVector = Icons.Filled.AccountCircle
    fun personPaneSecondaryMark(): ImageVector = Icons.Filled.AccountBox
    fun edit(): ImageVector = Icons.Filled.Edit
    fun history(): ImageVector = Icons.Filled.DateRange
    fun more(): ImageVector = Icons.Filled.MoreVert
    fun overdue(): ImageVector = Icons.Filled.Warning
}
