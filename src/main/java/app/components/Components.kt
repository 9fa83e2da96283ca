package app.components

import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

val HairlineWidth: Dp = 0.5.dp

@Composable
fun SelectableCard(label: String, onClick: () -> Unit, selected: Boolean, color: Color, modifier: Modifier) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .heightIn(min = Sizes.minHeight)
            .clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)
            .composed(factory = PressFeedback(interactionSource, true))
            .padding(horizontal = Spacing.small, vertical = Spacing.medium),
        contentAlignment = Alignment.Center
    ) {
        Text(
            label,
            color = color,
            fontWeight = if (selected) FontWeight.SemiBold else null,
            textAlign = TextAlign.Center,
            style = typography().body
        )
    }
}

@Composable
fun ColorLabel(name: String, hex: String, size: Dp, modifier: Modifier = Modifier) {
    val color = parseHexColor(hex)
    // A blank hex ignores the parsed color and falls back to the theme's chip and muted text
    // colors.
    val blank = hex.isBlank()
    // The initials size is 42% of the circle, e.g. a 40dp circle gives about 16.8sp text.
    val fontSize = with(LocalDensity.current) { (size * 0.42f).toSp() }
    Box(
        modifier = modifier
            .size(size)
            .background(if (!blank) color.copy(alpha = 0.16f) else theme().chip, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Text is blended 35% toward the theme text color so the initials keep contrast against
        // the 16% tint.
        Text(
            initials(name),
            color = if (!blank) lerp(color, theme().text, 0.35f) else theme().textMuted,
            style = typography().avatar.copy(fontSize = fontSize, lineHeight = fontSize)
        )
    }
}

@Composable
fun StyledChip(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    kind: ChipKind = ChipKind.Primary,
    leadingText: String? = null,
    enabled: Boolean = true,
    semanticsLabel: String? = null,
    icon: ImageVector? = null
) {
    var onClickAction = onClick
    val interactionSource = remember { MutableInteractionSource() }
    val view = LocalView.current
    val shape = AppShapes.rounded
    val colors = when (kind) {
        // A non-null onAccentArgb override is turned into an ARGB Color and wins over the theme's
        // onAccent.
        ChipKind.Primary -> Pair(theme().accent, theme().overrides.onAccentArgb?.let { Color(it.toInt()) } ?: theme().onAccent)
        ChipKind.Tonal -> Pair(theme().accent.copy(alpha = 0.14f), theme().accent)
        ChipKind.Ghost -> Pair(Color.Transparent, theme().accent)
        ChipKind.Danger -> Pair(theme().danger.copy(alpha = 0.14f), theme().danger)
    }
    var containerColor = colors.first
    val accentContent = colors.second
    // A disabled Ghost chip keeps its Color.Transparent container, while every other disabled kind falls
    // back to the chip color.
    if (!enabled) {
        containerColor = if (kind == ChipKind.Ghost) Color.Transparent else theme().chip
    }
    val contentColor = if (!enabled) theme().textMuted else accentContent
    // Only Primary chips add a keyboard-tap haptic before the caller's onClick; other kinds pass
    // onClick through unchanged.
    if (kind == ChipKind.Primary) {
        onClickAction = {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            onClick()
        }
    }
    // Allow a second line when the system font is scaled up.
    val maxLines = if (fontScale() > 1.3f) 2 else 1
    var chipModifier = modifier
        .layout(TouchTargetLayout())
        .heightIn(min = if (kind == ChipKind.Primary) 44.dp else 40.dp)
        .pressScale(interactionSource, onClickAction, enabled, shape, Role.Button, null, 0.98f, null, null)
        .background(containerColor)
    if (semanticsLabel != null) {
        chipModifier = chipModifier.semantics { contentDescription = semanticsLabel }
    }
    Row(
        modifier = chipModifier.padding(
            horizontal = if (kind == ChipKind.Ghost) Spacing.large else Spacing.xLarge,
            vertical = Spacing.medium
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            AppIcon(icon, null, Modifier.padding(end = Spacing.medium), contentColor, Sizes.icon)
        } else if (leadingText != null) {
            Text(leadingText, Modifier.padding(end = Spacing.medium), style = theme().textStyles.buttonCaption)
        }
        Text(
            text,
            color = contentColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = maxLines > 1,
            maxLines = maxLines,
            style = theme().textStyles.button
        )
    }
}

@Composable
fun FilterChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingText: String? = null,
    dotColor: Color? = null,
    enabled: Boolean = true,
    semanticsLabel: String? = null
) {
    val view = LocalView.current
    // Set by ChipRow; it is false whenever the chip is used outside a ChipRow.
    val fillWidth = LocalFillChips.current
    val containerColor by animateColorAsState(
        if (selected) theme().accent else theme().chip,
        standardMotion(),
        label = "ds-cl-chip"
    )
    val contentColor = if (!enabled) {
        theme().textMuted
    } else if (selected) {
        theme().overrides.onAccentArgb?.let { Color(it.toInt()) } ?: theme().onAccent
    } else {
        theme().text
    }
    // Uses the same 1.3 font-scale threshold as StyledChip.
    val maxLines = if (fontScale() > 1.3f) 2 else 1
    Box(
        modifier = modifier.layout(TouchTargetLayout()).then(ChipBaseModifier),
        contentAlignment = Alignment.Center
    ) {
        // 32dp is the visible chip height; the outer TouchTargetLayout handles the touch target.
        var chipModifier: Modifier = Modifier.heightIn(min = 32.dp)
        if (fillWidth) {
            chipModifier = chipModifier.fillMaxWidth()
        }
        Row(
            modifier = chipModifier
                .pressable(
                    {
                        // Every FilterChip tap plays a haptic, whether or not it is already
                        // selected.
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        onClick()
                    },
                    enabled,
                    AppShapes.rounded,
                    Role.RadioButton
                )
                .background(containerColor)
                .semantics {
                    // Exposes the selected state together with the RadioButton role, so
                    // accessibility services announce it as a choice.
                    this.selected = selected
                    semanticsLabel?.let { contentDescription = it }
                }
                .padding(horizontal = Spacing.small),
            horizontalArrangement = if (fillWidth) {
                Arrangement.spacedBy(Spacing.xSmall, Alignment.CenterHorizontally)
            } else {
                Arrangement.spacedBy(Spacing.xSmall)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (dotColor != null) {
                Box(Modifier.size(Sizes.swatch).background(dotColor, CircleShape))
            }
            if (leadingText != null) {
                Text(leadingText, style = theme().textStyles.chipLabel)
            }
            // The check mark only appears when nothing else marks the chip.
            if (selected && leadingText == null && dotColor == null) {
                AppIcon(AppIcons.Check, null, tint = contentColor, size = Sizes.icon - Spacing.xSmall)
            }
            Text(
                text,
                color = contentColor,
                fontWeight = if (selected) FontWeight.SemiBold else null,
                overflow = TextOverflow.Ellipsis,
                softWrap = maxLines > 1,
                maxLines = maxLines,
                style = typography().label
            )
        }
    }
}

@Composable
fun ChipRow(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val spacing = Spacing.medium
    val fillChips = remember { mutableStateOf(false) }
    val scrollOffset = remember { mutableFloatStateOf(0f) }
    val maxScroll = remember { mutableFloatStateOf(0f) }
    // Clamps the offset to [-maxScroll, 0] and returns only the change actually applied, so any
    // excess delta goes back to the scroll system. For example, with offset -10, maxScroll 40 and
    // delta -50, the offset becomes -40 and -30 is reported as consumed.
    val scrollState = rememberScrollableState { delta ->
        val previous = scrollOffset.floatValue
        scrollOffset.floatValue = (previous + delta).coerceIn(-maxScroll.floatValue, 0f)
        scrollOffset.floatValue - previous
    }
    // The policy gets the state holders themselves rather than their values, so it is rebuilt only
    // when spacing changes.
    val measurePolicy = remember(spacing) { ChipRowMeasurePolicy(spacing, maxScroll, scrollOffset, fillChips) }
    Layout(
        content = {
            CompositionLocalProvider(LocalFillChips provides fillChips.value) {
                content()
            }
        },
        modifier = modifier
            .semantics { isTraversalGroup = true }
            .clipToBounds()
            .scrollable(scrollState, Orientation.Horizontal),
        measurePolicy = measurePolicy
    )
}

@Composable
fun InfoPanel(
    title: String,
    onDismiss: () -> Unit,
    confirmLabel: String,
    onConfirm: () -> Unit,
    dismissLabel: String? = "Cancel",
    message: String? = null,
    destructive: Boolean = false,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    val fontScale = fontScale()
    // Stack the buttons when the labels are long or the text is scaled up.
    val stackButtons = dismissLabel != null &&
        (fontScale > 1.3f || maxOf(confirmLabel.length, dismissLabel.length) > 14)
    // Caps the panel at 80% of screen height in dp, e.g. 640 on an 800dp-tall screen.
    val maxHeight = LocalConfiguration.current.screenHeightDp * 0.8f
    // Only the alpha channel of the scrim override is used, and its RGB is ignored. Without an
    // override, dark themes use 0.6 and light themes 0.4.
    val scrimAlpha = theme().overrides.scrimArgb?.let { Color(it.toInt()).alpha }
        ?: if (theme().isDark) 0.6f else 0.4f
    val confirmColor = if (destructive) theme().danger else theme().accent
    // The platform default width is turned off, so the panel's width comes from DialogPanel.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        DialogPanel(
            scrimAlpha,
            maxHeight,
            dismissLabel,
            confirmLabel,
            onConfirm,
            confirmColor,
            stackButtons,
            onDismiss,
            title,
            message,
            content
        )
    }
}

