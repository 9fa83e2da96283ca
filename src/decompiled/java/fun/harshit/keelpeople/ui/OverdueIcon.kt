/*
 * Draws the overdue icon for one person. It is tinted with the p colour of G1_2.a() when
 * person.overdue is true and with q otherwise.
 */
package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Person
import app.components.G1_2
import app.components.t1_2
import app.components.N0_2

internal class OverdueIcon(
    private val person: Person,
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
        // Only the tint depends on person; the icon from t1_2.o.b() and every other argument are
        // fixed.
        N0_2.u(
            t1_2.o.b(),
            null,
            if (person.overdue) {
                G1_2.a().p
            } else {
                G1_2.a().q
            },
            composer,
            0,
        )
    }
}
