/*
 * Holds the press-scale modifiers and two custom layouts used by the chips. pressScale watches the
 * same interaction source it hands to combinedClickable, so one press both fires the click and
 * drives the shrink. ChipRowMeasurePolicy shares three state holders with ChipRow: it writes
 * fillChips, which ChipRow provides to chips through LocalFillChips, and it sets maxScroll and
 * clamps scrollOffset, both of which ChipRow's scroll handler reads.
 */
package app.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Clickable in [shape] that shrinks to [pressedScale] while pressed. A null [interactionSource]
 * gets a remembered one; a null [pressDurationMillis] uses standardMotion.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.pressScale(
    interactionSource: MutableInteractionSource?,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = AppShapes.rounded,
    role: Role? = Role.Button,
    onClickLabel: String? = null,
    pressedScale: Float = 0.98f,
    onLongClick: (() -> Unit)? = null,
    pressDurationMillis: Int? = null
): Modifier = composed {
    // The remembered source belongs to this element and must be the one given to combinedClickable
    // below, or pressed would never turn true.
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    // A disabled element stays at 1f even while pressed. graphicsLayer scales drawing only, so at
    // 0.98 a 100dp chip draws at 98dp but still takes 100dp in layout.
    val scale by animateFloatAsState(
        if (pressed && enabled) pressedScale else 1f,
        if (pressDurationMillis != null) tween(pressDurationMillis) else standardMotion(),
        label = "ds-press"
    )
    Modifier
        .graphicsLayer { scaleX = scale; scaleY = scale }
        .clip(shape)
        .combinedClickable(
            interactionSource = source,
            indication = LocalIndication.current,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onLongClick = onLongClick,
            onClick = onClick
        )
}

/**
 * Passes a null source, so each call site gets its own remembered one, with the default 0.98
 * scale, standardMotion and no long click.
 */
fun Modifier.pressable(
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = AppShapes.rounded,
    role: Role? = Role.Button
): Modifier = pressScale(null, onClick, enabled, shape, role)

/** Press feedback for an element that handles its own clicks through [interactionSource]. */
fun PressFeedback(interactionSource: MutableInteractionSource, enabled: Boolean): @Composable Modifier.() -> Modifier = {
    val pressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(if (pressed && enabled) 0.98f else 1f, standardMotion(), label = "ds-feedback")
    graphicsLayer { scaleX = scale; scaleY = scale }
}

/** Gives the element at least a 48dp touch target, with the content centred in it. */
class TouchTargetLayout : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val min = with(scope) { Sizes.minHeight.roundToPx() }
        val placeable = measurable.measure(constraints)
        // Each side grows to at least min but never past a bounded maximum; for example, min
        // 120px, child 80px and maxWidth 100px give a width of 100. A child already wider than min
        // keeps its own width.
        val width = if (constraints.hasBoundedWidth) max(placeable.width, min).coerceAtMost(constraints.maxWidth) else max(placeable.width, min)
        val height = if (constraints.hasBoundedHeight) max(placeable.height, min).coerceAtMost(constraints.maxHeight) else max(placeable.height, min)
        return scope.layout(width, height) {
            // Integer halving puts any odd leftover pixel after the child: a width of 100 and a
            // child of 81 place it at x = 9, leaving 10 on the right.
            placeable.place((width - placeable.width) / 2, (height - placeable.height) / 2)
        }
    }
}

/** Chips never get narrower than a touch target. */
val ChipBaseModifier: Modifier = Modifier.widthIn(min = Sizes.minHeight)

/**
 * Lays chips out in one scrollable line, [spacing] apart. When they all fit in equal shares of
 * the width, [fillChips] is set and each chip is measured to its share.
 */
class ChipRowMeasurePolicy(
    private val spacing: Dp,
    private val maxScroll: MutableFloatState,
    private val scrollOffset: MutableFloatState,
    private val fillChips: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val gap = spacing.roundToPx()
        val count = measurables.size
        // The equal share is what remains after the gaps; for example, maxWidth 1000px, a 20px gap
        // and 3 chips give (1000 - 40) / 3 = 320. Unbounded width or no chips give 0, and too many
        // gaps make it negative; both turn filling off on the next line.
        val share = if (constraints.hasBoundedWidth && count > 0) (constraints.maxWidth - gap * (count - 1)) / count else 0
        val fill = share > 0 && measurables.all { it.maxIntrinsicWidth(constraints.maxHeight) <= share }
        // Written only when changed, so a stable row does not invalidate the state; a change
        // recomposes ChipRow's content with the new LocalFillChips value.
        if (fillChips.value != fill) fillChips.value = fill
        val placeables = measurables.map {
            if (fill) {
                it.measure(Constraints(minWidth = share, maxWidth = share, maxHeight = constraints.maxHeight))
            } else {
                it.measure(Constraints(maxHeight = constraints.maxHeight))
            }
        }
        val contentWidth = placeables.sumOf { it.width } + gap * max(count - 1, 0)
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else contentWidth
        val height = (placeables.maxOfOrNull { it.height } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
        // For example, chips of 400, 300 and 500px with 20px gaps give a contentWidth of 1240; in
        // a 1000px row maxScroll is 240, so scrollOffset ranges over [-240, 0].
        maxScroll.floatValue = max(contentWidth - width, 0).toFloat()
        // Re-clamps when content shrinks: an offset of -240 becomes -100 once maxScroll drops to
        // 100.
        scrollOffset.floatValue = scrollOffset.floatValue.coerceIn(-maxScroll.floatValue, 0f)
        return layout(width, height) {
            var x = scrollOffset.floatValue.roundToInt()
            for (p in placeables) {
                p.placeRelative(x, (height - p.height) / 2)
                x += p.width + gap
            }
        }
    }
}
