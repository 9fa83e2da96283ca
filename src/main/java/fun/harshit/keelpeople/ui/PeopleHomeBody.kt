/*
 * Turns a group of shared Compose state holders into a no-argument composable that draws ListPane.
 * Each run reads the holders' current values and passes them down as plain arguments, and every
 * callback writes back into the same holders, so ListPane itself keeps no state. The selected,
 * tick and suggestions holders are also taken by PeopleHomeDetail, so a change made here shows up
 * on that side too.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelpeople.data.Person
import `fun`.harshit.keelpeople.data.Suggestion

internal class PeopleHomeBody(
    private val query: MutableState<String>,
    private val filter: MutableState<String>,
    private val selected: MutableState<String?>,
    private val showSuggestions: MutableState<Boolean>,
    private val showAsk: MutableState<Boolean>,
    private val people: MutableState<List<Person>?>,
    private val total: MutableIntState,
    private val error: MutableState<String?>,
    private val suggestions: MutableState<List<Suggestion>>,
    private val tick: MutableIntState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading each value here makes this composable redraw whenever any holder changes.
        // Refresh only bumps tick, and the dupes count is simply the number of suggestions.
        ListPane(
            people = people.value,
            total = total.intValue,
            error = error.value,
            query = query.value,
            onQuery = { query.value = it },
            filter = filter.value,
            onFilter = { filter.value = it },
            selected = selected.value,
            onSelect = { selected.value = it },
            dupes = suggestions.value.size,
            onDupes = { showSuggestions.value = true },
            onRefresh = { tick.intValue++ },
            onAsk = { showAsk.value = true },
        )
    }
}
