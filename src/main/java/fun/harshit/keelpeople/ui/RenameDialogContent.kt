package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.components.InputField

/// RenameDialog's inner content: the name field bound to [nameState].
internal class RenameDialogContent(
    private val nameState: MutableState<String>,
) {
    @Composable
    operator fun invoke(p: ColumnScope) {
        // The field keeps no text of its own. Each edit is written into nameState, and the value is
        // reread from it.
        InputField(
            value = nameState.value,
            onValueChange = { nameState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = "Name",
            capitalize = true,
        )
    }
}