@Composable
fun ThemedBackground(modifier: Modifier = Modifier) {
    // Draws a full-width 0.5dp line in the outline color.
    Box(
        modifier
            .fillMaxWidth()
            .height(HairlineWidth)
            .background(theme().outline)
    )
}

@Composable
fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "Search",
    onSearch: (String) -> Unit = {},
    enabled: Boolean = true
) {
    // Tracks focus only to show or hide the cancel action beside the field.
    var focused by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Row(
            Modifier
                .weight(1f)
                .heightIn(min = 40.dp)
                .background(theme().chip, AppShapes.rounded)
                .padding(start = Spacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIcon(AppIcons.Search, null, tint = theme().textMuted, size = Sizes.icon)
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Spacing.medium, vertical = Spacing.medium)
                    .onFocusChanged { focused = it.isFocused },
                enabled = enabled,
                textStyle = typography().body.copy(color = theme().text),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch(value) }),
                singleLine = true,
                cursorBrush = SolidColor(theme().accent),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The placeholder sits under the inner text field and shows only while the
                        // value is empty.
                        if (value.isEmpty()) {
                            Text(placeholder, color = theme().textMuted, style = typography().body)
                        }
                        innerTextField()
                    }
                }
            )
            // The clear button is hidden when the field is empty or disabled. It clears by sending
            // "" through onValueChange, so the caller's state stays the single owner of the text.
            if (value.isNotEmpty() && enabled) {
                Box(
                    Modifier
                        .size(40.dp)
                        .pressable(onClick = { onValueChange("") }, shape = AppShapes.rounded, role = Role.Button)
                        .semantics { role = Role.Button },
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        Modifier
                            .size(Sizes.icon - Spacing.nudge)
                            .background(theme().textMuted.copy(alpha = 0.55f), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // Tinting the glyph with the field's chip color makes it read as cut out
                        // of the muted circle.
                        AppIcon(ExtraIcons.Filled.clear(), null, tint = theme().chip, size = Spacing.small)
                    }
                }
            }
        }
        AnimatedVisibility(
            visible = focused,
            enter = expandHorizontally(sizeMotion()) + fadeIn(standardMotion()),
            exit = shrinkHorizontally(sizeMotion()) + fadeOut(exitMotion())
        ) {
            SearchCancelAction(onValueChange, focusManager)
        }
    }
}

