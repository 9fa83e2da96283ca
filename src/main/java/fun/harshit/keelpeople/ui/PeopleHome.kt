/*
 * Shows the People home: a searchable, filterable list of people, the open person, and sheets for
 * duplicate suggestions and for the ask-the-agent setting. PeopleHome owns all the state and
 * passes it down. The user's choices (search text, filter, open sheets, selected id) are kept with
 * rememberSaveable. Loaded server data (list, total, error, suggestions) uses plain remember. A
 * tick counter reloads both the list and the suggestions when it is bumped. The first effect looks
 * up the token and only then sets signedIn, which gates both loads. The smaller composables below
 * each draw one part: the search field, filter chips, banners, count and rows.
 */
package `fun`.harshit.keelpeople.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.AppIcon
import app.components.AppIcons
import app.components.ChannelIcons
import app.components.ChipRow
import app.components.ErrorState
import app.components.FilterChip
import app.components.IconComposables
import app.components.KeelSheet
import app.components.LocalToaster
import app.components.SheetHeader
import app.components.SnackHost
import app.components.Spacing
import app.components.StyledChip
import app.components.ToggleRow
import app.components.rememberSnackQueue
import app.components.theme
import app.components.typography
import `fun`.harshit.keelpeople.PeopleNav
import `fun`.harshit.keelpeople.data.PeopleApi
import `fun`.harshit.keelpeople.data.Person
import `fun`.harshit.keelpeople.data.ProfileRow
import `fun`.harshit.keelpeople.data.ProfileView
import `fun`.harshit.keelpeople.data.Suggestion
import `fun`.harshit.keelpeople.data.Tiers
import `fun`.harshit.keelpeople.data.sinceText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

/** People home: the list and the open person, side by side when there is room, and its two sheets. */
@Composable
fun PeopleHome() {
    // The user's choices use rememberSaveable, so they survive configuration changes such as
    // rotation; the server data further down uses plain remember and is fetched again.
    val query = rememberSaveable { mutableStateOf("") }
    // "" all, a tier id, "untiered" or "overdue".
    val filter = rememberSaveable { mutableStateOf("") }
    val showSuggestions = rememberSaveable { mutableStateOf(false) }
    val showAsk = rememberSaveable { mutableStateOf(false) }
    val selected = rememberSaveable { mutableStateOf<String?>(null) }
    // Null means not loaded yet, while an empty list means loaded with no rows.
    val people = remember { mutableStateOf<List<Person>?>(null) }
    val total = remember { mutableIntStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val suggestions = remember { mutableStateOf(emptyList<Suggestion>()) }
    // A key of both loading effects, so incrementing it refetches the list and the suggestions
    // together, as the suggestions sheet's onChanged does.
    val tick = remember { mutableIntStateOf(0) }
    // Gates both loading effects; it becomes true even when the token lookup fails, because
    // runCatching swallows that failure.
    val signedIn = remember { mutableStateOf(false) }
    val snack = rememberSnackQueue()

    // The token is looked up once, off the main thread, before the first load.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) { runCatching { resolvePeopleToken() } }
        signedIn.value = true
    }
    // A change to any key cancels the running load and starts a new one, so each keystroke in the
    // search field restarts the request.
    LaunchedEffect(signedIn.value, query.value, filter.value, tick.intValue) {
        if (!signedIn.value) return@LaunchedEffect
        // The one filter string becomes three arguments: a tier id only when Tiers.byId knows it,
        // plus the untiered and overdue flags. For example, "overdue" gives null, false, true, and
        // "" gives null, false, false.
        val f = filter.value
        runCatching { PeopleApi.list(query.value, f.takeIf { Tiers.byId(it) != null }, f == "untiered", f == "overdue") }
            .onSuccess { (n, list) -> total.intValue = n; people.value = list; error.value = null }
            .onFailure {
                // runCatching also catches cancellation, so rethrowing it lets a superseded load
                // end quietly instead of showing an error.
                if (it is CancellationException) throw it
                // The previous list is kept on failure, so an earlier successful load stays on
                // screen beside the error.
                error.value = PeopleApi.friendly(it, "people")
                // Loaded with nothing, so the error card shows instead of the loader.
                if (people.value == null) people.value = emptyList()
            }
    }
    // Dismissed pairs are not offered again, neither in the banner nor in the person pane.
    LaunchedEffect(signedIn.value, tick.intValue) {
        // There is no failure branch, so a failed fetch keeps the suggestions already shown.
        if (signedIn.value) runCatching { PeopleApi.suggestions() }
            .onSuccess { s -> suggestions.value = s.filterNot { Dismissed.has(it.a.id, it.b.id) } }
    }
    // A keelpeople://person link opens that person once.
    val pending = PeopleNav.pending
    // Keyed on the pending id read during this composition; clearing it to null makes the next run
    // do nothing.
    LaunchedEffect(pending) {
        if (pending != null) { selected.value = pending; PeopleNav.pending = null }
    }

    // Provides the snack queue as LocalToaster, so nested content such as AskAgentSheet can show
    // messages without being passed the queue.
    CompositionLocalProvider(LocalToaster provides snack) {
        BoxWithConstraints(Modifier.fillMaxSize().background(theme().background)) {
            // For example, a 1024dp-wide screen is wide and a 411dp one is not.
            val wide = maxWidth >= 720.dp
            // Both panes are built as values here and then invoked in whichever layout applies.
            val body = PeopleHomeBody(query, filter, selected, showSuggestions, showAsk, people, total, error, suggestions, tick)
            val detail = PeopleHomeDetail(wide, selected, tick, suggestions)
            if (wide) {
                Row(Modifier.fillMaxSize()) {
                    // The list gets a fixed 360dp, and the weight gives the detail pane all the
                    // remaining width.
                    Box(Modifier.width(360.dp)) { body() }
                    Box(Modifier.weight(1f)) { detail() }
                }
            } else if (selected.value == null) {
                body()
            } else {
                // Only in the narrow layout does back close the person and return to the list.
                BackHandler { selected.value = null }
                detail()
            }
            if (showSuggestions.value) {
                // SuggestionsState leaves out dismissed pairs; onChanged bumps tick, so the list
                // and the banner reload after a link or a dismissal.
                SuggestionsSheet(SuggestionsState(suggestions.value), snack, { tick.intValue++ }, { showSuggestions.value = false })
            }
            if (showAsk.value) AskAgentSheet { showAsk.value = false }
            // Placed last in the Box, so it draws above the panes and the sheets' host content.
            SnackHost(snack, Modifier.align(Alignment.BottomCenter))
        }
    }
}

