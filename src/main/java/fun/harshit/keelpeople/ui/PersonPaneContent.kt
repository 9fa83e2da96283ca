package `fun`.harshit.keelpeople.ui

import M.g0_2
import M.i0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.Suggestion

/// PersonPane's content: the error (clicking it bumps [tickState]),
/// a placeholder while [detail] is still null, or the person's [Body].
internal class PersonPaneContent(
    private val detail: Detail?,
    private val actions: PersonActions,
    private val candidates: List<Suggestion>,
    private val errorState: i0_2,
    private val tickState: g0_2,
) : @Composable s.g0_2.() -> Unit {
    @Composable
    override fun invoke(p: s.g0_2) {
        when {
            // Checked before the plain null case, so an error wins over the placeholder. Once a
            // detail exists, Body always shows, even if errorState still holds an error.
            detail == null && errorState.value != null ->
                app.components.N0_2.l(
                    errorState.value!!,
                    Y.q_2
                        .padding(top = p.d()),
                    { tickState.value = tickState.value + 1 },
                )
            // Reached only with no detail and no error. The top padding here is p.d() plus
            // w1.n_2.c().
            detail == null ->
                app.components.N0_2.B(
                    Y.q_2
                        .padding(top = p.d() + w1.n_2.c()),
                    6,
                )
            else -> Body(detail, actions, candidates, p)
        }
    }
}
