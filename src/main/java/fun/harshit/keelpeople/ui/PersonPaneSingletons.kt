package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import app.components.ChannelIcons
import app.components.IconComposables
import app.components.IconState
import components.appColors

// Composable lambdas used by the person pane.
internal val paneProviderIcon = @Composable { IconComposables.icon(icon = ChannelIcons.provider(), contentDescription = null, tint = appColors().messages) }
/**
 * The home screen tints this same mark with messages; here it uses accent.
 */
internal val paneSharedIcon = @Composable { IconComposables.icon(icon = ChannelIcons.sharedMark(), contentDescription = null, tint = appColors().accent) }
internal val paneMarkIcon = @Composable { IconComposables.icon(icon = ChannelIcons.personPaneMark(), contentDescription = null, tint = appColors().accent) }
/**
 * IconState.currentIcon is read each time this lambda composes, not fixed when the value is
 * created.
 */
internal val paneCurrentIcon = @Composable { IconComposables.icon(icon = IconState.currentIcon, contentDescription = null, tint = appColors().accent) }
internal val paneSecondaryIcon = @Composable { IconComposables.icon(icon = ChannelIcons.personPaneSecondaryMark(), contentDescription = null, tint = appColors().secondary) }
/**
 * Shown in place of worked-out details while the pane has none.
 */
internal val paneEmptyNote = @Composable { NoteRow(text = "Nothing worked out yet. Keel reads a person's chats once you have talked to them.") }