@Composable
fun SearchField(query: String, onQuery: (String) -> Unit, margin: Float) {
    // Fully qualified because this file's own SearchField shadows the name; an unqualified call
    // would recurse into itself.
    app.components.SearchField(
        query,
        onQuery,
        Modifier.fillMaxWidth().padding(horizontal = margin.dp, vertical = Spacing.small),
        placeholder = "Search people",
    )
}

/** All, each tier, "Not set" (untiered) and "Overdue"; the filter is one string. */
@Composable
fun FilterRow(margin: Float, filter: String, onFilter: (String) -> Unit) {
    // Each chip emits the same strings the load effect decodes: "" for all, a tier id, "untiered"
    // or "overdue".
    ChipRow(Modifier.padding(horizontal = margin.dp, vertical = Spacing.xSmall)) {
        FilterChip("All", filter == "", { onFilter("") })
        // Each tier chip shows that tier's colour as a dot.
        for (t in Tiers.ALL) FilterChip(t.label, filter == t.id, { onFilter(t.id) }, dotColor = tierColor(t.id))
        FilterChip("Not set", filter == "untiered", { onFilter("untiered") })
        FilterChip("Overdue", filter == "overdue", { onFilter("overdue") })
    }
}

@Composable
fun DupesBanner(dupes: Int, onDupes: () -> Unit) {
    // One gives "1 possible duplicate" and three give "3 possible duplicates".
    IconComposables.ListRow(
        headline = if (dupes == 1) "1 possible duplicate" else "$dupes possible duplicates",
        supporting = "Tap to review",
        leading = homeSharedIcon,
        chevron = true,
        onClick = onDupes,
    )
}

@Composable
fun ErrorCard(error: String, onRefresh: () -> Unit) {
    ErrorState(error, onRetry = onRefresh, title = "People did not load")
}

@Composable
fun EmptyResults(query: String, filter: String) {
    // The query takes precedence over the filter in the title, while the description depends only
    // on the filter. For example, query " zzz " with filter "overdue" gives the title No one
    // matches "zzz" and the description "Try another filter.".
    IconComposables.EmptyState(
        title = if (query.isNotBlank()) "No one matches \"${query.trim()}\"" else if (filter.isNotEmpty()) "No one here" else "No people yet",
        description = if (filter.isNotEmpty()) "Try another filter." else null,
        icon = AppIcons.Search,
    )
}

