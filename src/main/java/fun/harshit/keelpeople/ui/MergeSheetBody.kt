package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keelpeople.data.Person

/**
 * Body of the merge sheet: passes the sheet's search, results, error and pick state
 * to [MergeContent].
 */
@Composable
fun MergeSheetBody(
    self: Person,
    onDismiss: () -> Unit,
    query: MutableState<String>,
    results: MutableState<List<Person>?>,
    error: MutableState<String?>,
    picked: MutableState<Person?>,
) {
    // The setters are remembered without keys, so they keep writing to the state objects passed on
    // the first composition.
    MergeContent(
        person = self,
        query = query.value,
        onQuery = remember { { q: String -> query.value = q } },
        results = results.value,
        error = error.value,
        onClose = onDismiss,
        onPick = remember { { p: Person -> picked.value = p } },
    )
}
