package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import `fun`.harshit.keelpeople.data.PeopleApi
import `fun`.harshit.keelpeople.data.Person
import `fun`.harshit.keelpeople.data.ProfileRow
import `fun`.harshit.keelpeople.data.ProfileView
import `fun`.harshit.keelpeople.data.Suggestion
import `fun`.harshit.keelpeople.data.Tiers
import `fun`.harshit.keelpeople.data.rupees
import `fun`.harshit.keelpeople.data.sinceText
import java.time.LocalDate
import kit.Avatar
import kit.AvatarSize
import kit.DatePick
import kit.EmptyState
import kit.ErrorState
import kit.Glyph
import kit.KeelDialog
import kit.KeelField
import kit.KeelScreen
import kit.KeelSheet
import kit.KeelTypography
import kit.Line
import kit.LoadingRows
import kit.LocalToaster
import kit.ScoreBar
import kit.SearchField
import kit.Section
import kit.SheetHeader
import kit.SpaceInset
import kit.SpaceLarge
import kit.SpaceMedium
import kit.SpaceSmall
import kit.SpaceXLarge
import kit.gutter
import kit.keel
import kit.tierColor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** A date typed by hand: year, month and day. */
private val DATE_OK = Regex("^\\d{4}-\\d{2}-\\d{2}$")

/** Stay-in-touch choices: days between contacts, and their label. */
private val STAY = listOf(
    0 to "Never",
    7 to "Weekly",
    14 to "2 weeks",
    30 to "Monthly",
    60 to "2 months",
    90 to "Quarterly",
)

