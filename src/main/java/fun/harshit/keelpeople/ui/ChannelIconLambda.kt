/*
 * Draws the leading icon for one channel, with both the icon and its tint colour taken from the
 * channel's kind.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelpeople.data.Channel
import app.components.AppIcon

internal class ChannelIconLambda(private val channel: Channel) {
    @Composable
    operator fun invoke() {
        AppIcon(
            ChannelLook.icon(channel.kind),
            null,
            tint = ChannelLook.color(channel.kind)
        )
    }
}
