/*
 * Draws the detail side for whichever id is held in selected. With no id it shows an empty-state
 * prompt; otherwise it shows a PersonPane for that id, along with only the suggestions that
 * involve that person. It shares selected, tick and suggestions with PeopleHomeBody, so picking or
 * opening a person, or changing one, updates both sides.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import app.components.ChannelIcons
import app.components.IconComposables
import app.components.Spacing
import `fun`.harshit.keelpeople.data.Suggestion

internal class PeopleHomeDetail(
    private val wide: Boolean,
    private val selected: MutableState<String?>,
    private val tick: MutableIntState,
    private val suggestions: MutableState<List<Suggestion>>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val id = selected.value
        if (id == null) {
            IconComposables.EmptyState(
                title = "Pick someone",
                description = "Choose a person to see what they may be told, your notes, and everything Keel knows about them.",
                icon = ChannelIcons.pickPerson(),
                modifier = Modifier.padding(top = Spacing.large),
            )
        } else {
            // Keying on the id throws away PersonPane's remembered state when the selection moves,
            // so nothing from one person carries over to the next.
            key(id) {
                // A suggestion pairing ids "p1" and "p2" shows for either person, whichever side
                // it sits on.
                val visible = suggestions.value.filter { it.a.id == id || it.b.id == id }
                // In wide mode no back action is given; otherwise back clears the selection, which
                // brings the empty state back.
                PersonPane(
                    id = id,
                    onBack = if (wide) null else { { selected.value = null } },
                    onChanged = { tick.intValue++ },
                    onOpen = { selected.value = it },
                    suggestions = visible,
                )
            }
        }
    }
}
