/*
 * Supplies small action buttons and the dialog body. SearchCancelAction and both DialogPanel
 * buttons are TextActions, and IconAction wraps an AppIcon in an IconButton. DialogPanel first
 * pushes the scrim alpha to the dialog window that hosts it. It then lays out the title, a
 * scrollable message and content area, and the buttons in a row or a stack.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider

/** A text-only button; [compact] trims its padding to fit tight rows. */
@Composable
fun TextAction(label: String, onClick: () -> Unit, compact: Boolean = false, color: Color = Color.Unspecified) {
    // Compact padding is horizontal only, so vertical padding drops to zero; otherwise the
    // Material default text-button padding applies.
    TextButton(
        onClick,
        contentPadding = if (compact) PaddingValues(horizontal = Spacing.small) else ButtonDefaults.TextButtonContentPadding
    ) {
        // An unspecified color falls back to the theme accent; DialogPanel always passes a color,
        // while SearchCancelAction does not.
        Text(label, color = if (color.isSpecified) color else theme().accent, style = typography().label)
    }
}

@Composable
fun IconAction(onClick: () -> Unit, contentDescription: String?, tint: Color = Color.Unspecified, icon: ImageVector) {
    IconButton(onClick) {
        AppIcon(icon, contentDescription, tint = tint)
    }
}

/** Beside a focused search field: clears the text and leaves the field. */
@Composable
fun SearchCancelAction(onValueChange: (String) -> Unit, focusManager: FocusManager) {
    TextAction("Cancel", {
        // The empty text is sent before focus is cleared; losing focus is what makes SearchField
        // hide this Cancel action again.
        onValueChange("")
        focusManager.clearFocus()
    }, compact = true)
}

/** The panel inside InfoPanel's Dialog: title, message, content, then the buttons. */
@Composable
fun DialogPanel(
    scrimAlpha: Float,
    maxHeight: Float,
    dismissLabel: String?,
    confirmLabel: String,
    onConfirm: () -> Unit,
    confirmColor: Color,
    stackButtons: Boolean,
    onDismiss: () -> Unit,
    title: String,
    message: String?,
    content: @Composable ColumnScope.() -> Unit
) {
    // The dialog window's own dim is the scrim.
    val window = (LocalView.current.parent as? DialogWindowProvider)?.window
    // SideEffect reruns after every successful composition, so a changed scrimAlpha reaches the
    // window; when the view's parent is not a DialogWindowProvider, window is null and nothing is
    // set.
    SideEffect { window?.setDimAmount(scrimAlpha) }
    // The first padding keeps a margin from the screen edges. Clip comes before background so the
    // surface takes the tile shape, and the last padding is the inner spacing.
    Column(
        Modifier
            .padding(Spacing.xLarge)
            .widthIn(max = 560.dp)
            .fillMaxWidth()
            .heightIn(max = maxHeight.dp)
            .clip(AppShapes.tile)
            .background(theme().surface)
            .padding(Spacing.xLarge),
        verticalArrangement = Arrangement.spacedBy(Spacing.large)
    ) {
        Text(title, color = theme().text, style = typography().title)
        // With fill = false, the weight lets this area shrink when the panel hits maxHeight, so
        // the title and buttons stay in view while the body scrolls; short content is never
        // stretched.
        Column(
            Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Spacing.medium)
        ) {
            if (message != null) {
                Text(message, color = theme().textSecondary, style = typography().body)
            }
            content()
        }
        val confirm = @Composable { TextAction(confirmLabel, onConfirm, color = confirmColor) }
        val dismiss = @Composable {
            // With no dismiss label nothing is drawn, so only the confirm button remains.
            if (dismissLabel != null) TextAction(dismissLabel, onDismiss, color = theme().textSecondary)
        }
        // When stacked, confirm sits on top with dismiss below it; in a row, dismiss comes first
        // and confirm ends at the trailing edge.
        if (stackButtons) {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
                confirm()
                dismiss()
            }
        } else {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Spacing.small, Alignment.End)) {
                dismiss()
                confirm()
            }
        }
    }
}
