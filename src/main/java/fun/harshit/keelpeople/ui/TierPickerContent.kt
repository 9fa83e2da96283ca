/*
 * Draws one filter chip per entry of Tiers.ALL plus a "Not set" chip, and all of them read and
 * write the shared tierState. Which chip is selected is worked out from tierState on each
 * recomposition, so the chip with the stored id is marked and an empty id marks "Not set".
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.components.FilterChip
import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.Tiers

// The tier picker: picking a tier, or "Not set", clears the override and saves.
internal class TierPickerContent(
    private val tierState: MutableState<String>,
    private val overrideState: MutableState<Grants?>,
    private val actions: PersonActions,
    private val ctxState: MutableState<String>,
    private val stayState: MutableIntState,
) {
    @Composable
    operator fun invoke() {
        for (t in Tiers.ALL) {
            FilterChip(t.label, tierState.value == t.id,
                {
                    // Both writes come before save, which gets these same state holders and so
                    // sees the new tier and the cleared override.
                    tierState.value = t.id
                    overrideState.value = null
                    save(actions, tierState, overrideState, ctxState, stayState)
                })
        }
        FilterChip("Not set", tierState.value.isBlank(),
                                  {
                                      // An empty string means no tier, which is what the isBlank()
                                      // test above checks for.
                                      tierState.value = ""
                                      overrideState.value = null
                                      save(actions, tierState, overrideState, ctxState, stayState)
                                  })
    }
}
