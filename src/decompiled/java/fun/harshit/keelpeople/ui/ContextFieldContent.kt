/*
 * Renders the editable context text for one person, and shows a Save action only while the edited
 * text differs from person.context. The text lives in ctx: it is read through ctxOf and written
 * through setCtx on each change. The save lambda passes actions, tier, override, ctx and stay to
 * save together. Each lambda is kept from an earlier pass, taken from q.G(), and is rebuilt only
 * when a q.f check on one of its captured values is true or q.G() returns the M.l_2.b marker.
 */
package `fun`.harshit.keelpeople.ui

import M.g0_2
import M.i0_2
import `fun`.harshit.keelpeople.data.Person
import app.components.N0_2
import androidx.compose.foundation.layout.c_2

internal class ContextFieldContent(
    private val ctx: i0_2,
    private val person: Person,
    private val actions: PersonActions,
    private val tier: i0_2,
    private val override: i0_2,
    private val stay: g0_2,
) : (M.m_2, Int) -> Unit {
    override operator fun invoke(
        composer: M.m_2,
        changed: Int,
    ) {
        // The early return needs two things: the low two bits of changed must equal 2, and x()
        // must be true. Then L() is the only call made. For example, changed 6 (binary 110) has
        // low bits 2, so it can skip, while changed 7 has low bits 3 and always draws.
        if ((changed and 3) == 2) {
            val skipping = composer as M.q_2
            if (skipping.x()) {
                skipping.L()
                return
            }
        }
        val modifier = Y.q_2.Companion
        // The column modifier first fills the full width (fraction 1.0) and is then passed through
        // a_2.h with w1.n_2.b().
        val columnModifier = androidx.compose.foundation.layout.a_2.h(c_2.c(modifier, 1.0F), w1.n_2.b())
        val arrangement = s.l_2.g(w1.n_2.c())
        val measurePolicy = s.u_2.a(arrangement, Y.b_2.n, composer, 0)
        val q = composer as M.q_2
        // Column node: measure policy, composition locals and modifier
        val keyHash = q.P
        val locals = q.m()
        val materialized = Y.a_2.d(composer, columnModifier)
        val factory = w0.j_2.b
        q.V()
        if (q.O) {
            q.l(factory)
        } else {
            q.e0()
        }
        M.d_2.P(w0.j_2.f, composer, measurePolicy)
        M.d_2.P(w0.j_2.e, composer, locals)
        val setKeyHash = w0.j_2.g
        // The key hash goes to C.l_2.q when q.O is true or when q.G() differs from q.P, so an
        // equal stored hash leads to no call.
        if (q.O || q.G() != keyHash) {
            C.l_2.q(keyHash, q, keyHash, setKeyHash)
        }
        M.d_2.P(w0.j_2.d, composer, materialized)
        // The field shows ctx.value, which setCtx replaces on every change.
        val text = ctxOf(ctx)
        q.R(517558473)
        val ctxChanged = q.f(ctx)
        var onValueChange = q.G()
        val empty = M.l_2.b
        // On the first pass q.G() returns the M.l_2.b marker, so a lambda is always built then.
        // Later passes reuse the stored one unless q.f(ctx) is true.
        if (ctxChanged || onValueChange === empty) {
            onValueChange = { value: String -> setCtx(ctx, value) }
            q.b0(onValueChange)
        }
        q.p(false)
        N0_2.m(
            text,
            onValueChange as (String) -> Unit,
            c_2.c(modifier, 1.0F),
            null,
            "For example: my mother, calls every evening, worries if I do not reply",
            null, null, null, false, 3, 0, null, null, null, false, false, false, null, false, false, false, null,
            composer,
            805331328,
            0,
            0,
            4193768,
        )
        q.R(517563663)
        // Save appears only while ctx differs from person.context; typing the stored text back
        // hides it again. The q.R(517563663) above is paired with the q.p(false) after this if, so
        // both run whether or not Save is shown.
        if (ctxOf(ctx) != person.context) {
            q.R(517564871)
            // All five values are joined with or rather than ||, so every q.f call runs even after
            // one returns true.
            val depsChanged = q.f(actions) or q.f(tier) or q.f(override) or q.f(ctx) or q.f(stay)
            var onSave = q.G()
            if (depsChanged || onSave === empty) {
                onSave = { save(actions, tier, override, ctx, stay) }
                q.b0(onSave)
            }
            q.p(false)
            N0_2.d("Save", onSave as () -> Unit, null, null, null, false, null, null, composer, 6, 252)
        }
        q.p(false)
        q.p(true)
    }
}
