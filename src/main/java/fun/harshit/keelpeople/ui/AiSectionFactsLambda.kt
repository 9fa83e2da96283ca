/*
 * Renders each annotation on a person's detail as its own text block, turning the annotation into
 * profile rows and joining them one per line.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.ProfileRow
import `fun`.harshit.keelpeople.data.ProfileView

internal class AiSectionFactsLambda(private val detail: Detail) {
    @Composable
    operator fun invoke() {
        // Shows at most the first 10 annotations, one "label: text" line per row.
        for (obj in detail.annotations.take(10)) {
            val list = ProfileView.rows(obj)
            // With no keys, remember keeps the first formatter built at this spot across
            // recompositions, which is fine because it captures nothing.
            val formatRow = remember { { row: ProfileRow -> "${row.label}: ${row.text}" } }
            KeyBlock(list.joinToString("\n", transform = formatRow), null)
        }
    }
}
