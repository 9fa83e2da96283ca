package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import app.components.SurfaceTokens
import `fun`.harshit.keelpeople.data.Person

private class SuggestionPersonRow(
    private val x: Person,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Shows only the name and tier on the fixed row surface.
        app.components.IconComposables.PersonTile(
            x.name,
            x.tier,
            SurfaceTokens.row,
            null,
            false,
        )
    }
}