/** One open person: everything known about them, editable by hand. */
@Composable
fun PersonPane(
    id: String,
    onBack: () -> Unit,
    onChanged: () -> Unit,
    onOpen: (String) -> Unit,
    suggestions: List<Suggestion> = emptyList(),
) {
    val scope = rememberCoroutineScope()
    val toaster = LocalToaster.current
    val ctx = LocalContext.current
    var detail by remember { mutableStateOf<Detail?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var tick by remember { mutableIntStateOf(0) }
    // Which dialog is open, and everything it needs. One slot, not many.
    var dlg by remember { mutableStateOf<Dlg?>(null) }

    // Keyed on tick, so every tick++ reloads the person. A newer tick cancels a load that is still
    // running.
    LaunchedEffect(tick) {
        runCatching { PeopleApi.detail(id) }
            .onSuccess {
                detail = it
                // A null read also clears detail, so the screen falls through to the error state
                // rather than showing old data.
                error = if (it == null) "This person could not be read." else null
            }
            .onFailure {
                // runCatching also catches the CancellationException thrown when tick changes or
                // the screen leaves. Rethrowing it stops a cancelled load from being shown as an
                // error.
                if (it is CancellationException) throw it
                error = PeopleApi.friendly(it, "this part of People")
            }
    }

    val d = detail
    // Reloads this pane and tells the caller that something changed, so lists elsewhere can
    // refresh too.
    val changed = { tick++; onChanged() }
    // Runs one edit in the background, then reloads; a failure is shown as a toast.
    val act: (String, suspend () -> Unit) -> Unit = { what, block ->
        scope.launch {
            runCatching { block() }
                .onSuccess { changed() }
                .onFailure {
                    // Same reason as the load: a cancelled edit must not turn into an error toast.
                    if (it is CancellationException) throw it
                    toaster.show(PeopleApi.friendly(it, what), null, null)
                }
        }
    }

    val actions = PersonActions(
        { tier, grants, about, stay ->
            val personId = d?.person?.id ?: id
            // Unlike act, a successful save neither bumps tick nor calls onChanged. The values
            // picked in Body stay as they are on screen, and no reload happens.
            scope.launch {
                runCatching { PeopleApi.saveAccess(personId, tier, grants, about, stay) }
                    .onFailure {
                        if (it is CancellationException) throw it
                        toaster.show(PeopleApi.friendly(it, "People"), null, null)
                    }
            }
        },
        { dlg = it },
        onOpen,
        { commitment, state -> act("updating") { PeopleApi.setCommitment(id, commitment, state) } },
        { info -> act("unlinking") { PeopleApi.unmerge(info) } },
        { phone -> if (!Reach.call(ctx, phone)) toaster.show("No phone app could open.", null, null) },
        { phone -> if (!Reach.message(ctx, phone)) toaster.show("No messaging app could open.", null, null) },
    )

    // "Person" is the title until the name has loaded.
    val name = d?.person?.name ?: "Person"
    KeelScreen(
        title = name,
        onBack = onBack,
        backLabel = "People",
        actions = {
            if (d != null) {
                // Rename is shown only once detail exists, since the dialog needs the current
                // name.
                IconButton(onClick = { dlg = Dlg.Rename }) {
                    Icon(Icons.Default.Edit, contentDescription = "Rename")
                }
            }
        },
    ) { padding ->
        val problem = error
        // Detail is checked before error. A failed reload keeps the last loaded detail on screen,
        // so the error state only appears when nothing has loaded yet.
        if (d != null) {
            Body(d, actions, suggestions, padding)
        } else if (problem != null) {
            ErrorState(problem, onRetry = { tick++ })
        } else {
            LoadingRows()
        }
    }

    // Dialogs only open once detail is loaded, because every handler uses d.person.id.
    if (d != null) {
        when (val open = dlg) {
            // Each handler clears dlg before calling act, so the dialog closes at once. The edit
            // and the reload then run in scope, after the dialog is gone.
            Dlg.Rename -> RenameDialog(
                d.person.name,
                onDismiss = { dlg = null },
                onSave = { newName ->
                    dlg = null
                    act("renaming") { PeopleApi.rename(d.person.id, newName) }
                },
            )

            Dlg.AddFact -> FactDialog(
                null,
                onDismiss = { dlg = null },
                onSave = { kind, key, value, date ->
                    dlg = null
                    act("saving") { PeopleApi.addFact(d.person.id, kind, key, value, date) }
                },
                onDelete = null,
            )

            is Dlg.EditFact -> FactDialog(
                open.fact,
                onDismiss = { dlg = null },
                onSave = { kind, key, value, date ->
                    dlg = null
                    act("saving") { PeopleApi.updateFact(d.person.id, open.fact, kind, key, value, date) }
                },
                onDelete = {
                    dlg = null
                    act("removing") { PeopleApi.deleteFact(d.person.id, open.fact) }
                },
            )

            Dlg.AddCommit -> CommitDialog(
                onDismiss = { dlg = null },
                onSave = { what, due, direction ->
                    dlg = null
                    act("saving") { PeopleApi.addCommitment(d.person.id, what, due, direction) }
                },
            )

            Dlg.Catchup -> CatchupDialog(
                onDismiss = { dlg = null },
                onSave = { kind, note ->
                    dlg = null
                    act("saving") { PeopleApi.logCatchup(d.person.id, kind, note) }
                },
            )

            // MergeSheet asks for its own confirmation through LinkDialog before onPick fires, so
            // no second dialog is needed here.
            Dlg.Merge -> MergeSheet(
                d.person,
                onDismiss = { dlg = null },
                onPick = { other ->
                    dlg = null
                    act("linking") { PeopleApi.merge(d.person.id, other.id) }
                },
            )

            is Dlg.Link -> LinkDialog(
                d.person,
                open.other,
                onDismiss = { dlg = null },
                onConfirm = {
                    dlg = null
                    act("linking") { PeopleApi.merge(d.person.id, open.other.id) }
                },
            )

            is Dlg.Override -> OverrideDialog(
                open.row,
                onDismiss = { dlg = null },
                onSave = { text ->
                    dlg = null
                    act("saving") { PeopleApi.setOverride(d.person.id, open.row, text) }
                },
                onReset = {
                    dlg = null
                    act("saving") { PeopleApi.clearOverride(d.person.id, open.row) }
                },
            )

            null -> {}
        }
    }
}

@Composable
fun Body(
    detail: Detail,
    actions: PersonActions,
    suggestions: List<Suggestion> = emptyList(),
    padding: PaddingValues = PaddingValues(0.dp),
) {
    val person = detail.person
    val gutter = gutter()
    // These four copies are keyed on detail, so a newly loaded detail resets them to the stored
    // values. Text typed into Context but not saved is lost on any reload.
    var tier by remember(detail) { mutableStateOf(person.tier) }
    var grants by remember(detail) { mutableStateOf(person.grants) }
    var context by remember(detail) { mutableStateOf(person.context) }
    var stay by remember(detail) { mutableIntStateOf(person.stayInTouchDays) }
    // Looks for a phone number across identities and channels together. When none is found, Call
    // and Message are hidden.
    val phone = Reach.phone(detail.identities + person.channels)

    // Saves tier, context and rhythm together; grants only go along for a custom tier.
    fun save() {
        // Tier, grants, context and rhythm are always sent together, so saving one also re-sends
        // the others as they stand on screen. Grants are null unless Tiers.isCustom says the pair
        // is custom.
        actions.saveAccess(tier, if (Tiers.isCustom(tier, grants)) grants else null, context, stay)
    }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            top = SpaceMedium + padding.calculateTopPadding(),
            bottom = keel.insets.bottom,
        ),
        verticalArrangement = Arrangement.spacedBy(SpaceLarge),
    ) {
        item { Header(detail) }
        item {
            Row(
                Modifier.padding(horizontal = gutter),
                horizontalArrangement = Arrangement.spacedBy(SpaceSmall),
            ) {
                // Call and Message need a phone number. Logging a catch-up is always offered.
                if (phone != null) {
                    TextButton(onClick = { actions.call(phone) }) { Text("Call") }
                    TextButton(onClick = { actions.message(phone) }) { Text("Message") }
                }
                TextButton(onClick = { actions.open(Dlg.Catchup) }) { Text("Log a catch-up") }
            }
        }
        if (suggestions.isNotEmpty()) {
            item {
                Section(title = "Worth doing") {
                    suggestions.forEach { s -> NoteRow(s.text) }
                }
            }
        }
        item {
            Section(title = "Tier") {
                TierPicker(
                    tier,
                    grants,
                    onTier = { tier = it; save() },
                    onGrants = { grants = it; save() },
                )
            }
        }
        item {
            Section(title = "Context") {
                KeelField(
                    value = context,
                    onValueChange = { context = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = "Who ${person.name} is to you",
                )
                TextButton(onClick = { save() }) { Text("Save") }
            }
        }
        item {
            Section(title = "Stay in touch with ${person.name}") {
                // The check mark goes on the row whose days equal stay. A stored value that is not
                // in STAY, such as 45, leaves every row unchecked.
                for ((days, label) in STAY) {
                    Line(
                        title = label,
                        trailing = if (days == stay) {
                            { Icon(Icons.Default.Check, contentDescription = null) }
                        } else {
                            null
                        },
                        onClick = { stay = days; save() },
                    )
                }
            }
        }
        item {
            Section(title = "Facts") {
                detail.facts.forEach { f ->
                    Line(title = f.value, supporting = f.key, onClick = { actions.open(Dlg.EditFact(f)) })
                }
                AddRow("Add a fact") { actions.open(Dlg.AddFact) }
            }
        }
        item {
            Section(title = "Promises") {
                detail.commitments.forEach { c ->
                    Line(title = c.what, onClick = { actions.setCommitment(c, "done") })
                }
                AddRow("Add a commitment") { actions.open(Dlg.AddCommit) }
            }
        }
        item {
            Section(title = "Channels") {
                detail.person.channels.forEach { ch -> KeyBlock(ch.value, kindLabel(ch.kind)) }
            }
        }
        item {
            AiSection(detail) { row -> actions.open(Dlg.Override(row)) }
        }
        item {
            Section(title = "Linked profiles") {
                detail.merges.forEach { m ->
                    Line(title = m.name, onClick = { actions.unlink(m) })
                }
                AddRow("Same person as\u2026") { actions.open(Dlg.Merge) }
            }
        }
        if (detail.similar.isNotEmpty()) {
            item {
                Section(title = "Might be the same person") {
                    detail.similar.forEach { p ->
                        Line(title = p.name, onClick = { actions.open(Dlg.Link(p)) })
                    }
                }
            }
        }
    }
}

