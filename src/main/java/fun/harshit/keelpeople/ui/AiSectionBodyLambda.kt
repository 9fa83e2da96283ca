/*
 * Renders the AI section as one lazy list item, giving it a handler that opens an override dialog
 * for whichever row is tapped.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.ProfileRow

internal class AiSectionBodyLambda(
    private val detail: Detail,
    private val actions: PersonActions
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // The handler is rebuilt only when actions changes.
        val onEdit = remember(actions) { { row: ProfileRow -> actions.open(Dlg.Override(row)) } }
        AiSection(detail, onEdit)
    }
}
