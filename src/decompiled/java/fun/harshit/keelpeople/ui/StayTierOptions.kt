/*
 * Emits one option per STAY entry, each a pair of days and a label. An entry is marked selected
 * when its days equal the current stay value. Picking an option first stores its days in stay and
 * then calls save with actions, tier, override, ctx and stay, so save sees the new value.
 */
package `fun`.harshit.keelpeople.ui

import M.g0_2
import M.i0_2
import s.n0_2
import app.components.N0_2

internal class StayTierOptions(
    private val stay: g0_2,
    private val actions: PersonActions,
    private val tier: i0_2,
    private val override: i0_2,
    private val ctx: i0_2,
) : (n0_2, M.m_2, Int) -> Unit {
    override operator fun invoke(
        scope: n0_2,
        composer: M.m_2,
        changed: Int,
    ) {
        if ((changed and 0x11) == 16) {
            val skipping = composer as M.q_2
            if (skipping.x()) {
                skipping.L()
                return
            }
        }
        // If two entries share a days value, both show as selected at once.
        for ((days: Int, label: String) in STAY) {
            val selected = stayOf(stay) == days
            val q = composer as M.q_2
            q.R(1088413648)
            // days goes through q.d next to the q.f checks, so each loop pass keys its lambda on
            // its own days. Because of or, every check runs.
            val depsChanged =
                q.f(stay) or q.d(days) or q.f(actions) or q.f(tier) or q.f(override) or q.f(ctx)
            var onClick = q.G()
            if (depsChanged || onClick === M.l_2.b) {
                // setStay must come before save; in the other order save would read the previous
                // days from stay.
                onClick = {
                    setStay(stay, days)
                    save(actions, tier, override, ctx, stay)
                }
                q.b0(onClick)
            }
            q.p(false)
            N0_2.e(label, selected, onClick as () -> Unit, null, null, null, false, null, q, 0)
        }
    }
}
