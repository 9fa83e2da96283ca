/*
 * Shows one person's full record and lets the user edit it by hand. PersonPane loads a Detail from
 * PeopleApi each time a tick counter changes. Body then lays the record out as sections, and
 * Header, AiSection and the dialogs render the parts. Every edit goes through one path: a dialog
 * or section calls a PersonActions lambda, which launches a coroutine in the pane's scope. That
 * coroutine passes `changed`, which bumps tick so the record reloads and also tells the caller.
 * Only one dialog can be open at a time, held in a single Dlg slot. Dialogs appear only once a
 * Detail has loaded.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.Fact
import `fun`.harshit.keelpeople.data.FactKinds
import `fun`.harshit.keelpeople.data.PeopleApi
import `fun`.harshit.keelpeople.data.Person
import `fun`.harshit.keelpeople.data.ProfileRow
import `fun`.harshit.keelpeople.data.ProfileView
import `fun`.harshit.keelpeople.data.Suggestion
import `fun`.harshit.keelpeople.data.Tiers
import `fun`.harshit.keelpeople.data.rupees
import `fun`.harshit.keelpeople.data.sinceText
import java.time.LocalDate
import app.components.AppIcon
import app.components.AppIcons
import app.components.ChipKind
import app.components.ChipRow
import app.components.DatePick
import app.components.ErrorState
import app.components.FilterChip
import app.components.InfoPanel
import app.components.InputField
import app.components.IconComposables.Avatar
import app.components.IconComposables.EmptyState
import app.components.IconComposables.ListRow
import app.components.IconComposables.Loader
import app.components.IconComposables.Section
import app.components.KeelScreen
import app.components.KeelSheet
import app.components.LocalToaster
import app.components.ScoreBar
import app.components.SearchField
import app.components.SheetHeader
import app.components.Sizes
import app.components.Spacing
import app.components.StyledChip
import app.components.theme
import app.components.typography
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** A date typed by hand: year, month and day. */
private val DATE_OK = Regex("^\\d{4}-\\d{2}-\\d{2}$")

/** Stay-in-touch choices: days between contacts, and their label. */
internal val STAY = listOf(
    0 to "Never",
    7 to "Weekly",
    14 to "2 weeks",
    30 to "Monthly",
    60 to "2 months",
    90 to "Quarterly",
)

/** The readable name of a channel kind (the header also uses it for the kinds it counts). */
internal fun kindLabel(kind: String): String = when (kind) {
    "whatsapp" -> "WhatsApp"
    "instagram" -> "Instagram"
    "sms" -> "SMS"
    "phone" -> "Phone"
    "email" -> "Email"
    else -> kind.replace('_', ' ').replaceFirstChar { it.uppercase() }
}

