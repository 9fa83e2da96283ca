package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelpeople.data.Person
import app.components.AppIcon
import app.components.ChannelIcons
import app.components.theme

/**
 * Icon tinted with danger when person.overdue and textSecondary otherwise; danger also tints the
 * "Last talked" text.
 */
internal class OverdueIcon(
    private val person: Person,
) {
    @Composable
    operator fun invoke() {
        AppIcon(
            ChannelIcons.overdue(),
            null,
            tint = if (person.overdue) {
                theme().danger
            } else {
                theme().textSecondary
            },
        )
    }
}
