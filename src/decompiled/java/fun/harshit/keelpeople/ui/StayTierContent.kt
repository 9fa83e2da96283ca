/*
 * Builds the body of the stay-in-touch section: first a row of day options from StayTierOptions,
 * then a "Last talked" row. The options receive stay, actions, tier, override and ctx, so picking
 * one can save at once. The row shows the text from sinceText(person.lastContactMs) and places
 * OverdueIcon in front of it. When person.overdue is true, the row gains the supporting text
 * "Overdue" and its trailing text uses the same p colour as the icon; otherwise it uses h.
 */
package `fun`.harshit.keelpeople.ui

import M.g0_2
import M.i0_2
import `fun`.harshit.keelpeople.data.Person
import `fun`.harshit.keelpeople.data.sinceText
import app.components.G1_2
import app.components.N0_2
import U.g_2

internal class StayTierContent(
    private val person: Person,
    private val stay: g0_2,
    private val actions: PersonActions,
    private val tier: i0_2,
    private val override: i0_2,
    private val ctx: i0_2,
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
        // The options are wrapped by g_2.c with their own key, and that wrapper goes to N0_2.g
        // together with the padded modifier.
        N0_2.g(
            androidx.compose.foundation.layout.a_2.i(
                Y.q_2.Companion,
                w1.n_2.a(),
                w1.n_2.b(),
            ),
            g_2.c(
                -940639938,
                StayTierOptions(stay, actions, tier, override, ctx),
                composer,
            ),
            composer,
            48,
        )
        // This String is the row's trailing text.
        val since: String = sinceText(person.lastContactMs)
        val tint =
            if (person.overdue) {
                G1_2
                    .a()
                    .p
            } else {
                G1_2.a().h
            }
        // The supporting text is null when the person is not overdue.
        N0_2.p(
            "Last talked",
            null,
            if (person.overdue) "Overdue" else null,
            g_2.c(
                -1092493585,
                OverdueIcon(person),
                composer,
            ),
            since,
            tint,
            null,
            false,
            null,
            false,
            false,
            composer,
            3078,
            0,
            1986,
        )
    }
}
