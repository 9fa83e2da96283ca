/*
 * Draws an Unlink chip for one merge, and a tap on it asks the actions to undo that merge.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keelpeople.data.MergeInfo
import app.components.ChipKind
import app.components.StyledChip

internal class UnmergeLambda(
    private val actions: PersonActions,
    private val info: MergeInfo
) {
    @Composable
    operator fun invoke() {
        // Keyed on both actions and info, so each chip unlinks its own merge.
        val onUnlink = remember(actions, info) { { actions.unmerge(info) } }
        StyledChip("Unlink", onUnlink, kind = ChipKind.Ghost)
    }
}
