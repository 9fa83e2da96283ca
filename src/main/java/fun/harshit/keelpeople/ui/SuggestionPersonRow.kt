package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import app.components.IconComposables
import app.components.Sizes
import `fun`.harshit.keelpeople.data.Person

private class SuggestionPersonRow(
    private val person: Person,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Shows only the name and tier, at the row avatar size.
        IconComposables.Avatar(
            person.name,
            person.tier,
            Sizes.rowAvatar,
        )
    }
}

@Composable
fun PersonAvatar(person: Person) {
    SuggestionPersonRow(person)()
}
