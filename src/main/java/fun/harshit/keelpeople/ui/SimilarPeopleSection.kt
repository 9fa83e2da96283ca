/*
 * Lists detail.similar in one titled section with a tappable row per entry, and a tap passes that
 * entry's id to actions.onOpen.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.components.IconComposables
import `fun`.harshit.keelpeople.data.Detail

// The similar-people group; each row opens that person.
internal class SimilarPeopleSection(
    private val detail: Detail,
    private val actions: PersonActions,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        IconComposables.Section(title = "Similar people", subtitle = "People whose chats look alike.") {
            for (s in detail.similar) {
                IconComposables.ListRow(
                    headline = s.name.ifBlank { s.id },
                    leading = { similarNameContent(s) },
                    chevron = true,
                    onClick = { actions.onOpen(s.id) },
                )
            }
        }
    }
}
