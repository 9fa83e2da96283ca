package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import app.components.AppIcon
import app.components.ChannelIcons
import app.components.theme

// Composable lambdas used by the person pane.
internal object PersonPaneSingletons {
    val paneProviderIcon = @Composable { AppIcon(icon = ChannelIcons.provider(), contentDescription = null, tint = theme().info) }
    /**
     * The home screen tints this same mark with info; here it uses accent.
     */
    val linkedIcon = @Composable { AppIcon(icon = ChannelIcons.sharedMark(), contentDescription = null, tint = theme().accent) }
    val aiThoughtsIcon = @Composable { AppIcon(icon = ChannelIcons.personPaneMark(), contentDescription = null, tint = theme().accent) }
    /**
     * The pane's mark is read each time this lambda composes, not fixed when the value is
     * created.
     */
    val revealIcon = @Composable { AppIcon(icon = ChannelIcons.personPaneMark(), contentDescription = null, tint = theme().accent) }
    val paneSecondaryIcon = @Composable { AppIcon(icon = ChannelIcons.personPaneSecondaryMark(), contentDescription = null, tint = theme().textSecondary) }
    /**
     * Shown in place of worked-out details while the pane has none.
     */
    val paneEmptyNote = @Composable { NoteRow(text = "Nothing worked out yet. Keel reads a person's chats once you have talked to them.") }
}