/** One open person: everything known about them, editable by hand. */
@Composable
fun PersonPane(
    id: String,
    onBack: (() -> Unit)?,
    onChanged: () -> Unit,
    onOpen: (String) -> Unit,
    suggestions: List<Suggestion> = emptyList(),
) {
    // This scope belongs to the composition, so edits launched through it are cancelled if the
    // pane leaves the screen.
    val scope = rememberCoroutineScope()
    val toaster = LocalToaster.current
    val ctx = LocalContext.current
    // Null until the first load finishes. A reload keeps the old value on screen until the new
    // result replaces it.
    var detail by remember { mutableStateOf<Detail?>(null) }
    // Kept as a State object, not only as a delegate, so PersonPaneContent can read and clear the
    // same error.
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    // A reload counter. Each increment changes the LaunchedEffect key below, which cancels any
    // load still running and starts a new one.
    val tickState = remember { mutableIntStateOf(0) }
    var tick by tickState
    // Which dialog is open, and everything it needs. One slot, not many.
    val dlgState = remember { mutableStateOf<Dlg?>(null) }
    var dlg by dlgState

    // Runs on first composition and again whenever tick changes.
    LaunchedEffect(tick) {
        runCatching { PeopleApi.detail(id) }
            .onSuccess {
                detail = it
                // A successful call that returns null still counts as an error, and it replaces
                // any previously shown detail with null. A non-null result clears any earlier
                // error.
                error = if (it == null) "This person could not be read." else null
            }
            .onFailure {
                // runCatching would otherwise catch cancellation. Rethrowing lets a load that was
                // superseded by a newer tick stop quietly instead of showing an error.
                if (it is CancellationException) throw it
                error = PeopleApi.friendly(it, "this part of People")
            }
    }

    // A local snapshot, so the null checks below smart-cast and the lambdas built here capture one
    // consistent value.
    val d = detail
    // Bumping tick reloads this pane; onChanged lets the caller refresh whatever else shows this
    // person.
    val changed = { tick++; onChanged() }
    // Runs one edit in the background, then reloads; a failure is shown as a toast.
    val act: (String, suspend () -> Unit) -> Unit = { what, block ->
        scope.launch { runAction(block, changed, toaster, what) }
    }

    // The arguments are positional, so their order must match PersonActions. They are, in turn:
    // save access settings, open a dialog, open another person, set a promise's status, unlink a
    // profile, call, and message. Call and message show a toast when Reach reports that no app
    // handled the number.
    val actions = PersonActions(
        { tier, grants, about, stay ->
            val personId = d?.person?.id ?: id
            // Like act, a successful save reloads and calls onChanged, so the header and lists
            // elsewhere show the saved tier.
            scope.launch { saveAccessAction(personId, tier, grants, about, stay, toaster, changed) }
        },
        { dlg = it },
        onOpen,
        { commitment, state -> act("updating") { setCommitment(id, commitment, state) } },
        { info -> act("unlinking") { unmergeSuspend(info) } },
        { phone -> if (!Reach.call(ctx, phone)) toaster.show("No phone app could open.", null, null) },
        { phone -> if (!Reach.message(ctx, phone)) toaster.show("No messaging app could open.", null, null) },
    )

    // The title reads "Person" until the detail has loaded, and also after a failed read.
    val name = d?.person?.name ?: "Person"
    KeelScreen(
        title = name,
        onBack = onBack,
        backLabel = "People",
        // Rename and Log a catch-up are shown only once detail exists, since the dialogs need the
        // current name.
        actions = { PersonPaneMenu(d, dlgState) },
    ) { padding ->
        PersonPaneContent(d, actions, suggestions, errorState, tickState)(padding)
    }

    // Dialogs render only with a loaded detail. If a reload leaves detail null, dlg is not
    // cleared, so an open dialog disappears and comes back once the detail returns.
    if (d != null) {
        // Reading dlg once into `open` lets the `is` branches smart-cast and pass their own data,
        // such as the fact or row, into the edit.
        when (val open = dlg) {
            // In each branch, dlg is cleared before act runs, so the dialog closes at once while
            // the edit runs in the background. Because the lambdas capture `open` and `d`, the
            // edit still gets the closed dialog's data.
            Dlg.Rename -> RenameDialog(
                d.person.name,
                onDismiss = { dlg = null },
                onSave = { newName ->
                    dlg = null
                    act("renaming") { renamePerson(d, newName) }
                },
            )

            // Passing no fact makes FactDialog start blank with the kind "note". A null onDelete
            // hides its Delete button.
            Dlg.AddFact -> FactDialog(
                null,
                onDismiss = { dlg = null },
                onSave = { kind, key, value, date ->
                    dlg = null
                    act("saving") { addFact(d, kind, key, value, date) }
                },
                onDelete = null,
            )

            is Dlg.EditFact -> FactDialog(
                open.fact,
                onDismiss = { dlg = null },
                onSave = { kind, key, value, date ->
                    dlg = null
                    act("saving") { editFact(d, open, kind, key, value, date) }
                },
                onDelete = {
                    dlg = null
                    act("removing") { personPaneDeleteFact(d, open) }
                },
            )

            // The commitment text, due date and direction come straight from CommitDialog, which
            // has already checked the text and date.
            Dlg.AddCommit -> CommitDialog(
                onDismiss = { dlg = null },
                onSave = { what, due, direction ->
                    dlg = null
                    act("saving") { personPaneAddCommitment(d, what, due, direction) }
                },
            )

            // CatchupDialog does no checking, so an empty note is saved as it is.
            Dlg.Catchup -> CatchupDialog(
                onDismiss = { dlg = null },
                onSave = { kind, note ->
                    dlg = null
                    act("saving") { personPaneLogInteraction(d, kind, note) }
                },
            )

            // MergeSheet asks for confirmation with its own LinkDialog before it calls onPick.
            // This branch therefore links without asking again, while Dlg.Link shows its
            // confirmation directly.
            Dlg.Merge -> MergeSheet(
                d.person,
                onDismiss = { dlg = null },
                onPick = { other ->
                    dlg = null
                    act("linking") { personPaneMerge(d, other) }
                },
            )

            is Dlg.Link -> LinkDialog(
                d.person,
                open.other,
                onDismiss = { dlg = null },
                onConfirm = {
                    dlg = null
                    act("linking") { personPaneMergeDialog(d, open) }
                },
            )

            is Dlg.Override -> OverrideDialog(
                open.row,
                onDismiss = { dlg = null },
                onSave = { text ->
                    dlg = null
                    act("saving") { personPaneOverrideField(d, open, text) }
                },
                onReset = {
                    dlg = null
                    act("saving") { personPaneClearOverride(d, open) }
                },
            )

            // No dialog is open.
            null -> {}
        }
    }
}

