/*
 * Places FactsContent for the given detail and actions inside a section titled "About them". Its
 * subtitle says Keel also adds what it learns.
 */
package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import app.components.N0_2
import U.g_2

internal class FactsSection(
    private val detail: Detail,
    private val actions: PersonActions,
) : (androidx.compose.foundation.lazy.a_2, M.m_2, Int) -> Unit {
    override operator fun invoke(
        scope: androidx.compose.foundation.lazy.a_2,
        composer: M.m_2,
        changed: Int,
    ) {
        // When the skip path is taken, no FactsContent is built and nothing is drawn.
        if ((changed and 0x11) == 16) {
            val skipping = composer as M.q_2
            if (skipping.x()) {
                skipping.L()
                return
            }
        }
        N0_2.s(
            null,
            "About them",
            "Facts worth remembering: birthdays, food, family, gifts, how you met. Keel adds what it learns too.",
            0.0F,
            g_2.c(-464360984, FactsContent(detail, actions), composer),
            composer,
            25008,
            9,
        )
    }
}
