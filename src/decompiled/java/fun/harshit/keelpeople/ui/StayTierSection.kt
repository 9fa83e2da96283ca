/*
 * Places StayTierContent inside a section titled "Stay in touch". Its subtitle says Keel nudges
 * when too long has passed.
 */
package `fun`.harshit.keelpeople.ui

import M.g0_2
import M.i0_2
import `fun`.harshit.keelpeople.data.Person
import app.components.N0_2
import U.g_2

internal class StayTierSection(
    private val person: Person,
    private val stay: g0_2,
    private val actions: PersonActions,
    private val tier: i0_2,
    private val override: i0_2,
    private val ctx: i0_2,
) : (androidx.compose.foundation.lazy.a_2, M.m_2, Int) -> Unit {
    override operator fun invoke(
        scope: androidx.compose.foundation.lazy.a_2,
        composer: M.m_2,
        changed: Int,
    ) {
        // Skipping needs bit 4 of changed set and bit 0 clear, as with 16 or 18, plus x() being
        // true.
        if ((changed and 0x11) == 16) {
            val skipping = composer as M.q_2
            if (skipping.x()) {
                skipping.L()
                return
            }
        }
        // A new StayTierContent is built on each call, so the section always holds this call's
        // person and state holders.
        N0_2.s(
            null,
            "Stay in touch",
            "Keel nudges you when too long has passed.",
            0.0F,
            g_2.c(
                -749496887,
                StayTierContent(person, stay, actions, tier, override, ctx),
                composer,
            ),
            composer,
            25008,
            9,
        )
    }
}