@Composable
fun NotificationCard(notification: SnackbarData) {
    val visuals = notification.visuals
    val actionLabel = visuals.actionLabel
    val shape = AppShapes.rounded
    var cardModifier = Modifier
        .padding(Spacing.large)
        .widthIn(max = 480.dp)
    // Dark themes get an outline border instead of a shadow.
    cardModifier = if (theme().isDark) {
        cardModifier.border(OutlineWidth, theme().outline, shape)
    } else {
        cardModifier.shadow(
            8.dp,
            shape,
            clip = false,
            ambientColor = Color.Black.copy(alpha = 0.1f),
            spotColor = Color.Black.copy(alpha = 0.14f)
        )
    }
    // The card uses chip in dark theme and surface in light theme.
    val background = if (theme().isDark) theme().chip else theme().surface
    Row(
        modifier = cardModifier
            .clip(shape)
            .background(background)
            .heightIn(min = Sizes.minHeight)
            .padding(
                start = Spacing.large,
                top = Spacing.xSmall,
                end = if (actionLabel == null && !visuals.withDismissAction) Spacing.large else Spacing.xSmall,
                bottom = Spacing.xSmall
            ),
        horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(visuals.message, Modifier.weight(1f), color = theme().text, style = typography().label)
        if (actionLabel != null) {
            // The action is compact so it fits within the card's minimum height.
            TextAction(actionLabel, { notification.performAction() }, compact = true)
        }
        if (visuals.withDismissAction) {
            IconAction(
                { notification.dismiss() },
                "Dismiss",
                tint = theme().textMuted,
                icon = AppIcons.Close
            )
        }
    }
}
