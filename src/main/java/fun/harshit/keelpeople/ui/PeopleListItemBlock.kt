package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.Spacing
import `fun`.harshit.keelpeople.data.Person

/**
 * Draws the people list: a loader while people is null, otherwise search, filters, banners and the
 * rows.
 */
internal class PeopleListItemBlock(
    private val people: List<Person>?,
    private val query: String,
    private val onQuery: (String) -> Unit,
    private val margin: Float,
    private val filter: String,
    private val onFilter: (String) -> Unit,
    private val dupes: Int,
    private val onDupes: () -> Unit,
    private val error: String?,
    private val onRefresh: () -> Unit,
    private val total: Int,
    private val selected: String?,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ListPaneScope) {
        val listPeople = people
        // A null list means still loading; an empty list means loaded with no matches.
        if (listPeople == null) {
            val bottom = scope.bottomInset()
            app.components.IconComposables.Loader(
                Modifier.padding(top = Spacing.top() + bottom),
                7,
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    top = scope.bottomInset(),
                    bottom = Spacing.large,
                ),
            ) {
                item(key = "search") { SearchField(query, onQuery, margin) }
                item(key = "filters") { FilterRow(margin, filter, onFilter) }
                // The duplicates banner appears only when at least one suggestion exists.
                if (dupes > 0) {
                    item(key = "dupes") { DupesBanner(dupes, onDupes) }
                }
                // An error replaces the list only when nothing is loaded; with people present it
                // becomes a warning above them.
                if (error != null && listPeople.isEmpty()) {
                    item(key = "error") { ErrorCard(error, onRefresh) }
                } else if (listPeople.isEmpty()) {
                    item(key = "empty") { EmptyResults(query, filter) }
                } else {
                    if (error != null) {
                        item(key = "warn") { WarningBanner(margin, error) }
                    }
                    item(key = "count") { CountHeader(total, margin) }
                    // The same person may be listed twice; keep only the first entry per id
                    val unique = listPeople.distinctBy { it.id }
                    // LazyColumn rejects repeated keys, so rows must come from the deduplicated
                    // list rather than listPeople.
                    items(unique, key = { it.id }) { person ->
                        PersonRow(person, person.id == selected) { onSelect(person.id) }
                    }
                }
            }
        }
    }
}
