package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.components.ErrorState
import app.components.IconComposables
import app.components.Spacing
import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.Suggestion

/// PersonPane's content: the error (clicking it bumps [tickState]),
/// a placeholder while [detail] is still null, or the person's [Body].
internal class PersonPaneContent(
    private val detail: Detail?,
    private val actions: PersonActions,
    private val candidates: List<Suggestion>,
    private val errorState: MutableState<String?>,
    private val tickState: MutableIntState,
) {
    @Composable
    operator fun invoke(p: PaddingValues) {
        when {
            // Checked before the plain null case, so an error wins over the placeholder. Once a
            // detail exists, Body always shows, even if errorState still holds an error.
            detail == null && errorState.value != null ->
                ErrorState(
                    errorState.value!!,
                    Modifier
                        .padding(top = p.calculateTopPadding()),
                    { tickState.value = tickState.value + 1 },
                )
            // Reached only with no detail and no error. The top padding here is the top padding
            // plus Spacing.small.
            detail == null ->
                IconComposables.Loader(
                    Modifier
                        .padding(top = p.calculateTopPadding() + Spacing.small),
                    6,
                )
            else -> Body(detail, actions, candidates, p)
        }
    }
}