/**
 * Lays out a loaded person as one scrolling column of sections, in a fixed order. The editable
 * access settings are held here and shared by three of those sections.
 */
@Composable
fun Body(
    detail: Detail,
    actions: PersonActions,
    suggestions: List<Suggestion> = emptyList(),
    padding: PaddingValues = PaddingValues(0.dp),
) {
    val person = detail.person
    // The four values are seeded from the stored person and keyed on detail. Any reload that
    // produces a new Detail resets unsaved edits to the stored values. The grants, context and
    // stay sections each receive all four, so a save from one section sends the others' current
    // values too.
    val tier = remember(detail) { mutableStateOf(person.tier) }
    val override = remember(detail) { mutableStateOf(person.grants) }
    val ctx = remember(detail) { mutableStateOf(person.context) }
    val stay = remember(detail) { mutableIntStateOf(person.stayInTouchDays) }
    // Looks for a phone number across identities and channels together. When none is found, Call
    // and Message are disabled.
    val phone = Reach.phone(detail.identities + person.channels)

    // Only the top of the scaffold padding is added. The bottom uses a fixed Spacing.large.
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            top = Spacing.medium + padding.calculateTopPadding(),
            bottom = Spacing.large,
        ),
        verticalArrangement = Arrangement.spacedBy(Spacing.large),
    ) {
        // Each section helper returns a lambda that is invoked here with the LazyItemScope.
        item { BodyHeaderLambda(detail).invoke(this) }
        item { ContactActionRow(Spacing.large, phone, actions)(this) }
        if (suggestions.isNotEmpty()) {
            // The maybe-same section is omitted entirely when there are no suggestions, rather
            // than shown empty.
            item { MaybeSameSection(suggestions, person, actions)(this) }
        }
        item { BodyGrantsSection(tier, override, actions, ctx, stay) }
        item { ContextFieldSection(ctx, person, actions, tier, override, stay)(this) }
        item { StayTierSection(person, stay, actions, tier, override, ctx)(this) }
        item { FactsSection(detail, actions)(this) }
        item {
            Section(title = "Promises") {
                detail.commitments.forEach { c ->
                    // Only an open promise can be marked done or dropped; the others show their status.
                    ListRow(
                        headline = c.text,
                        supporting = (if (c.direction == "i_owe") "I promised" else "They promised") +
                            (if (c.due.isBlank()) "" else " \u00b7 due ${c.due}"),
                        trailing = if (c.status == "open") {
                            {
                                Row(horizontalArrangement = Arrangement.spacedBy(Spacing.xSmall)) {
                                    // These chips pass the literal status strings "done" and
                                    // "dropped". The update goes through act, so the list reloads
                                    // afterwards.
                                    StyledChip("Done", { actions.setCommitment(c, "done") }, kind = ChipKind.Ghost)
                                    StyledChip("Drop", { actions.setCommitment(c, "dropped") }, kind = ChipKind.Ghost)
                                }
                            }
                        } else null,
                        trailingText = c.status.takeIf { it != "open" },
                    )
                }
                AddRow("Add a commitment") { actions.open(Dlg.AddCommit) }
            }
        }
        item {
            Section(title = "Catch-ups") {
                // A blank note becomes null, so the row shows no second line.
                detail.interactions.forEach { i ->
                    ListRow(
                        headline = interactionLabel(i.kind),
                        supporting = i.note.ifBlank { null },
                        leading = { AppIcon(interactionIcon(i.kind), null) },
                        trailingText = sinceText(i.at),
                    )
                }
                AddRow("Log a catch-up") { actions.open(Dlg.Catchup) }
            }
        }
        item { LinkedProfilesSectionLambda(detail, actions).invoke(this) }
        item { AiSectionBodyLambda(detail, actions).invoke(this) }
        // Like the maybe-same section, this one is left out rather than shown empty.
        if (detail.similar.isNotEmpty()) {
            item { SimilarPeopleSection(detail, actions)(this) }
        }
    }
}

