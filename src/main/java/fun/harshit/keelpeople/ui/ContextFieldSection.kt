/*
 * Wraps ContextFieldContent in a section titled "Context" inside a lazy list item.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.Person
import app.components.IconComposables

internal class ContextFieldSection(
    private val ctx: MutableState<String>,
    private val person: Person,
    private val actions: PersonActions,
    private val tier: MutableState<String>,
    private val override: MutableState<Grants?>,
    private val stay: MutableIntState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // A new ContextFieldContent is built each time the section body runs, so it always carries
        // the current person and state holders, while its remembered callbacks survive.
        IconComposables.Section(
            title = "Context",
            subtitle = "Who this is to you. Keel uses it to decide what to say.",
        ) { ContextFieldContent(ctx, person, actions, tier, override, stay)() }
    }
}
