/*
 * Turns a channel kind string into the color and icon shown for it; matching is exact and
 * case-sensitive, so unlisted kinds such as "Email" fall back to the muted color and generic icon.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.components.ChannelIcons
import app.components.theme

// Maps a channel kind to a palette color and an icon.
object ChannelLook {
  /**
   * Composable because theme() is read here; WhatsApp shares the success color with the phone
   * kinds.
   */
  @Composable
  fun color(kind: String): Color = when (kind) {
    "instagram" -> theme().accent
    "mobile", "phone", "call", "whatsapp" -> theme().success
    "sms", "email" -> theme().info
    else -> theme().textMuted
  }

  /**
   * Needs no theme, so it can be called outside composition; WhatsApp gets its own icon despite
   * sharing the phone color.
   */
  fun icon(kind: String): ImageVector = when (kind) {
    "instagram" -> ChannelIcons.instagram()
    "mobile", "phone", "call" -> ChannelIcons.phone()
    "whatsapp" -> ChannelIcons.whatsapp()
    "sms" -> ChannelIcons.sms()
    "email" -> ChannelIcons.email()
    else -> ChannelIcons.other()
  }
}
