package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import app.components.ChannelIcons
import app.components.AppIcon
import app.components.IconComposables
import app.components.theme

// Composable lambdas used by the people home screen.
internal val homePlaceholder = @Composable { IconComposables.Loader() }
/**
 * theme() is read inside the lambda each time it composes, so the tint follows the current
 * palette.
 */
internal val homeWhatsappIcon = @Composable { AppIcon(icon = ChannelIcons.whatsapp(), contentDescription = null, tint = theme().success) }
internal val homeMarkIcon = @Composable { AppIcon(icon = ChannelIcons.peopleHomeMark(), contentDescription = null, tint = theme().textSecondary) }
/**
 * Same shared mark as the person pane, but tinted with info here rather than accent.
 */
internal val homeSharedIcon = @Composable { AppIcon(icon = ChannelIcons.sharedMark(), contentDescription = null, tint = theme().info) }
