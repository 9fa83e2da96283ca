/*
 * Shows an editable text field bound to the given state, plus a chip that calls onClear when the
 * row already carries a correction. Typing writes straight back into value, so the caller reads
 * the entered correction from that same state.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.components.ChipKind
import app.components.InputField
import app.components.Spacing
import app.components.StyledChip
import `fun`.harshit.keelpeople.data.ProfileRow

@Composable
fun OverrideDialogBody(row: ProfileRow, onClear: () -> Unit, value: MutableState<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
        // Multi-line input capped at three lines lets longer corrections wrap instead of scrolling
        // on one line.
        InputField(
            value = value.value,
            onValueChange = remember { { it: String -> value.value = it } },
            modifier = Modifier.fillMaxWidth(),
            singleLine = false,
            maxLines = 3,
        )
        // Only a row that already carries a correction can have it removed.
        if (row.overridden) {
            StyledChip("Remove my correction", onClear, kind = ChipKind.Ghost)
        }
    }
}