/**
 * The person's summary at the top of the page: tier, channels, last contact with any money owed,
 * the last 30 days' counts, and aliases.
 */
@Composable
internal fun Header(detail: Detail) {
    val person = detail.person
    Row(
        Modifier.fillMaxWidth().padding(horizontal = Spacing.large),
        horizontalArrangement = Arrangement.spacedBy(Spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(person.name, person.tier, Sizes.avatar + Spacing.xSmall)
        Column(Modifier.weight(1f)) {
            // A blank tier is shown muted as "No tier yet". Any other tier uses the label from
            // Tiers and the colour from tierColor.
            Text(
                if (person.tier.isBlank()) "No tier yet" else Tiers.label(person.tier),
                color = if (person.tier.isBlank()) theme().textMuted else tierColor(person.tier),
                style = typography().titleSmall,
            )
            // Labels are de-duplicated in order of first appearance. For example, channels
            // whatsapp, email and whatsapp give "WhatsApp · Email".
            val channels = person.channels.map { kindLabel(it.kind) }.distinct().joinToString(" \u00b7 ")
            Text(
                if (channels.isBlank()) "No channels yet" else channels,
                color = theme().textMuted,
                style = typography().labelLarge,
            )
            // Each amount part is dropped whenever rupees returns a blank string, so the line can
            // be just "Last talked …".
            val owes = rupees(person.owesMe).takeUnless { it.isBlank() }?.let { " \u00b7 owes you $it" } ?: ""
            val iOwe = rupees(person.iOwe).takeUnless { it.isBlank() }?.let { " \u00b7 you owe $it" } ?: ""
            Text(
                "Last talked " + sinceText(person.lastContactMs) + owes + iOwe,
                color = theme().textMuted,
                style = typography().labelLarge,
            )
            if (detail.counts.isNotEmpty()) {
                // Entries are listed in the map's iteration order, each as a kind label and its
                // count.
                Text(
                    "Last 30 days: " + detail.counts.entries.joinToString(", ") { "${kindLabel(it.key)} ${it.value}" },
                    color = theme().textMuted,
                    style = typography().labelLarge,
                )
            }
            if (person.aliases.isNotEmpty()) {
                Text(
                    "Also known as " + person.aliases.joinToString(", "),
                    color = theme().textMuted,
                    style = typography().labelMedium,
                )
            }
        }
    }
}

/**
 * A muted full-width line of small text.
 */
@Composable
internal fun NoteRow(text: String) {
    Text(
        text,
        Modifier.fillMaxWidth().padding(horizontal = Spacing.xSmall, vertical = Spacing.small),
        color = theme().textMuted,
        style = typography().bodySmall,
    )
}

/**
 * A list row with a plus icon that runs onClick when tapped.
 */
@Composable
internal fun AddRow(text: String, onClick: () -> Unit) {
    ListRow(
        headline = text,
        leading = { Icon(Icons.Default.Add, contentDescription = null) },
        onClick = onClick,
    )
}

/**
 * Shows a value with an optional muted label above it. When label is null, only the value is
 * shown.
 */
@Composable
fun KeyBlock(value: String, label: String?) {
    Column(Modifier.fillMaxWidth().padding(horizontal = Spacing.xSmall, vertical = Spacing.medium)) {
        if (label != null) {
            Text(label, color = theme().textMuted, style = typography().labelLarge)
        }
        Text(value, style = typography().bodySmall)
    }
}

@Composable
internal fun AiSection(detail: Detail, onCorrect: (ProfileRow) -> Unit) {
    // Both flags are saved across configuration changes and reset when the person id changes.
    // Reveal starts shown unless the detail is marked sensitive.
    val open = rememberSaveable(detail.person.id) { mutableStateOf(false) }
    val reveal = rememberSaveable(detail.person.id, "reveal") { mutableStateOf(!detail.sensitive) }
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.large)) {
        Section(
            subtitle = "Written by the AI from your WhatsApp and Instagram chats. It can be wrong. Only you can see this. Tap a line to correct it.",
        ) {
            AiSectionToggleLambda(open)()
        }
        // Until the user opens it, only the intro section with its toggle is shown.
        if (open.value) {
            if (!reveal.value) {
                Section(subtitle = "Marked sensitive. Tap to show.") {
                    AiSectionRevealLambda(reveal)()
                }
            } else {
                // Sections are built from both the AI profile and the effective values. Only these
                // rows receive onCorrect.
                val sections = ProfileView.sections(detail.profile, detail.effective)
                // With no sections, a single empty note stands in. The stats, reads and history
                // below can still appear.
                if (sections.isEmpty()) {
                    Section { PersonPaneSingletons.paneEmptyNote() }
                }
                for (section in sections) {
                    Section(title = section.title) {
                        AiSectionRowsLambda(section, onCorrect)()
                    }
                }
                val stats = ProfileView.statsRows(detail.stats)
                if (stats.isNotEmpty()) {
                    Section(title = "The numbers") {
                        for (row in stats) {
                            // Stats rows get no click handler, so they cannot be tapped to
                            // correct.
                            ProfileLine(row, null)
                        }
                    }
                }
                if (detail.annotations.isNotEmpty()) {
                    Section(title = "Recent reads of the conversation") {
                        AiSectionFactsLambda(detail)()
                    }
                }
                if (detail.history.isNotEmpty()) {
                    Section(title = "How this changed") {
                        AiSectionHistoryLambda(detail)()
                    }
                }
            }
        }
    }
}

