package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import app.components.ChannelIcons
import app.components.IconComposables
import components.appColors

// Composable lambdas used by the people home screen.
internal val homePlaceholder = @Composable { IconComposables.placeholder() }
/**
 * appColors() is read inside the lambda each time it composes, so the tint follows the current
 * palette.
 */
internal val homeWhatsappIcon = @Composable { IconComposables.icon(icon = ChannelIcons.whatsapp(), contentDescription = null, tint = appColors().calls) }
internal val homeMarkIcon = @Composable { IconComposables.icon(icon = ChannelIcons.peopleHomeMark(), contentDescription = null, tint = appColors().secondary) }
/**
 * Same shared mark as the person pane, but tinted with messages here rather than accent.
 */
internal val homeSharedIcon = @Composable { IconComposables.icon(icon = ChannelIcons.sharedMark(), contentDescription = null, tint = appColors().messages) }
