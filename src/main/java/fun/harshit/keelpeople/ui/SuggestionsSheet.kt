package `fun`.harshit.keelpeople.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import `fun`.harshit.keelpeople.data.PeopleApi
import `fun`.harshit.keelpeople.data.Suggestion
import app.components.SnackQueue
import kotlinx.coroutines.launch

/** The suggested same-person pairs; unconfirmed leaves out the pairs dismissed as "Not the same". */
class SuggestionsState(val all: List<Suggestion>) {
    val unconfirmed: List<Suggestion> get() = all.filterNot { Dismissed.has(it.a.id, it.b.id) }
}

/**
 * Steps through the suggested same-person pairs. A pair that was linked or dismissed here is hidden for the rest of
 * the sheet, keyed by "a|b".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SuggestionsSheet(state: SuggestionsState, snack: SnackQueue, onChanged: () -> Unit, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Held only while the sheet stays composed, and it starts empty each time the sheet enters
    // composition.
    var gone by remember { mutableStateOf(emptySet<String>()) }
    // The key is always the a id then the b id, which matches what both callbacks add.
    val shown = state.unconfirmed.filter { "${it.a.id}|${it.b.id}" !in gone }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        SuggestionsContent(
            shown,
            onDismiss,
            remember<(Suggestion) -> Unit>(scope, snack, onChanged) {
                { s ->
                    scope.launch {
                        runCatching { PeopleApi.merge(s.a.id, s.b.id) }
                            .onSuccess {
                                // The pair is hidden only after the merge succeeds, so on failure
                                // it stays listed and can be tried again.
                                gone = gone + "${s.a.id}|${s.b.id}"
                                snack.show("Linked. You can undo it from the person's page.", null, null)
                                onChanged() // the merge is server state, so refresh what is behind the sheet
                            }
                            .onFailure { snack.show(PeopleApi.friendly(it, "linking"), null, null) }
                    }
                }
            },
            remember<(Suggestion) -> Unit>(onChanged) {
                { s ->
                    Dismissed.add(s.a.id, s.b.id)
                    // Unlike linking, this path launches nothing and hides the pair at once.
                    gone = gone + "${s.a.id}|${s.b.id}"
                    onChanged()
                }
            },
        )
    }
}
