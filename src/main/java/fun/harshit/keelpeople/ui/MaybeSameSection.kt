/*
 * Lists link candidates for the current person. Each Suggestion pairs a and b, and each row shows
 * whichever side is not this person. A tap passes that other Person to actions.open as Dlg.Link.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.components.IconComposables
import app.components.Sizes
import `fun`.harshit.keelpeople.data.Person
import `fun`.harshit.keelpeople.data.Suggestion

// The "maybe the same person" group: one row per candidate, each opening the link dialog.
internal class MaybeSameSection(
    private val candidates: List<Suggestion>,
    private val person: Person,
    private val actions: PersonActions,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        IconComposables.Section(
            title = "Maybe the same person",
            subtitle = "Link them and their WhatsApp, Instagram and calls become one person. You can undo it.",
        ) {
            // Rows keep the order of candidates, and an empty list gives a section with no rows.
            for (s in candidates) {
                // If a matches this person the row shows b, otherwise a. With a=P1, b=P2 and
                // person P1, the row is about P2.
                val other = if (s.a.id == person.id) s.b else s.a
                IconComposables.ListRow(
                    headline = other.name,
                    // Without a reason, fall back to the other person's channel kinds.
                    supporting = s.reason.ifBlank {
                        // Two channels of one kind and one of another give two labels joined by ",
                        // ". No channels join to a blank string, which becomes null rather than
                        // empty text.
                        other.channels.map { kindLabel(it.kind) }.distinct()
                            .joinToString(", ").ifBlank { null }
                    },
                    leading = { IconComposables.Avatar(other.name, other.tier, Sizes.rowAvatar) },
                    chevron = true,
                    onClick = { actions.open(Dlg.Link(other)) },
                )
            }
        }
    }
}
