package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelpeople.data.Similar
import app.components.ColorLabel
import app.components.Sizes
import androidx.compose.ui.Modifier

/**
 * Name cell for a similar person; whitespace-only names also count as blank and show the id.
 */
internal class SimilarNameLambda(private val similar: Similar) {
    @Composable
    operator fun invoke() {
        val name = similar.name
        // Falls back to the id when the name is blank.
        val label = if (name.isBlank()) similar.id else name
        // A blank colour gives muted initials.
        ColorLabel(label, "", Sizes.rowAvatar, Modifier)
    }
}

@Composable
internal fun similarNameContent(s: Similar) = SimilarNameLambda(s)()