/**
 * The supporting text gains " · edited by you" for an overridden row. A score bar 56 dp wide
 * appears only when the row has a score.
 */
@Composable
internal fun ProfileLine(row: ProfileRow, onClick: (() -> Unit)?) {
    ListRow(
        headline = row.text,
        supporting = row.label + (if (row.overridden) " \u00b7 edited by you" else ""),
        trailing = row.score?.let { sc -> { ScoreBar(sc, Modifier.width(56.dp)) } },
        onClick = onClick,
    )
}

/**
 * Confirms a link between two people, naming both, before anything is changed.
 */
@Composable
private fun LinkDialog(person: Person, other: Person, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    InfoPanel(
        title = "Link them?",
        onDismiss = onDismiss,
        confirmLabel = "Link",
        onConfirm = onConfirm,
        message = person.name + " and " + other.name +
            " become one person: their chats, calls and notes are shown together. Nothing is deleted, and you can unlink them later.",
    )
}

/**
 * A free-text date field with a picker button. A picked date is written with LocalDate.toString,
 * which yields year-month-day with hyphens and so passes DATE_OK.
 */
@Composable
private fun DateField(value: String, onChange: (String) -> Unit, label: String) {
    var picking by remember { mutableStateOf(false) }
    InputField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = label,
        placeholder = "YYYY-MM-DD",
        trailing = {
            IconButton(onClick = { picking = true }) {
                Icon(Icons.Default.DateRange, contentDescription = "Pick a date")
            }
        },
        singleLine = true,
    )
    // The picker is shown only while `picking` is true, and both dismissing and picking set it
    // back.
    if (picking) {
        DatePick(
            onDismiss = { picking = false },
            onPick = { date: LocalDate ->
                onChange(date.toString())
                picking = false
            },
        )
    }
}

