/*
 * Builds a full-width row of four equally weighted action tiles for one person, and each tile
 * hands its tap to the shared PersonActions. The phone number is fixed at construction, so the row
 * only picks up a new number when a new instance is made.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.components.ChannelIcons
import app.components.Spacing

// Four quick actions in one row; Call and Message are disabled without a phone number.
internal class ContactActionRow(
    private val margin: Dp,
    private val phone: String?,
    private val actions: PersonActions,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each tile takes weight 1f, so the four split the width left after the Spacing.gap()
        // spaces evenly.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = margin),
            horizontalArrangement = Arrangement.spacedBy(Spacing.gap()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The phone?.let guard matches the enabled test, so even if this lambda ran with no
            // number it would do nothing.
            ActionTile(ChannelIcons.Call(), "Call",
                { phone?.let { actions.call(it) } },
                Modifier.weight(1f), enabled = phone != null)
            ActionTile(ChannelIcons.Message(), "Message",
                { phone?.let { actions.message(it) } },
                Modifier.weight(1f), enabled = phone != null)
            // Catch-up and Link need no number and pass no enabled argument, so they use whatever
            // ActionTile does when it is omitted.
            ActionTile(ChannelIcons.Catchup(), "Catch-up",
                { actions.open(Dlg.Catchup) }, Modifier.weight(1f))
            ActionTile(ChannelIcons.Link(), "Link",
                { actions.open(Dlg.Merge) }, Modifier.weight(1f))
        }
    }
}
