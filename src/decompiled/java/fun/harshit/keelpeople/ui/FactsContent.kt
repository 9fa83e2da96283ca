/*
 * Lists every fact of detail as a row with its value, an optional date suffix and a supporting
 * line, followed by an add row. The note "Nothing yet." appears only when detail.facts is empty,
 * and the add row is shown in every case. Tapping a fact row opens Dlg.EditFact for that fact; the
 * add row opens Dlg.AddFact. Both go through actions.open.
 */
package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.FactKinds
import app.components.N0_2

internal class FactsContent(
    private val detail: Detail,
    private val actions: PersonActions,
) : (M.m_2, Int) -> Unit {
    override operator fun invoke(
        composer: M.m_2,
        changed: Int,
    ) {
        if ((changed and 3) == 2) {
            val skipping = composer as M.q_2
            if (skipping.x()) {
                skipping.L()
                return
            }
        }
        val q = composer as M.q_2
        q.R(-491191476)
        // The note does not replace anything: with no facts the loop draws no rows, so the note
        // sits directly above the add row.
        if (detail.facts.isEmpty()) {
            NoteRow("Nothing yet.", q, 6)
        }
        q.p(false)
        q.R(-491188863)
        val empty = M.l_2.b
        for (fact in detail.facts) {
            val value: String = fact.value
            // When Q1.q_2.A0(fact.date) is true the suffix is empty. Otherwise C.l_2.i receives "
            // (", the date and ")".
            val date: String =
                if (Q1.q_2.A0(fact.date)) {
                    ""
                } else {
                    C.l_2
                        .i(" (", fact.date, ")")
                }
            // The supporting line is built from three parts: the kind label, then ": key" unless
            // A0 is true for the key, then " · Keel's guess" only when source is exactly "ai". For
            // example, label "Food", key "likes" and source "ai" give "Food: likes · Keel's
            // guess".
            val supporting: String =
                FactKinds.label(fact.kind) +
                    (if (Q1.q_2.A0(fact.key)) "" else ": " + fact.key) +
                    (if (fact.source == "ai") " \u00b7 Keel's guess" else "")
            q.R(517605624)
            // Each fact has its own lambda. It is rebuilt when q.f is true for actions or for this
            // fact, or when q.G() returns the marker.
            val depsChanged = q.f(actions) or q.f(fact)
            var onClick = q.G()
            if (depsChanged || onClick === empty) {
                onClick = { actions.open(Dlg.EditFact(fact)) }
                q.b0(onClick)
            }
            q.p(false)
            N0_2.p(
                value + date,
                null,
                supporting,
                null,
                null,
                0L,
                null,
                true,
                onClick as () -> Unit,
                false,
                false,
                q,
                12582912,
                0,
                1658,
            )
        }
        q.p(false)
        q.R(-491175627)
        val actionsChanged = q.f(actions)
        var onAdd = q.G()
        // The add lambda captures only actions, so only actions is checked.
        if (actionsChanged || onAdd === empty) {
            onAdd = { actions.open(Dlg.AddFact) }
            q.b0(onAdd)
        }
        q.p(false)
        AddRow("Add a fact", onAdd as () -> Unit, q, 6)
    }
}
