package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.components.IconComposables.Section
import app.components.Spacing
import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.Tiers

// What they see: the tier, the override toggles, and the preview. Two sections: who can learn
// what, and what they hear. The tier and override are passed in as state.
@Composable
internal fun LazyItemScope.BodyGrantsSection(
    tier: MutableState<String>,
    override: MutableState<Grants?>,
    actions: PersonActions,
    ctx: MutableState<String>,
    stay: MutableIntState,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
        // Recomputed on every recomposition from tier and override, so both sections reflect edits
        // right away.
        val grants = Tiers.effective(tier.value, override.value)
        val preset = Tiers.byId(tier.value)
        // When Tiers.byId finds no tier, the blurb falls back to the stranger text.
        Section(title = "Who can learn what",
            subtitle = (preset?.blurb ?: "Not set: treated like a stranger. They are only told you are busy.")
                    + " This decides what Keel tells them when they call or text."
        ) { GrantsToggles(grants, override, actions, tier, ctx, stay) }
        // Gets the same grants as the toggles, so the preview matches what they show.
        Section(title = "What they would hear") { GrantsPreviewLines(grants, tier) }
    }
}
