/*
 * Lists every row of one profile section, giving each row its own click handler that passes that
 * row to the edit callback.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keelpeople.data.ProfileRow
import `fun`.harshit.keelpeople.data.ProfileSection

internal class AiSectionRowsLambda(
    private val section: ProfileSection,
    private val onEdit: (ProfileRow) -> Unit
) {
    @Composable
    operator fun invoke() {
        for (row in section.rows) {
            // Keyed on both the callback and the row, so a changed row gets a fresh handler bound
            // to it.
            val onClick = remember(onEdit, row) { { onEdit(row) } }
            ProfileLine(row, onClick)
        }
    }
}
