/*
 * Builds the shared Compose pieces that screens are made from: cards, rows, placeholder and error
 * states, inputs, the screen scaffold, sheets and dialogs. Each one reads its colours from
 * theme(), its text styles from typography() and its sizes from Spacing, Sizes and AppShapes, so
 * changing those tokens changes every piece together. Section and KeelSheet set LocalSurfaceLevel
 * for the content they wrap, and nested tiles read it to step their fill. Values come in as
 * parameters and changes go back through callbacks. The menu's open flag and the date picker state
 * are the only state remembered here.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import androidx.compose.material3.DropdownMenu as MaterialDropdownMenu

object IconComposables {
    /** One section card: an optional title and subtitle over the content. */
    @Composable
    fun Section(
        title: String? = null,
        subtitle: String? = null,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
    ) {
        // Clip comes before background so the fill takes the 16dp tile corners; the 12dp vertical
        // padding then sits inside that fill.
        Column(
            modifier
                .fillMaxWidth()
                .clip(AppShapes.tile)
                .background(theme().surface)
                .padding(vertical = Spacing.medium)
        ) {
            // Title and subtitle are each optional; with both null the card holds only its padded
            // content.
            if (title != null) {
                Text(
                    title,
                    Modifier.padding(horizontal = Spacing.large, vertical = Spacing.xSmall),
                    color = theme().text,
                    style = typography().titleSmall
                )
            }
            if (subtitle != null) {
                Text(
                    subtitle,
                    Modifier.padding(horizontal = Spacing.large, vertical = Spacing.xSmall),
                    color = theme().textMuted,
                    style = typography().bodySmall
                )
            }
            // Only the content moves one level deeper; the title and subtitle stay at the caller's
            // level. A Section inside a Section, starting from level 0, gives its content level 2.
            CompositionLocalProvider(LocalSurfaceLevel provides LocalSurfaceLevel.current + 1) {
                content()
            }
        }
    }

    /** A list line: headline and supporting text between optional leading and trailing parts. */
    @Composable
    fun ListRow(
        headline: String,
        supporting: String? = null,
        leading: (@Composable () -> Unit)? = null,
        trailing: (@Composable () -> Unit)? = null,
        trailingText: String? = null,
        trailingColor: Color = Color.Unspecified,
        chevron: Boolean = false,
        onClick: (() -> Unit)? = null,
        modifier: Modifier = Modifier
    ) {
        // The clickable comes before the padding, so a tap anywhere in the padded row counts, and
        // the row is never shorter than 48dp. With no onClick the row gets no click handling at
        // all.
        Row(
            modifier
                .fillMaxWidth()
                .heightIn(min = Sizes.minHeight)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(horizontal = Spacing.large, vertical = Spacing.small),
            horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            leading?.invoke()
            // The text column takes all the width left over, which pushes the leading part to the
            // start and the trailing parts to the end; long text wraps rather than crowding them
            // out.
            Column(Modifier.weight(1f)) {
                Text(headline, color = theme().text, style = typography().body)
                if (supporting != null) {
                    Text(supporting, color = theme().textMuted, style = typography().bodySmall)
                }
            }
            // trailingColor defaults to Color.Unspecified, and that falls back to the muted text
            // colour; any specified colour is used as given.
            if (trailingText != null) {
                Text(
                    trailingText,
                    color = if (trailingColor.isSpecified) trailingColor else theme().textMuted,
                    style = typography().labelMedium
                )
            }
            trailing?.invoke()
            // An auto-mirrored icon, so the chevron points toward the end edge in right-to-left
            // layouts too.
            if (chevron) {
                AppIcon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = theme().textMuted)
            }
        }
    }

    @Composable
    fun EmptyState(
        title: String,
        description: String? = null,
        icon: ImageVector? = null,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier.fillMaxWidth().padding(Spacing.xLarge),
            verticalArrangement = Arrangement.spacedBy(Spacing.small),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The optional icon is drawn at 40dp in the muted colour, above the centred title.
            if (icon != null) {
                AppIcon(icon, null, tint = theme().textMuted, size = 40.dp)
            }
            Text(title, color = theme().text, textAlign = TextAlign.Center, style = typography().titleSmall)
            if (description != null) {
                Text(description, color = theme().textMuted, textAlign = TextAlign.Center, style = typography().bodySmall)
            }
        }
    }

    /** Initials in a circle tinted with the tier's colour; no tier gives the plain chip colour. */
    @Composable
    fun Avatar(name: String, tier: String, size: Dp = Sizes.rowAvatar, modifier: Modifier = Modifier) {
        // Formats the tier's colour as "#" plus eight hex digits (alpha first). For tier "close",
        // Color(0xFF8B7CF6) becomes "#FF8B7CF6", and an unknown non-blank tier gets the muted
        // colour's hex. A blank tier passes an empty string instead.
        val hex = if (tier.isBlank()) "" else "#%08X".format(tierColorFor(tier).toArgb())
        ColorLabel(name, hex, size, modifier)
    }

    /** Placeholder rows while something loads. */
    @Composable
    fun Loader(modifier: Modifier = Modifier, rows: Int = 3) {
        Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
            // A rows value of zero or less draws an empty column, since repeat runs no iterations.
            // Each row mimics a ListRow: an avatar-sized circle and two 12dp bars at 60% and 35%
            // of the remaining width.
            repeat(rows) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = Spacing.large, vertical = Spacing.small),
                    horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.size(Sizes.rowAvatar).background(theme().chip, CircleShape))
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
                        Box(Modifier.fillMaxWidth(0.6f).height(Spacing.medium).background(theme().chip, AppShapes.rounded))
                        Box(Modifier.fillMaxWidth(0.35f).height(Spacing.medium).background(theme().chip, AppShapes.rounded))
                    }
                }
            }
        }
    }
}

