/*
 * Shows one filter chip per STAY entry, each a pair of days and a label. A chip is selected when
 * its days equal stay.intValue. Tapping a chip stores its days in stay and then saves every field
 * through save, so a choice is kept without a separate Save action.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.keelpeople.data.Grants
import app.components.FilterChip

internal class StayTierOptions(
    private val stay: MutableIntState,
    private val actions: PersonActions,
    private val tier: MutableState<String>,
    private val override: MutableState<Grants?>,
    private val ctx: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // If two entries share a days value, both chips show as selected.
        for ((days: Int, label: String) in STAY) {
            val selected = stayOf(stay) == days
            // days is part of the key so each iteration caches its own callback.
            val onClick = remember(stay, days, actions, tier, override, ctx) {
                {
                    // This must run before save; otherwise save would read the previous days from
                    // stay.
                    setStay(stay, days)
                    save(actions, tier, override, ctx, stay)
                }
            }
            FilterChip(label, selected, onClick)
        }
    }
}

// The stay-in-touch days held in stay.
internal fun stayOf(stay: MutableIntState): Int = stay.intValue

/**
 * Writes straight into the state, so each chip's selected flag is recomputed on the next
 * recomposition.
 */
internal fun setStay(stay: MutableIntState, days: Int) {
    stay.intValue = days
}
