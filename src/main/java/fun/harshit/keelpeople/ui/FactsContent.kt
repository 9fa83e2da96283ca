/*
 * Lists every fact in detail as a tappable row, followed by an "Add a fact" row. The note "Nothing
 * yet." is added only when there are no facts, and the add row is shown in every case. Row taps
 * open Dlg.EditFact for that fact, and the add row opens Dlg.AddFact, both through actions.open.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.FactKinds
import app.components.IconComposables

internal class FactsContent(
    private val detail: Detail,
    private val actions: PersonActions,
) {
    @Composable
    operator fun invoke() {
        // The note adds to the list rather than replacing it: with no facts the loop draws
        // nothing, so the note sits directly above the add row.
        if (detail.facts.isEmpty()) {
            NoteRow("Nothing yet.")
        }
        for (fact in detail.facts) {
            // No suffix when the date is blank; otherwise value "Tea" with date "X" reads "Tea
            // (X)".
            val date: String =
                if (fact.date.isBlank()) {
                    ""
                } else {
                    " (" + fact.date + ")"
                }
            // The line reads kind label, then ": key" when the key is not blank, then " · Keel's
            // guess" only when source is exactly "ai". For example, "Food: likes · Keel's guess".
            val supporting: String =
                FactKinds.label(fact.kind) +
                    (if (fact.key.isBlank()) "" else ": " + fact.key) +
                    (if (fact.source == "ai") " \u00b7 Keel's guess" else "")
            // Keyed on actions and this fact, so each row keeps its own callback.
            val onClick = remember(actions, fact) {
                { actions.open(Dlg.EditFact(fact)) }
            }
            IconComposables.ListRow(
                fact.value + date,
                supporting = supporting,
                chevron = true,
                onClick = onClick,
            )
        }
        // Depends only on actions.
        val onAdd = remember(actions) {
            { actions.open(Dlg.AddFact) }
        }
        AddRow("Add a fact", onAdd)
    }
}
