/*
 * Wraps FactsContent in a section titled "About them" inside a lazy list item.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelpeople.data.Detail
import app.components.IconComposables

internal class FactsSection(
    private val detail: Detail,
    private val actions: PersonActions,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        IconComposables.Section(
            title = "About them",
            subtitle = "Facts worth remembering: birthdays, food, family, gifts, how you met. Keel adds what it learns too.",
        ) { FactsContent(detail, actions)() }
    }
}
