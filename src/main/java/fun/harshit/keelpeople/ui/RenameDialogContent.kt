package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.c
import androidx.compose.runtime.Composable

/// RenameDialog's inner content: the name field bound to [nameState].
internal class RenameDialogContent(
    private val nameState: M.i0_2,
) : @Composable s.w_2.() -> Unit {
    @Composable
    override fun invoke(p: s.w_2) {
        val v = nameState.value
        // The field keeps no text of its own. Each edit is written into nameState, and v is reread
        // from it.
        app.components.N0_2.m(
            value = v,
            onChange = { nameState.value = it },
            modifier = Y.q_2.c(1f),
            label = "Name",
            capitalize = true,
        )
    }
}
