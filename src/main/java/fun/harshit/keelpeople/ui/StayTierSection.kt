/*
 * Wraps StayTierContent in a section titled "Stay in touch" inside a lazy list item.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.Person
import app.components.IconComposables

internal class StayTierSection(
    private val person: Person,
    private val stay: MutableIntState,
    private val actions: PersonActions,
    private val tier: MutableState<String>,
    private val override: MutableState<Grants?>,
    private val ctx: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // A new StayTierContent is built each time the section body runs, so it holds the current
        // person.
        IconComposables.Section(
            title = "Stay in touch",
            subtitle = "Keel nudges you when too long has passed.",
        ) { StayTierContent(person, stay, actions, tier, override, ctx)() }
    }
}