@Composable
fun ErrorState(message: String, modifier: Modifier = Modifier, onRetry: (() -> Unit)? = null, title: String? = null) {
    Column(
        modifier.fillMaxWidth().padding(Spacing.xLarge),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (title != null) {
            Text(title, color = theme().text, textAlign = TextAlign.Center, style = typography().titleSmall)
        }
        Text(message, color = theme().textSecondary, textAlign = TextAlign.Center, style = typography().body)
        // The Retry chip appears only when onRetry is given; without it the state is message only.
        if (onRetry != null) {
            StyledChip("Retry", onRetry, kind = ChipKind.Tonal)
        }
    }
}

/** A labelled text field; more than one line is allowed once [maxLines] is above 1. */
@Composable
fun InputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    capitalize: Boolean = false
) {
    // A field is single-line only when singleLine is true and maxLines is 1 or less. With the
    // defaults it is one line; with maxLines = 4 it becomes multi-line and stops growing at four
    // lines, even though singleLine was left true.
    val oneLine = singleLine && maxLines <= 1
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = typography().body,
        label = label?.let { { Text(it) } },
        placeholder = placeholder?.let { { Text(it) } },
        trailingIcon = trailing,
        singleLine = oneLine,
        maxLines = if (oneLine) 1 else maxLines,
        keyboardOptions = KeyboardOptions(
            capitalization = if (capitalize) KeyboardCapitalization.Words else KeyboardCapitalization.None
        ),
        shape = AppShapes.rounded
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeelScreen(
    title: String,
    onBack: (() -> Unit)?,
    backLabel: String = "Back",
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    // Content receives the Scaffold's PaddingValues and must apply them, or it draws under the top
    // bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = typography().title) },
                navigationIcon = {
                    if (onBack != null) {
                        IconButton(onClick = onBack) {
                            AppIcon(Icons.AutoMirrored.Filled.ArrowBack, backLabel)
                        }
                    }
                },
                actions = actions,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = theme().background,
                    titleContentColor = theme().text,
                    navigationIconContentColor = theme().text,
                    actionIconContentColor = theme().textSecondary
                )
            )
        },
        containerColor = theme().background,
        contentColor = theme().text,
        content = content
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeelSheet(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = theme().surface,
        contentColor = theme().text
    ) {
        // Sets the level to 1 instead of adding one, so a sheet starts its own surface whatever
        // depth it was opened from.
        CompositionLocalProvider(LocalSurfaceLevel provides 1) {
            content()
        }
    }
}

