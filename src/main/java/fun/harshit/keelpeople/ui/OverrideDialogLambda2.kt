package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import design.ActionButton
import design.ButtonVariant
import design.DefaultGap
import design.InputField
import `fun`.harshit.keelpeople.data.ProfileRow

/**
 * Body of the correction dialog: a three-line field bound to [value], plus a remove button for
 * overridden rows.
 */
@Composable
fun OverrideDialogLambda2(row: ProfileRow, onClear: () -> Unit, value: MutableState<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(DefaultGap)) {
        // Each edit writes straight into [value], the state object passed on first composition.
        InputField(
            value = value.value,
            onValueChange = remember { { it: String -> value.value = it } },
            modifier = Modifier.fillMaxWidth(),
            maxLines = 3,
        )
        // Only a row that already carries a correction can have it removed.
        if (row.overridden) {
            ActionButton("Remove my correction", onClear, variant = ButtonVariant.Ghost)
        }
    }
}