/**
 * The field starts at the current name. Confirming with a blank value does nothing and leaves the
 * dialog open.
 */
@Composable
private fun RenameDialog(name: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    val value = remember { mutableStateOf(name) }
    InfoPanel(
        title = "Rename",
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = { if (value.value.isNotBlank()) onSave(value.value) },
    ) {
        RenameDialogContent(value)(this)
    }
}

/**
 * Used both to add a fact (fact null) and to edit one. The fields start from the fact, or from
 * kind "note" and blanks. Their state is remembered without keys, so each opening starts fresh
 * only because the dialog leaves the composition when it closes.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FactDialog(
    fact: Fact?,
    onDismiss: () -> Unit,
    onSave: (String, String, String, String) -> Unit,
    onDelete: (() -> Unit)?,
) {
    var kind by remember { mutableStateOf(fact?.kind ?: "note") }
    var key by remember { mutableStateOf(fact?.key ?: "") }
    var value by remember { mutableStateOf(fact?.value ?: "") }
    var date by remember { mutableStateOf(fact?.date ?: "") }
    var problem by remember { mutableStateOf("") }
    InfoPanel(
        title = if (fact == null) "Add a fact" else "Edit fact",
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = {
            if (value.isBlank()) {
                // A blank fact is rejected first, so a date error can only appear once the fact
                // has text.
                problem = "Write the fact."
            } else if (date.isBlank() || DATE_OK.matches(date)) {
                onSave(kind, key, value, date)
            } else {
                problem = "Date must look like 2026-11-02."
            }
        },
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
            // The chip shows the kind's label; the kind itself is what is stored.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(Spacing.small)) {
                // Each chip shows a kind's label. The matching kind key is what gets stored.
                for ((k, label) in FactKinds.ALL) FilterChip(label, kind == k, { kind = k })
            }
            InputField(value = key, onValueChange = { key = it }, modifier = Modifier.fillMaxWidth(), label = "About")
            InputField(value = value, onValueChange = { value = it }, modifier = Modifier.fillMaxWidth(), label = "Fact")
            DateField(date, { date = it }, "Date")
            if (problem.isNotBlank()) {
                Text(problem, color = theme().danger, style = typography().bodySmall)
            }
            // The Delete button appears only when the caller passes onDelete, which happens only
            // for an existing fact.
            if (onDelete != null) {
                TextButton(onClick = onDelete) { Text("Delete") }
            }
        }
    }
}

/**
 * Uses the same checks as FactDialog: the text must not be blank, and the due date may be empty or
 * must match DATE_OK.
 */
@Composable
private fun CommitDialog(onDismiss: () -> Unit, onSave: (String, String, String) -> Unit) {
    var what by remember { mutableStateOf("") }
    var due by remember { mutableStateOf("") }
    // Direction is one of two strings, "i_owe" or "they_owe". The chips below pick one.
    var direction by remember { mutableStateOf("i_owe") }
    var problem by remember { mutableStateOf("") }
    InfoPanel(
        title = "Add a commitment",
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = {
            if (what.isBlank()) {
                problem = "Write what was promised."
            } else if (due.isBlank() || DATE_OK.matches(due)) {
                onSave(what, due, direction)
            } else {
                problem = "Date must look like 2026-11-02."
            }
        },
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
            ChipRow {
                FilterChip("I promised", direction == "i_owe", { direction = "i_owe" })
                FilterChip("They promised", direction == "they_owe", { direction = "they_owe" })
            }
            InputField(value = what, onValueChange = { what = it }, modifier = Modifier.fillMaxWidth(), label = "What")
            DateField(due, { due = it }, "Due")
            if (problem.isNotBlank()) {
                Text(problem, color = theme().danger, style = typography().bodySmall)
            }
        }
    }
}