@Composable
private fun Header(detail: Detail) {
    val person = detail.person
    Row(
        Modifier.fillMaxWidth().padding(horizontal = gutter()),
        horizontalArrangement = Arrangement.spacedBy(SpaceSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(person.name, person.tier, AvatarSize + SpaceInset)
        Column(Modifier.weight(1f)) {
            Text(
                if (person.tier.isBlank()) "No tier yet" else Tiers.label(person.tier),
                color = if (person.tier.isBlank()) keel.muted else tierColor(person.tier),
                style = KeelTypography.titleSmall,
            )
            // distinct shows each kind once. Two channels of the same kind give a single label,
            // and no channels gives "No channels yet".
            val channels = person.channels.map { kindLabel(it.kind) }.distinct().joinToString(" \u00b7 ")
            Text(
                if (channels.isBlank()) "No channels yet" else channels,
                color = keel.muted,
                style = KeelTypography.labelLarge,
            )
            // A blank result from rupees drops that part. Otherwise it reads like "Last talked … ·
            // owes you …".
            val owes = rupees(person.owesMe).takeUnless { it.isBlank() }?.let { " \u00b7 owes you $it" } ?: ""
            val iOwe = rupees(person.iOwe).takeUnless { it.isBlank() }?.let { " \u00b7 you owe $it" } ?: ""
            Text(
                "Last talked " + sinceText(person.lastContactMs) + owes + iOwe,
                color = keel.muted,
                style = KeelTypography.labelLarge,
            )
            if (detail.counts.isNotEmpty()) {
                Text(
                    "Last 30 days: " + detail.counts.entries.joinToString(", ") { "${kindLabel(it.key)} ${it.value}" },
                    color = keel.muted,
                    style = KeelTypography.labelLarge,
                )
            }
            if (person.aliases.isNotEmpty()) {
                Text(
                    "Also known as " + person.aliases.joinToString(", "),
                    color = keel.muted,
                    style = KeelTypography.labelMedium,
                )
            }
        }
    }
}

@Composable
private fun NoteRow(text: String) {
    Text(
        text,
        Modifier.fillMaxWidth().padding(horizontal = SpaceInset, vertical = SpaceSmall),
        color = keel.muted,
        style = KeelTypography.bodySmall,
    )
}

@Composable
private fun AddRow(text: String, onClick: () -> Unit) {
    Line(
        title = text,
        leading = { Icon(Icons.Default.Add, contentDescription = null) },
        onClick = onClick,
    )
}

@Composable
fun KeyBlock(value: String, label: String?) {
    Column(Modifier.fillMaxWidth().padding(horizontal = SpaceInset, vertical = SpaceMedium)) {
        if (label != null) {
            Text(label, color = keel.muted, style = KeelTypography.labelLarge)
        }
        Text(value, style = KeelTypography.bodySmall)
    }
}

@Composable
private fun AiSection(detail: Detail, onCorrect: (ProfileRow) -> Unit) {
    // rememberSaveable survives rotation and is keyed on the person id, so opening another person
    // starts collapsed.
    var open by rememberSaveable(detail.person.id) { mutableStateOf(false) }
    // The initial value is read only when this state is first created. For the same id, a later
    // change to sensitive does not hide the section again.
    var reveal by rememberSaveable(detail.person.id, "reveal") { mutableStateOf(!detail.sensitive) }
    Column(verticalArrangement = Arrangement.spacedBy(SpaceLarge)) {
        Section(
            note = "Written by the AI from your WhatsApp and Instagram chats. It can be wrong. Only you can see this. Tap a line to correct it.",
        ) {
            Line(
                title = if (open) "Hide what the AI wrote" else "Show what the AI wrote",
                onClick = { open = !open },
            )
        }
        if (open) {
            if (!reveal) {
                Section {
                    Line(title = "Marked sensitive. Tap to show.", onClick = { reveal = true })
                }
            } else {
                val sections = ProfileView.sections(detail.profile, detail.effective)
                // Only sections are empty here. The numbers, reads and history below can still
                // show.
                if (sections.isEmpty()) {
                    Section { NoteRow("Nothing written yet.") }
                }
                for (section in sections) {
                    Section(title = section.title) {
                        section.rows.forEach { row -> ProfileLine(row) { onCorrect(row) } }
                    }
                }
                val stats = ProfileView.statsRows(detail.stats)
                if (stats.isNotEmpty()) {
                    Section(title = "The numbers") {
                        for (row in stats) {
                            // A null onClick makes stats rows read-only, so they cannot be
                            // corrected the way profile rows can.
                            ProfileLine(row, null)
                        }
                    }
                }
                if (detail.annotations.isNotEmpty()) {
                    Section(title = "Recent reads of the conversation") {
                        detail.annotations.forEach { NoteRow(it.text) }
                    }
                }
                if (detail.history.isNotEmpty()) {
                    Section(title = "How this changed") {
                        detail.history.forEach { NoteRow(it.text) }
                    }
                }
            }
        }
    }
}

@Composable
private fun ProfileLine(row: ProfileRow, onClick: (() -> Unit)?) {
    val score = row.score
    Line(
        title = row.text,
        supporting = row.label + (if (row.overridden) " \u00b7 edited by you" else ""),
        trailing = score?.toFloat()?.let { sc -> { ScoreBar(sc, Modifier.width(56.dp)) } },
        onClick = onClick,
    )
}

@Composable
private fun LinkDialog(person: Person, other: Person, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    KeelDialog(
        title = "Link them?",
        onDismiss = onDismiss,
        confirmLabel = "Link",
        onConfirm = onConfirm,
        text = person.name + " and " + other.name +
            " become one person: their chats, calls and notes are shown together. Nothing is deleted, and you can unlink them later.",
    )
}

@Composable
private fun DateField(value: String, onChange: (String) -> Unit, label: String) {
    var picking by remember { mutableStateOf(false) }
    KeelField(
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

@Composable
private fun RenameDialog(name: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    var value by remember { mutableStateOf(name) }
    KeelDialog(
        title = "Rename",
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = { if (value.isNotBlank()) onSave(value) },
    ) {
        KeelField(
            value = value,
            onValueChange = { value = it },
            modifier = Modifier.fillMaxWidth(),
            label = "Name",
        )
    }
}

@Composable
private fun FactDialog(
    fact: Fact?,
    onDismiss: () -> Unit,
    onSave: (String, String, String, String) -> Unit,
    onDelete: (() -> Unit)?,
) {
    // A new fact starts as kind "note". Editing prefills from the fact, with missing parts
    // becoming empty strings.
    var kind by remember { mutableStateOf(fact?.kind ?: "note") }
    var key by remember { mutableStateOf(fact?.key ?: "") }
    var value by remember { mutableStateOf(fact?.value ?: "") }
    var date by remember { mutableStateOf(fact?.date ?: "") }
    var problem by remember { mutableStateOf("") }
    KeelDialog(
        title = if (fact == null) "Add a fact" else "Edit fact",
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = {
            if (value.isBlank()) {
                problem = "Write the fact."
            } else if (date.isBlank() || DATE_OK.matches(date)) {
                onSave(kind, key, value, date)
            } else {
                problem = "Date must look like 2026-11-02."
            }
        },
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(SpaceSmall)) {
            KeelField(value = kind, onValueChange = { kind = it }, modifier = Modifier.fillMaxWidth(), label = "Kind")
            KeelField(value = key, onValueChange = { key = it }, modifier = Modifier.fillMaxWidth(), label = "About")
            KeelField(value = value, onValueChange = { value = it }, modifier = Modifier.fillMaxWidth(), label = "Fact")
            DateField(date, { date = it }, "Date")
            if (problem.isNotBlank()) {
                Text(problem, color = MaterialTheme.colorScheme.error, style = KeelTypography.bodySmall)
            }
            // Delete is offered only when editing an existing fact.
            if (onDelete != null) {
                TextButton(onClick = onDelete) { Text("Delete") }
            }
        }
    }
}

@Composable
private fun CommitDialog(onDismiss: () -> Unit, onSave: (String, String, String) -> Unit) {
    var what by remember { mutableStateOf("") }
    var due by remember { mutableStateOf("") }
    // Direction is one of two strings, "i_owe" or "they_owe". The row below toggles between them.
    var direction by remember { mutableStateOf("i_owe") }
    var problem by remember { mutableStateOf("") }
    KeelDialog(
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
        Column(verticalArrangement = Arrangement.spacedBy(SpaceSmall)) {
            Line(
                title = if (direction == "i_owe") "I promised this" else "They promised this",
                onClick = { direction = if (direction == "i_owe") "they_owe" else "i_owe" },
            )
            KeelField(value = what, onValueChange = { what = it }, modifier = Modifier.fillMaxWidth(), label = "What")
            DateField(due, { due = it }, "Due")
            if (problem.isNotBlank()) {
                Text(problem, color = MaterialTheme.colorScheme.error, style = KeelTypography.bodySmall)
            }
        }
    }
}

@Composable
private fun CatchupDialog(onDismiss: () -> Unit, onSave: (String, String) -> Unit) {
    var kind by remember { mutableStateOf("met") }
    var note by remember { mutableStateOf("") }
    KeelDialog(
        title = "Log a catch-up",
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = { onSave(kind, note) },
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(SpaceSmall)) {
            KeelField(value = kind, onValueChange = { kind = it }, modifier = Modifier.fillMaxWidth(), label = "How")
            KeelField(value = note, onValueChange = { note = it }, modifier = Modifier.fillMaxWidth(), label = "Note")
        }
    }
}

@Composable
fun MergeSheet(self: Person, onDismiss: () -> Unit, onPick: (Person) -> Unit) {
    var q by remember { mutableStateOf("") }
    var results by remember { mutableStateOf<List<Person>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var picked by remember { mutableStateOf<Person?>(null) }

    // Searches again shortly after typing stops.
    LaunchedEffect(q) {
        // LaunchedEffect(q) cancels the previous run on every keystroke. Only a query that stays
        // unchanged for 250 ms reaches the server, and the empty first query is searched too.
        delay(250)
        runCatching { PeopleApi.list(q, null, false, false) }
            .onSuccess { page ->
                results = page.first.filter { it.id != self.id }
                error = null
            }
            .onFailure {
                if (it is CancellationException) throw it
                // A failure keeps the previous results. MergeContent hides the error while those
                // results are non-empty.
                error = PeopleApi.friendly(it, "People")
            }
    }

    val other = picked
    // The sheet is swapped for the confirmation while a pick is pending. Dismissing it returns to
    // the sheet with the same query and results, since they are held above this point.
    if (other != null) {
        LinkDialog(self, other, onDismiss = { picked = null }, onConfirm = { onPick(other) })
        // Returning here keeps the sheet from drawing under the dialog.
        return
    }
    KeelSheet(onDismiss = onDismiss) {
        MergeContent(self, q, { q = it }, results, error, onDismiss, { picked = it })
    }
}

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
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(SpaceMedium)) {
        SheetHeader("Same person as\u2026", onClose = onClose)
        Text(
            "Pick the other profile of ${person.name}.",
            Modifier.padding(horizontal = gutter()),
            color = keel.muted,
            style = KeelTypography.labelLarge,
        )
        SearchField(
            query,
            onQuery,
            Modifier.fillMaxWidth().padding(horizontal = gutter()),
            placeholder = "Search people",
        )
        Column(
            Modifier.heightIn(max = 460.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(SpaceLarge),
        ) {
            // The error wins only when there is nothing else to show. A null results means the
            // first search has not finished yet.
            if (error != null && results.isNullOrEmpty()) {
                ErrorState(error, title = "People did not load")
            } else if (results == null) {
                LoadingRows(rows = 4)
            } else if (results.isEmpty()) {
                EmptyState("No one found", hint = "Try another name.", icon = Glyph.Search.vector)
            } else {
                // Reached only with a non-empty list.
                Section(modifier = Modifier.padding(top = SpaceXLarge)) {
                    results.forEach { p -> Line(title = p.name, onClick = { onPick(p) }) }
                }
            }
        }
    }
}

@Composable
private fun OverrideDialog(row: ProfileRow, onDismiss: () -> Unit, onSave: (String) -> Unit, onReset: () -> Unit) {
    // Every "• " is removed from the text before editing, not just a leading one.
    var text by remember { mutableStateOf(row.text.replace("\u2022 ", "")) }
    KeelDialog(
        title = "Correct: " + row.label,
        onDismiss = onDismiss,
        confirmLabel = "Save",
        onConfirm = { if (text.isNotBlank()) onSave(text) },
        text = "Your version wins and is never overwritten by the AI.",
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(SpaceSmall)) {
            KeelField(value = text, onValueChange = { text = it }, modifier = Modifier.fillMaxWidth(), label = row.label)
            // Going back to the AI's version is offered only for a row that already has an
            // override.
            if (row.overridden) {
                TextButton(onClick = onReset) { Text("Go back to the AI's version") }
            }
        }
    }
}
