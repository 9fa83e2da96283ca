/*
 * Builds the body of the linked profiles section: one row per identity, then one row per merge
 * with an unlink chip, and finally a row that starts a new merge.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keelpeople.data.Detail
import app.components.IconComposables

internal class LinkedProfilesLambda(
    private val detail: Detail,
    private val actions: PersonActions
) {
    @Composable
    operator fun invoke() {
        for (channel in detail.identities) {
            // Blank identity values become null, so the row shows no supporting line.
            IconComposables.ListRow(
                kindLabel(channel.kind),
                supporting = channel.value.takeUnless { it.isBlank() },
                leading = { ChannelIconLambda(channel)() }
            )
        }
        // Each merge row carries its own unlink chip, and a blank reason is dropped the same way.
        for (info in detail.merges) {
            IconComposables.ListRow(
                "Linked with ${info.otherName}",
                supporting = info.reason.takeUnless { it.isBlank() },
                leading = PersonPaneSingletons.linkedIcon,
                trailing = { UnmergeLambda(actions, info)() }
            )
        }
        // This opens the merge dialog, and it is rebuilt only when actions changes.
        val onSamePerson = remember(actions) { { actions.open(Dlg.Merge) } }
        AddRow("Same person as…", onSamePerson)
    }
}
