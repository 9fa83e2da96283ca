/*
 * Renders each history entry on a person's detail as its own text block, turning the entry into
 * profile rows and joining them on one line.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.ProfileRow
import `fun`.harshit.keelpeople.data.ProfileView

internal class AiSectionHistoryLambda(private val detail: Detail) {
    @Composable
    operator fun invoke() {
        // Shows at most the first 15 history entries, each on a single line.
        for (obj in detail.history.take(15)) {
            val list = ProfileView.rows(obj)
            val formatRow = remember { { row: ProfileRow -> "${row.label}: ${row.text}" } }
            // Rows sit side by side with a spaced middle dot between them, e.g. "a: x  ·  b: y".
            KeyBlock(list.joinToString("  ·  ", transform = formatRow), null)
        }
    }
}
