package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import app.components.Sizes
import `fun`.harshit.keelpeople.data.Person

internal class SuggestionPersonRow(
    private val x: Person,
) {
    @Composable
    operator fun invoke() {
        // Shows only the name and tier on the fixed row surface.
        app.components.IconComposables.Avatar(
            x.name,
            x.tier,
            Sizes.rowAvatar,
        )
    }
}
