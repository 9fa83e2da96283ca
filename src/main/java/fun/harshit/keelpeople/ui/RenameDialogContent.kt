package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/// RenameDialog's inner content: the name field bound to [nameState].
internal class RenameDialogContent(
    private val nameState: MutableState<String>,
) {
    @Composable
    operator fun invoke(p: ColumnScope) {
        val v = nameState.value
        // The field keeps no text of its own. Each edit is written into nameState, and v is reread
        // from it.
        app.components.InputField(
            value = v,
            onValueChange = { nameState.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = "Name",
            capitalize = true,
        )
    }
}
