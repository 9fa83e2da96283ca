/*
 * Builds the people list screen. ListPane wraps a KeelScreen that holds the ask and refresh
 * actions, applies the scaffold's top padding with a Box, and passes the bottom padding to
 * PeopleListItemBlock through ListPaneScope. The block shows a loader while people is null.
 * Otherwise it draws one lazy column: the search field, the filters, an optional duplicates
 * banner, and then either an error card, an empty-results message, or an optional warning followed
 * by a count and the person rows.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.components.ChipKind
import app.components.IconComposables
import app.components.KeelScreen
import app.components.Spacing
import app.components.StyledChip
import `fun`.harshit.keelpeople.data.Person

private class PeopleListItemBlock(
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
) : @Composable (ListPaneScope) -> Unit {
    @Composable
    override fun invoke(scope: ListPaneScope) {
        // Null means nothing has loaded yet; an empty list means the load finished with no
        // matches, which is handled below.
        if (people == null) {
            IconComposables.Loader(
                Modifier.padding(top = Spacing.top() + scope.bottomInset()),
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
                // Keys must be unique across the whole column, so these fixed keys share one key
                // space with the person ids used below.
                item(key = "search") { SearchField(query, onQuery, margin) }
                item(key = "filters") { FilterRow(margin, filter, onFilter) }
                // A count of zero leaves the banner out completely.
                if (dupes > 0) {
                    item(key = "dupes") { DupesBanner(dupes, onDupes) }
                }
                // An error with no rows gets a card whose retry calls onRefresh. An error that
                // comes with rows only adds a warning above them, so those rows stay visible.
                if (error != null && people.isEmpty()) {
                    item(key = "error") { ErrorCard(error, onRefresh) }
                } else if (people.isEmpty()) {
                    item(key = "empty") { EmptyResults(query, filter) }
                } else {
                    if (error != null) {
                        item(key = "warn") { WarningBanner(margin, error) }
                    }
                    // The header shows the total passed in, not the number of rows drawn. The two
                    // can differ, for example when duplicates are dropped below.
                    item(key = "count") { CountHeader(total, margin) }
                    // The same person may be listed twice; keep only the first entry per id
                    val unique = people.distinctBy { it.id }
                    // LazyColumn rejects repeated keys, so rows must come from the deduplicated
                    // list rather than people.
                    items(unique, key = { it.id }) { person ->
                        PersonRow(person, selected, onSelect)
                    }
                }
            }
        }
    }
}

/** What the list content may ask of the pane around it. */
class ListPaneScope(private val bottom: Dp) {
    fun bottomInset(): Dp = bottom
}

/** The people list with its top bar: the ask-the-agent entry and refresh. */
@Composable
fun ListPane(
    people: List<Person>?,
    total: Int,
    error: String?,
    query: String,
    onQuery: (String) -> Unit,
    filter: String,
    onFilter: (String) -> Unit,
    selected: String?,
    onSelect: (String) -> Unit,
    dupes: Int,
    onDupes: () -> Unit,
    onRefresh: () -> Unit,
    onAsk: () -> Unit,
) {
    // Both chips just forward to the callbacks given; nothing is loaded or opened here.
    KeelScreen(
        title = "People",
        onBack = null,
        actions = {
            StyledChip("Ask the agent", onAsk, kind = ChipKind.Ghost)
            StyledChip("Refresh", onRefresh, kind = ChipKind.Ghost)
        },
    ) { padding ->
        val content = PeopleListItemBlock(
            people, query, onQuery, Spacing.large.value, filter, onFilter, dupes, onDupes, error, onRefresh, total, selected, onSelect,
        )
        // The top padding goes on the Box, and the bottom padding reaches the content only through
        // ListPaneScope.bottomInset.
        Box(Modifier.padding(top = padding.calculateTopPadding())) { content(ListPaneScope(padding.calculateBottomPadding())) }
    }
}