@Composable
private fun CatchupDialog(onDismiss: () -> Unit, onSave: (String, String) -> Unit) {
    // Every save is accepted. The kind starts as "met" and the note may be empty.
    var kind by remember { mutableStateOf("met") }
    var note by remember { mutableStateOf("") }
    InfoPanel(
        title = "Log a catch-up",
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = { onSave(kind, note) },
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
            ChipRow {
                // These four are the only kinds offered, and each chip shows its label from
                // interactionLabel.
                for (k in listOf("met", "call", "gift", "other")) FilterChip(interactionLabel(k), kind == k, { kind = k })
            }
            InputField(value = note, onValueChange = { note = it }, modifier = Modifier.fillMaxWidth(), label = "Note")
        }
    }
}

/**
 * Finds another person to link with this one. The search state lives here, not in the sheet, so it
 * survives switching to the confirmation and back.
 */
@Composable
fun MergeSheet(self: Person, onDismiss: () -> Unit, onPick: (Person) -> Unit) {
    val query = remember { mutableStateOf("") }
    val found = remember { mutableStateOf<List<Person>?>(null) }
    val failure = remember { mutableStateOf<String?>(null) }
    val choice = remember { mutableStateOf<Person?>(null) }
    val q by query
    var results by found
    var error by failure
    var picked by choice

    // Searches again shortly after typing stops.
    LaunchedEffect(q) {
        delay(250)
        runCatching { PeopleApi.list(q, null, false, false) }
            .onSuccess { page ->
                results = page.second.filter { it.id != self.id }
                error = null
            }
            .onFailure {
                // A search cancelled by newer typing is rethrown rather than shown as an error. On
                // a real failure, the earlier results are kept.
                if (it is CancellationException) throw it
                error = PeopleApi.friendly(it, "People")
            }
    }

    // While a person is picked, the confirmation replaces the sheet. Dismissing it clears the pick
    // and brings back the sheet with its query and results unchanged.
    val other = picked
    if (other != null) {
        LinkDialog(self, other, onDismiss = { picked = null }, onConfirm = { onPick(other) })
        return
    }
    KeelSheet(onDismiss = onDismiss) {
        MergeSheetBody(self, onDismiss, query, found, failure, choice)
    }
}

/**
 * The body of the link sheet: a header, a search field, then one result state below.
 */
@Composable
fun MergeContent(
    person: Person,
    query: String,
    onQuery: (String) -> Unit,
    results: List<Person>?,
    error: String?,
    onClose: () -> Unit,
    onPick: (Person) -> Unit,
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Spacing.medium)) {
        SheetHeader("Same person as\u2026", onClose = onClose)
        Text(
            "Pick the other profile of ${person.name}.",
            Modifier.padding(horizontal = Spacing.large),
            color = theme().textMuted,
            style = typography().labelLarge,
        )
        SearchField(
            query,
            onQuery,
            Modifier.fillMaxWidth().padding(horizontal = Spacing.large),
            placeholder = "Search people",
        )
        // Results scroll within a 460 dp limit instead of growing the sheet.
        Column(
            Modifier.heightIn(max = 460.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Spacing.large),
        ) {
            // An error is shown only when there are no results to show. A failed search after
            // earlier results keeps those results visible.
            if (error != null && results.isNullOrEmpty()) {
                ErrorState(error, title = "People did not load")
            } else if (results == null) {
                Loader(rows = 4)
            } else if (results.isEmpty()) {
                EmptyState("No one found", description = "Try another name.", icon = AppIcons.Search)
            } else {
                Section(modifier = Modifier.padding(top = Spacing.xLarge)) {
                    results.forEach { p -> ListRow(headline = p.name, onClick = { onPick(p) }) }
                }
            }
        }
    }
}

/**
 * The text starts with every "• " sequence removed from the row's text; for example, "• calm"
 * becomes "calm". Confirming a blank text does nothing.
 */
@Composable
private fun OverrideDialog(row: ProfileRow, onDismiss: () -> Unit, onSave: (String) -> Unit, onReset: () -> Unit) {
    val text = remember { mutableStateOf(row.text.replace("\u2022 ", "")) }
    InfoPanel(
        title = "Correct: " + row.label,
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = { if (text.value.isNotBlank()) onSave(text.value) },
        message = "Your version wins and is never overwritten by the AI.",
    ) {
        // The field, and the way back to the AI's version for a row that already has an override.
        OverrideDialogBody(row, onReset, text)
    }
}
