/*
 * Builds the body of the stay-in-touch section: a chip row of day options, then a "Last talked"
 * row. The row shows sinceText of person.lastContactMs as its trailing text and OverdueIcon in
 * front. When person.overdue is true, the row adds the supporting text "Overdue" and colours the
 * trailing text with danger; otherwise it uses text.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.Person
import `fun`.harshit.keelpeople.data.sinceText
import app.components.ChipRow
import app.components.IconComposables
import app.components.Spacing
import app.components.theme

internal class StayTierContent(
    private val person: Person,
    private val stay: MutableIntState,
    private val actions: PersonActions,
    private val tier: MutableState<String>,
    private val override: MutableState<Grants?>,
    private val ctx: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // The options receive the same state holders that save needs, so tapping a chip saves at
        // once.
        ChipRow(
            Modifier.padding(
                horizontal = Spacing.large,
                vertical = Spacing.medium,
            ),
        ) { StayTierOptions(stay, actions, tier, override, ctx)() }
        // lastContactMs is passed unchanged; sinceText alone decides the wording.
        val since: String = sinceText(person.lastContactMs)
        // Overdue uses danger, matching OverdueIcon, so icon and text share a colour; otherwise text.
        val tint =
            if (person.overdue) {
                theme().danger
            } else {
                theme().text
            }
        // supporting stays null unless the person is overdue, so a person who is not overdue gets
        // no second line.
        IconComposables.ListRow(
            "Last talked",
            supporting = if (person.overdue) "Overdue" else null,
            leading = { OverdueIcon(person)() },
            trailingText = since,
            trailingColor = tint,
        )
    }
}
