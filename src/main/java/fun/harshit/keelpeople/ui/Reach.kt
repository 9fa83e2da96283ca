package `fun`.harshit.keelpeople.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import `fun`.harshit.keelpeople.data.Channel

/** Reaching a person by phone: the number to use, and the dialer or messaging app opened on it. */
internal object Reach {
    /** The first phone channel's value; null when there is none. */
    fun phone(channels: List<Channel>): String? =
        channels.firstOrNull { it.kind in setOf("phone", "mobile", "call") && it.value.isNotBlank() }?.value

    /** Opens the dialer on [phone]; false when no app can. */
    fun call(ctx: Context, phone: String): Boolean = start(ctx, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    /** Opens a new text message to [phone]; false when no app can. */
    fun message(ctx: Context, phone: String): Boolean = start(ctx, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phone")))

    private fun start(ctx: Context, intent: Intent): Boolean = try {
        ctx.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
