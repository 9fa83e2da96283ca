package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import app.components.Sizes
import `fun`.harshit.keelpeople.data.Person

private class SuggestionPersonRow(
    private val x: Person,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Shows only the name and tier on the fixed row surface.
        app.components.IconComposables.Avatar(
            x.name,
            x.tier,
            Sizes.rowAvatar,
        )
    }
}

@Composable
fun PersonAvatar(person: Person) {
    SuggestionPersonRow(person)()
}
