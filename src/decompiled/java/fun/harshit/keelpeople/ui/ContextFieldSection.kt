/*
 * Places ContextFieldContent, built from the same six values, as the body of a section titled
 * "Context". The section's subtitle explains that Keel uses the text.
 */
package `fun`.harshit.keelpeople.ui

import M.g0_2
import M.i0_2
import `fun`.harshit.keelpeople.data.Person
import app.components.N0_2
import U.g_2

internal class ContextFieldSection(
    private val ctx: i0_2,
    private val person: Person,
    private val actions: PersonActions,
    private val tier: i0_2,
    private val override: i0_2,
    private val stay: g0_2,
) : (androidx.compose.foundation.lazy.a_2, M.m_2, Int) -> Unit {
    override operator fun invoke(
        scope: androidx.compose.foundation.lazy.a_2,
        composer: M.m_2,
        changed: Int,
    ) {
        // Here the mask is 0x11 and the target is 16, so the skip path needs bit 4 set and bit 0
        // clear. For example, changed 16 or 18 can skip, while 17 cannot.
        if ((changed and 0x11) == 16) {
            val skipping = composer as M.q_2
            if (skipping.x()) {
                skipping.L()
                return
            }
        }
        // A new ContextFieldContent is built on every call, so the body always holds this call's
        // person and state holders.
        N0_2.s(
            null,
            "Context",
            "Who this is to you. Keel uses it to decide what to say.",
            0.0F,
            g_2.c(
                -1034632790,
                ContextFieldContent(ctx, person, actions, tier, override, stay),
                composer,
            ),
            composer,
            25008,
            9,
        )
    }
}
