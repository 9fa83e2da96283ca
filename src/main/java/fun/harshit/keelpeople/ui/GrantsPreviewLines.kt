/*
 * Renders one note row for each line that Preview.lines builds from the grants passed in and the
 * current tier id.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.Preview

@Composable
internal fun GrantsPreviewLines(
    grants: Grants, tier: MutableState<String>
) {
    for (line in Preview.lines(grants, tier.value)) {
        NoteRow(line)
    }
}
