/*
 * Shows an editable context field for one person, plus a Save chip that appears only while the
 * edited text differs from person.context. The text lives in the shared ctx state: it is read by
 * ctxOf and written by setCtx, so every keystroke updates ctx at once. Save passes actions, tier,
 * override, ctx and stay to save together. Each callback is remembered against exactly the values
 * it captures.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.Person
import app.components.InputField
import app.components.Spacing
import app.components.StyledChip

internal class ContextFieldContent(
    private val ctx: MutableState<String>,
    private val person: Person,
    private val actions: PersonActions,
    private val tier: MutableState<String>,
    private val override: MutableState<Grants?>,
    private val stay: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.fillMaxWidth().padding(Spacing.medium), verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
            val text = ctxOf(ctx)
            // Keyed only on ctx, so the same callback is reused for as long as the same state
            // holder is passed in.
            val onValueChange = remember(ctx) {
                { value: String -> setCtx(ctx, value) }
            }
            InputField(
                text,
                onValueChange,
                Modifier.fillMaxWidth(),
                placeholder = "For example: my mother, calls every evening, worries if I do not reply",
                singleLine = false,
                maxLines = 3,
            )
            // This check runs on each recomposition; typing the stored text back hides Save again.
            if (ctxOf(ctx) != person.context) {
                // Keyed on all five captured values, so a new holder for any of them yields a
                // fresh save callback.
                val onSave = remember(actions, tier, override, ctx, stay) {
                    { save(actions, tier, override, ctx, stay) }
                }
                StyledChip("Save", onSave)
            }
        }
    }
}

// The context text held in ctx.
internal fun ctxOf(ctx: MutableState<String>): String = ctx.value

/**
 * Writes straight into the state with no trimming or check, so readers of ctx.value see the new
 * text on their next recomposition.
 */
internal fun setCtx(ctx: MutableState<String>, value: String) {
    ctx.value = value
}
