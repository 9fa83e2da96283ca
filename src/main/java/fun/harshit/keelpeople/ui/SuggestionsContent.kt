/*
 * Lays out the suggested same-person pairs as stacked sections, one per entry in shown, in list
 * order. Each section has a row for each of the two people, then a row of two chips that pass that
 * section's suggestion to onNot or onSame. The caller decides what those choices do.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.keelpeople.data.Suggestion
import app.components.ChipKind
import app.components.Spacing
import app.components.StyledChip
import app.components.IconComposables.ListRow
import app.components.IconComposables.Section

/**
 * Each suggestion shows both people, with the kinds of channel they can be reached on, followed by the two choices.
 */
@Composable
internal fun SuggestionsContent(
    shown: List<Suggestion>,
    onDismiss: () -> Unit,
    onSame: (Suggestion) -> Unit,
    onNot: (Suggestion) -> Unit,
) {
    Column {
        for (s in shown) {
            Section {
                for (person in listOf(s.a, s.b)) {
                    // Channel kinds are turned into labels and deduplicated, so two channels of
                    // one kind are listed once. With no channels the joined text is blank, and the
                    // row reads "No channel".
                    ListRow(
                        person.name,
                        supporting = person.channels.map { kindLabel(it.kind) }.distinct().joinToString(", ")
                            .ifBlank { "No channel" },
                        leading = { PersonAvatar(person) },
                    )
                }
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = Spacing.large, vertical = Spacing.small),
                    horizontalArrangement = Arrangement.spacedBy(Spacing.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each chip's click lambda is remembered per callback and suggestion, so it is
                    // rebuilt only when one of them changes. Equal weights split the row in half.
                    StyledChip("Not the same", remember(onNot, s) { { onNot(s) } }, Modifier.weight(1f), ChipKind.Tonal)
                    StyledChip("Same person", remember(onSame, s) { { onSame(s) } }, Modifier.weight(1f))
                }
            }
        }
    }
}