@Composable
fun SheetHeader(title: String, onClose: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(start = Spacing.large, end = Spacing.xSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted title takes the free width and keeps the close button at the end edge.
        Text(title, Modifier.weight(1f), color = theme().text, style = typography().title)
        IconAction(onClose, "Close", tint = theme().textSecondary, icon = AppIcons.Close)
    }
}

/** A switch row; tapping anywhere on it flips the switch. */
@Composable
fun ToggleRow(title: String, checked: Boolean, onChange: (Boolean) -> Unit, subtitle: String? = null) {
    // toggleable makes the whole row one Switch-role target that calls onChange with the flipped
    // value.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = Sizes.minHeight)
            .toggleable(value = checked, role = Role.Switch, onValueChange = onChange)
            .padding(horizontal = Spacing.large, vertical = Spacing.small),
        horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, color = theme().text, style = typography().body)
            if (subtitle != null) {
                Text(subtitle, color = theme().textMuted, style = typography().bodySmall)
            }
        }
        // A null onCheckedChange leaves the switch display-only, so each tap is handled once, by
        // the row.
        Switch(checked = checked, onCheckedChange = null)
    }
}

/** A plain raised block for grouped controls. */
@Composable
fun Panel(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Clipped to the 12dp corners before filling with surfaceVariant; the content comes in as a
    // ColumnScope with no spacing between children.
    Column(
        modifier
            .fillMaxWidth()
            .clip(AppShapes.rounded)
            .background(theme().surfaceVariant)
            .padding(vertical = Spacing.small),
        content = content
    )
}

/** A 0..1 score as a filled bar. */
@Composable
fun ScoreBar(score: Float, modifier: Modifier = Modifier) {
    // A 6dp pill-shaped track in the chip colour, with the accent fill drawn as a share of its
    // width.
    Box(modifier.height(6.dp).clip(CircleShape).background(theme().chip)) {
        // Out-of-range scores are clamped: 0.42 fills 42%, while 1.3 fills the whole bar and -0.5
        // leaves it empty.
        Box(Modifier.fillMaxHeight().fillMaxWidth(score.coerceIn(0f, 1f)).background(theme().accent))
    }
}

/** A date picker dialog; OK hands the picked day (read at UTC) to [onPick], then dismisses. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePick(onDismiss: () -> Unit, onPick: (LocalDate) -> Unit) {
    // Remembered across recompositions and starting with no day selected.
    val state = rememberDatePickerState()
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                // With no selection the date callback is skipped, but the dialog still closes.
                state.selectedDateMillis?.let {
                    // The picker's millis are read at UTC so the day matches the one tapped;
                    // converting in a zone west of UTC would land on the previous day.
                    onPick(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                }
                onDismiss()
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    ) {
        DatePicker(state)
    }
}

/**
 * The icon is optional; when it is null, the item draws no leading icon.
 */
class MenuItem(val label: String, val onClick: () -> Unit, val icon: ImageVector? = null)

/** An icon button that opens a menu of [items]; picking one closes the menu first. */
@Composable
fun DropdownMenu(items: List<MenuItem>, icon: ImageVector, contentDescription: String = "More") {
    /**
     * Each DropdownMenu instance keeps its own open flag.
     */
    var open by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { open = true }) {
            AppIcon(icon, contentDescription)
        }
        // A tap outside the menu or the back gesture goes through onDismissRequest and closes the
        // menu.
        MaterialDropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            for (item in items) {
                // Each item clears open before running its action, so the menu is already closing
                // when the action runs, for instance when it opens a dialog.
                DropdownMenuItem(
                    text = { Text(item.label) },
                    onClick = {
                        open = false
                        item.onClick()
                    },
                    leadingIcon = item.icon?.let { ic -> { AppIcon(ic, null) } }
                )
            }
        }
    }
}
