/*
 * Wraps the linked profiles list in a titled section for one lazy list item, passing the same
 * detail and actions down to the list builder.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelpeople.data.Detail
import app.components.IconComposables

internal class LinkedProfilesSectionLambda(
    private val detail: Detail,
    private val actions: PersonActions
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        IconComposables.Section(
            title = "Linked profiles",
            subtitle = "Everything that is this one person across WhatsApp, Instagram, SMS and calls.",
            content = { LinkedProfilesLambda(detail, actions)() }
        )
    }
}
