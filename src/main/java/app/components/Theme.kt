package app.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Design tokens: spacing 4/8/12/16, corners 4/8/12/16/24/32 and the default dark palette.

object Spacing {
    val nudge = 2.dp
    val xSmall = 4.dp
    val small = 8.dp
    val medium = 12.dp
    val large = 16.dp
    val xLarge = 24.dp

    /** The gap between items in a row or column. */
    fun gap(): Dp = small

    /** The space above the first item of a list. */
    fun top(): Dp = large
}

object Sizes {
    val minHeight = 48.dp
    val icon = 20.dp
    val swatch = 8.dp
    val rowAvatar = 40.dp
    val avatar = 56.dp
}

val OutlineWidth: Dp = 1.dp

object AppShapes {
    val rounded: Shape = RoundedCornerShape(12.dp)
    val tile: Shape = RoundedCornerShape(16.dp)
}

/** Set only in a theme that overrides the computed colours; null keeps the theme's own. */
class ThemeOverrides(val onAccentArgb: Long? = null, val scrimArgb: Long? = null)

class ThemeTextStyles(val button: TextStyle, val buttonCaption: TextStyle, val chipLabel: TextStyle)

class AppTheme(
    val isDark: Boolean,
    val background: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val text: Color,
    val textSecondary: Color,
    val textMuted: Color,
    val textHint: Color,
    val outline: Color,
    val chip: Color,
    val accent: Color,
    val onAccent: Color,
    val danger: Color,
    val success: Color,
    val warning: Color,
    val info: Color,
    val textStyles: ThemeTextStyles,
    val overrides: ThemeOverrides = ThemeOverrides()
)

class AppTypography(
    val body: TextStyle,
    val bodySmall: TextStyle,
    val label: TextStyle,
    val labelLarge: TextStyle,
    val labelMedium: TextStyle,
    val titleSmall: TextStyle,
    val title: TextStyle,
    val avatar: TextStyle
)

private val DefaultTypography = AppTypography(
    body = TextStyle(fontSize = 16.sp, lineHeight = 22.sp),
    bodySmall = TextStyle(fontSize = 13.sp, lineHeight = 18.sp),
    label = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium),
    labelLarge = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold),
    labelMedium = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium),
    titleSmall = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold),
    title = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.SemiBold),
    avatar = TextStyle(fontWeight = FontWeight.SemiBold)
)

// The "default" theme: dark.
private val DefaultTheme = AppTheme(
    isDark = true,
    background = Color(0xFF0C0A12),
    surface = Color(0xFF1B1628),
    surfaceVariant = Color(0xFF2C2542),
    text = Color(0xFFEDE9F8),
    textSecondary = Color(0xFF9A93B5),
    textMuted = Color(0xFF8A83A6),
    textHint = Color(0xFF6B6485),
    outline = Color(0xFF2A2340),
    chip = Color(0xFF2C2542),
    accent = Color(0xFF8B7CF6),
    onAccent = Color.White,
    danger = Color(0xFFF87171),
    success = Color(0xFF4ADE80),
    warning = Color(0xFFF5A524),
    info = Color(0xFF38BDF8),
    textStyles = ThemeTextStyles(
        button = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold),
        buttonCaption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
        chipLabel = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
    )
)

private val LocalAppTheme = staticCompositionLocalOf { DefaultTheme }

/** How many cards deep the content sits; tiles step their fill with it. */
val LocalSurfaceLevel = compositionLocalOf { 0 }

/** True inside a ChipRow whose chips all fit, so each chip fills its equal share. */
val LocalFillChips = compositionLocalOf { false }

@Composable
fun theme(): AppTheme = LocalAppTheme.current

@Composable
fun typography(): AppTypography = DefaultTypography

/** Configuration.fontScale: 1.0 at the default system text size, larger when the user raises it. */
@Composable
fun fontScale(): Float = LocalConfiguration.current.fontScale

@Composable
fun KeelTheme(content: @Composable () -> Unit) {
    val t = DefaultTheme
    val colors = darkColorScheme(
        primary = t.accent,
        onPrimary = t.onAccent,
        primaryContainer = t.chip,
        onPrimaryContainer = t.text,
        secondary = t.accent,
        onSecondary = t.onAccent,
        secondaryContainer = t.chip,
        onSecondaryContainer = t.text,
        background = t.background,
        onBackground = t.text,
        surface = t.surface,
        onSurface = t.text,
        surfaceVariant = t.surfaceVariant,
        onSurfaceVariant = t.textSecondary,
        surfaceContainerLowest = t.background,
        surfaceContainerLow = t.surface,
        surfaceContainer = t.surface,
        surfaceContainerHigh = t.surfaceVariant,
        surfaceContainerHighest = t.surfaceVariant,
        // Material draws field borders and unchecked switches with outline, so it gets the hint colour.
        outline = t.textHint,
        outlineVariant = t.outline,
        error = t.danger
    )
    CompositionLocalProvider(LocalAppTheme provides t) {
        MaterialTheme(colorScheme = colors) {
            Surface(Modifier.fillMaxSize(), color = t.background, contentColor = t.text, content = content)
        }
    }
}

/** A tier's colour; an unknown or empty tier gets the muted text colour. */
fun tierColorFor(tier: String): Color = when (tier) {
    "family" -> Color(0xFFFB7185)
    "close" -> Color(0xFF8B7CF6)
    "delivery" -> Color(0xFFFB923C)
    "known" -> Color(0xFF38BDF8)
    "blocked" -> Color(0xFFF87171)
    else -> DefaultTheme.textMuted
}

/** "#RRGGBB" or "#AARRGGBB" (the # is optional); anything else is Color.Unspecified. */
fun parseHexColor(hex: String): Color {
    val digits = hex.trim().removePrefix("#")
    val value = digits.toLongOrNull(16) ?: return Color.Unspecified
    return when (digits.length) {
        6 -> Color(0xFF000000 or value)
        8 -> Color(value)
        else -> Color.Unspecified
    }
}

/** Up to two initials, from the first two words of the name. */
fun initials(name: String): String =
    name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
        .joinToString("") { it.first().uppercase() }

private val StandardEasing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f)

/** Colour and fade changes: 200ms on the standard curve. */
fun <T> standardMotion(): FiniteAnimationSpec<T> = tween(200, easing = StandardEasing)

/** Size changes: a low-bounce spring. */
fun <T> sizeMotion(): FiniteAnimationSpec<T> = spring(0.85f, 440f)

/** Things leaving: a quick 120ms tween. */
fun <T> exitMotion(): FiniteAnimationSpec<T> = tween(120, easing = FastOutLinearInEasing)
