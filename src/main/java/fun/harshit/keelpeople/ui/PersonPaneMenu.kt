/*
 * Draws the person pane's overflow menu, whose items open the Rename or Catchup dialog by setting
 * the shared dlg state, and shows nothing while details are null.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.components.ChannelIcons
import app.components.DropdownMenu
import app.components.MenuItem
import `fun`.harshit.keelpeople.data.Detail

@Composable
fun PersonPaneMenu(d: Detail?, dlg: MutableState<Dlg?>) {
    // The menu is only shown once the person's details are loaded.
    if (d != null) {
        // Each item's lambda is remembered so the same instance is kept across recompositions.
        DropdownMenu(
            listOf(
                MenuItem("Rename", remember { { dlg.value = Dlg.Rename } }, ChannelIcons.edit()),
                MenuItem("Log a catch-up", remember { { dlg.value = Dlg.Catchup } }, ChannelIcons.history()),
            ),
            ChannelIcons.more(),
        )
    }
}