/** A failed reload while people are still listed. */
@Composable
fun WarningBanner(margin: Float, error: String) {
    Text(error, Modifier.padding(horizontal = margin.dp, vertical = Spacing.xSmall), color = theme().warning, style = typography().labelMedium)
}

@Composable
fun CountHeader(total: Int, margin: Float) {
    // One gives "1 person"; any other count, including zero, gives "N people".
    Text(
        if (total == 1) "1 person" else "$total people",
        Modifier.padding(horizontal = margin.dp, vertical = Spacing.small),
        color = theme().textMuted,
        style = typography().label,
    )
}

/** Avatar, name, tier and last contact; overdue people get a mark. */
@Composable
fun PersonRow(person: Person, selected: String?, onSelect: (String) -> Unit) {
    // The supporting line is the tier label, a middle dot, then the time since last contact. A
    // null selected id highlights no row.
    IconComposables.ListRow(
        headline = person.name,
        supporting = Tiers.label(person.tier) + " \u00b7 " + sinceText(person.lastContactMs),
        leading = { PersonAvatar(person) },
        trailing = if (person.overdue) { { AppIcon(ChannelIcons.overdue(), "Overdue", tint = theme().danger) } } else null,
        onClick = { onSelect(person.id) },
        modifier = if (person.id == selected) Modifier.background(theme().surfaceVariant) else Modifier,
    )
}

/** The ask-the-agent setting and its log; the switch writes the setting, a failure is toasted. */
@Composable
fun AskAgentSheet(onDismiss: () -> Unit) {
    // Tied to the sheet, so a pending switch write is cancelled when the sheet leaves composition.
    val scope = rememberCoroutineScope()
    val snack = LocalToaster.current
    // Null while loading; otherwise the enabled flag paired with the log entries.
    val data = remember { mutableStateOf<Pair<Boolean, List<JsonObject>>?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Runs once each time the sheet is opened.
    LaunchedEffect(Unit) {
        runCatching { PeopleApi.askAgent() }
            .onSuccess { data.value = it }
            .onFailure { if (it is CancellationException) throw it; error.value = PeopleApi.friendly(it, "asking the agent") }
    }
    // On success only the flag is replaced and the loaded log is kept. If nothing has loaded yet,
    // copy on null leaves data null. On failure data is untouched, so the switch keeps showing the
    // old value.
    val set: (Boolean) -> Unit = { on ->
        scope.launch {
            runCatching { PeopleApi.setAskAgent(on) }
                .onSuccess { data.value = data.value?.copy(first = on) }
                .onFailure { snack.show(PeopleApi.friendly(it, "asking the agent")) }
        }
    }
    KeelSheet(onDismiss) {
        SheetHeader("Your agent", onDismiss)
        val d = data.value
        val e = error.value
        // An error takes precedence over data, and this ErrorState is given no retry action.
        if (e != null) ErrorState(e) else if (d == null) homePlaceholder() else AskAgentContent(d.first, d.second, set)
    }
}

@Composable
fun AskAgentContent(enabled: Boolean, log: List<JsonObject>, onSet: (Boolean) -> Unit) {
    // Each entry's rows, keyed by entry so equal fields of two entries stay apart.
    val rows = log.flatMapIndexed { i, entry -> ProfileView.rows(entry).map { ProfileRow("$i.${it.key}", it.label, it.text, it.score) } }
    // The capped height makes the log scroll inside the sheet.
    LazyColumn(Modifier.heightIn(max = 560.dp)) {
        // The switch, the off notice and the empty hint share one item, so they scroll as one
        // block above the log rows.
        item(key = "switch") {
            ToggleRow("Let people ask the agent", enabled, onSet, subtitle = "People whose tier allows it can ask your agent about you.")
            if (!enabled) {
                IconComposables.ListRow(
                    "The agent is off",
                    supporting = "Nobody can ask it anything.",
                    leading = homeMarkIcon,
                    trailing = { StyledChip("Turn on", { onSet(true) }) },
                )
            }
            if (rows.isEmpty()) IconComposables.ListRow("Nobody has asked yet.", leading = homeWhatsappIcon)
        }
        // Uses the keys built above, which stay unique across entries as LazyColumn requires.
        items(rows, key = { it.key }) { ProfileLine(it, null) }
    }
}
