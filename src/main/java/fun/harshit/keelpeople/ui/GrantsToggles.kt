/*
 * Edits which details a person may learn, using a tier picker in a padded panel, six toggles over
 * the grants shown, and a reset chip that appears only while Tiers.isCustom is true. Every toggle
 * and the reset write the shared override state first and then call save. Save reads tier,
 * override, ctx and stay at that moment and hands them to actions.saveAccess. The editor holds no
 * state of its own, because the caller owns all four states.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.components.ChipKind
import app.components.ChipRow
import app.components.Panel
import app.components.Spacing
import app.components.StyledChip
import app.components.ToggleRow
import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.Tiers

/**
 * The toggles read from grants, which the caller passes in as the grants in effect, so an edit
 * copies those values rather than the stored override.
 */
@Composable
internal fun GrantsToggles(
    grants: Grants,
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
) {
    Panel(modifier = Modifier.padding(
        horizontal = Spacing.large, vertical = Spacing.small
    )) { GrantsTierEditor(override, actions, tier, ctx, stay) }

    // Flipping one toggle on a plain preset copies the whole grants object with only this flag
    // changed, so the new override carries every other preset value too.
    ToggleRow("Exact location", grants.locationExact, { v ->
        setLocationExact(grants, override, actions, tier, ctx, stay, v)
    }, subtitle = "The exact place you are right now")
    ToggleRow("Area", grants.locationArea, { v ->
        setLocationArea(grants, override, actions, tier, ctx, stay, v)
    }, subtitle = "The place or area, like college or home")
    ToggleRow("What you are doing", grants.status, { v ->
        setStatus(grants, override, actions, tier, ctx, stay, v)
    }, subtitle = "For example, in an interview or at the gym")
    ToggleRow("When you are free", grants.availability, { v ->
        setAvailability(grants, override, actions, tier, ctx, stay, v)
    }, subtitle = "If you are free and when you can call back")
    ToggleRow("Delivery address",
        grants.deliveryAddress,
        { v -> setDeliveryAddress(grants, override, actions, tier, ctx, stay, v) },
        subtitle = "Only for an order that is on its way, never your home address")
    ToggleRow("Can ask the agent",
        grants.askAgent,
        { v -> setAskAgent(grants, override, actions, tier, ctx, stay, v) },
        subtitle = "May text your agent a question and get an answer within these rules")

    // The reset chip appears only while Tiers.isCustom holds for this tier and override. After a
    // reset the override is null, and this check runs again on the next composition.
    if (Tiers.isCustom(tier.value, override.value)) {
        StyledChip(
            "Back to the " + Tiers.label(tier.value) + " preset",
            kind = ChipKind.Ghost,
            icon = Icons.Outlined.Refresh,
            onClick = { resetTier(override, actions, tier, ctx, stay) }
        )
    }
}

/**
 * The six setters differ only in which Grants field the copy changes; v is the new toggle value,
 * and everything else passes straight to saveGrants.
 */
private fun setLocationExact(
    grants: Grants,
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
    v: Boolean,
) = saveGrants(override, actions, tier, ctx, stay, grants.copy(locationExact = v))

private fun setLocationArea(
    grants: Grants,
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
    v: Boolean,
) = saveGrants(override, actions, tier, ctx, stay, grants.copy(locationArea = v))

private fun setStatus(
    grants: Grants,
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
    v: Boolean,
) = saveGrants(override, actions, tier, ctx, stay, grants.copy(status = v))

private fun setAvailability(
    grants: Grants,
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
    v: Boolean,
) = saveGrants(override, actions, tier, ctx, stay, grants.copy(availability = v))

private fun setDeliveryAddress(
    grants: Grants,
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
    v: Boolean,
) = saveGrants(override, actions, tier, ctx, stay, grants.copy(deliveryAddress = v))

private fun setAskAgent(
    grants: Grants,
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
    v: Boolean,
) = saveGrants(override, actions, tier, ctx, stay, grants.copy(askAgent = v))

// Writes the edited override and autosaves.
private fun saveGrants(
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
    grants: Grants,
) {
    // The state is written before saving so save reads the new override rather than the
    // previous one.
    override.value = grants
    // If Tiers.isCustom rejects the new override, save sends null grants while the override state
    // still holds the edited copy.
    save(actions, tier, override, ctx, stay)
}

// Clears the override so the person rides the preset again, and autosaves.
private fun resetOverride(
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
) {
    // With a null override, save sends null grants through either branch of its isCustom check, so
    // only tier, ctx and stay are stored.
    override.value = null
    save(actions, tier, override, ctx, stay)
}

/**
 * The tier is left as it is, so the person falls back to that tier's preset, and resetOverride
 * does all the work.
 */
private fun resetTier(
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
) = resetOverride(override, actions, tier, ctx, stay)

// The tier editor: one chip per tier plus "Not set", all in one chip row. Picking one clears the
// override and saves.
@Composable
internal fun GrantsTierEditor(
    override: MutableState<Grants?>,
    actions: PersonActions,
    tier: MutableState<String>,
    ctx: MutableState<String>,
    stay: MutableIntState,
) {
    // TierPickerContent returns a function, which the trailing () calls at once inside the
    // ChipRow's content.
    ChipRow { TierPickerContent(tier, override, actions, ctx, stay)() }
}

// Saves tier, context and rhythm together; grants only go along for a custom tier.
internal fun save(
    actions: PersonActions,
    tier: MutableState<String>,
    override: MutableState<Grants?>,
    ctx: MutableState<String>,
    stay: MutableIntState,
) {
    // All four values are read at call time, which is why callers write the override before
    // calling; the argument order is tier id, grants or null, ctx, then stay.
    actions.saveAccess(
        tier.value,
        if (Tiers.isCustom(tier.value, override.value)) override.value else null,
        ctx.value,
        stay.intValue,
    )
}
