/*
 * Robolectric UI tests that add, edit and remove facts, commitments and catch-ups through the
 * person pane's dialogs. Each one checks the rows the stub server keeps for p-asha. Each step
 * clicks a row or button, saves, then polls the server's detail arrays until the change lands.
 * Some steps first check that a dialog refuses bad input and writes nothing. The en-rUS qualifier
 * fixes the locale, so date picker labels parse with a US pattern.
 */
package `fun`.harshit.keelpeople

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubWorld

/** The person pane's facts, promises and catch-ups, each kept by the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS-w600dp-h2000dp")
class PersonRecordsTest {
    @get:Rule
    val rule = appRule()

    /**
     * Fetches the detail afresh on each call, so a waitFor lambda sees each new server state.
     */
    private fun items(key: String) = serverDetail("p-asha")[key]!!.jsonArray.map { it.jsonObject }
    /**
     * Gives the field's string content, or null when the key is missing.
     */
    private fun JsonObject.s(k: String) = this[k]?.jsonPrimitive?.content

    /**
     * An empty fact and a slash-separated date are both refused in the dialog. A date picked in
     * the picker fills the field as an ISO date. An edit keeps the fact's id, and a delete removes
     * it.
     */
    @Test fun factAddEditDeleteWithChecks() {
        rule.openPerson("p-asha", "Asha Rao").use {
            rule.scrolled("Add a fact").performClick()
            rule.inDialog("Save").performClick()
            rule.inDialog("Write the fact.").assertExists()
            rule.inDialog("Food and drink").performClick()
            rule.dialogField("About").performTextInput("Coffee")
            rule.dialogField("Fact").performTextInput("Filter coffee")
            rule.dialogField("Date").performTextInput("2026/11/02")
            rule.inDialog("Save").performClick()
            rule.inDialog("Date must look like 2026-11-02.").assertExists()
            // The stub starts with two facts, so this proves neither refused save reached the
            // server.
            assertEquals(2, items("facts").size)

            // The date picker: a tapped day comes back as YYYY-MM-DD.
            rule.dialogField("Date").performTextClearance()
            rule.onNodeWithContentDescription("Pick a date").performClick()
            // Day cells are clickable dialog nodes whose label holds ", 20" from the year, as in
            // "Monday, November 2, 2026". The first match is taken.
            val days = rule.onAllNodes(hasAnyAncestor(isDialog()) and hasClickAction() and hasText(", 20", substring = true))
            val label = days.fetchSemanticsNodes()[0].config[SemanticsProperties.Text][0].text
            // The current day's label starts with "Today, ", so that prefix is stripped first. The
            // rest parses with the US pattern, and toString gives the ISO form, e.g. 2026-11-02.
            val day = LocalDate.parse(label.removePrefix("Today, "), DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US)).toString()
            days[0].performClick()
            rule.inDialog("OK").performClick()
            rule.dialogField("Date").assertTextContains(day)
            rule.inDialog("Save").performClick()
            rule.waitFor { items("facts").any { it.s("value") == "Filter coffee" } }
            // Takes the last entry, as a new fact is expected at the end of the server's list.
            val fact = items("facts").last()
            assertEquals(listOf("food", "Coffee", day), listOf(fact.s("kind"), fact.s("key"), fact.s("date")))

            // Rows show as "value (date)", so the edit dialog opens from that exact text.
            rule.scrolled("Filter coffee ($day)").performClick()
            rule.dialogField("Fact").performTextReplacement("Filter coffee, no sugar")
            rule.inDialog("Save").performClick()
            // Matching on the id checks that the edit changed the same fact and did not add a new
            // one.
            rule.waitFor { items("facts").any { it.s("id") == fact.s("id") && it.s("value") == "Filter coffee, no sugar" } }

            rule.scrolled("Filter coffee, no sugar ($day)").performClick()
            rule.inDialog("Delete").performClick()
            rule.waitFor { items("facts").none { it.s("id") == fact.s("id") } }
            assertEquals(2, items("facts").size)
        }
    }

    /**
     * An empty promise is refused. "They promised" with a due date is stored as they_owe and open,
     * then the two rows are marked done and dropped.
     */
    @Test fun promiseAddDoneDrop() {
        rule.openPerson("p-asha", "Asha Rao").use {
            rule.scrolled("Add a commitment").performClick()
            rule.inDialog("Save").performClick()
            rule.inDialog("Write what was promised.").assertExists()
            rule.inDialog("They promised").performClick()
            rule.dialogField("What").performTextInput("Send the wedding photos")
            rule.dialogField("Due").performTextInput("2026-01-05")
            rule.inDialog("Save").performClick()
            // One commitment exists at the start, so a size of two means the add landed.
            rule.waitFor { items("commitments").size == 2 }
            val added = items("commitments").last()
            assertEquals(listOf("Send the wedding photos", "2026-01-05", "they_owe", "open"),
                listOf(added.s("text"), added.s("due"), added.s("direction"), added.s("status")))
            rule.waitForText("They promised \u00b7 due 2026-01-05")

            // Rows keep the server's order: the camera lens first.
            rule.onAllNodesWithText("Done")[0].performClick()
            rule.waitFor { items("commitments")[0].s("status") == "done" }
            // Once the first row is done only the new row still offers Drop, so the single-node
            // lookup below finds it.
            rule.waitFor { rule.onAllNodesWithText("Drop").fetchSemanticsNodes().size == 1 }
            rule.onNodeWithText("Drop").performClick()
            // Index 1 is the commitment added above.
            rule.waitFor { items("commitments")[1].s("status") == "dropped" }
        }
    }

    /**
     * The Catch-up tile logs a Gift with a note as a server interaction of kind gift. The More
     * menu item opens the same dialog.
     */
    @Test fun catchUpFromTileAndMenu() {
        rule.openPerson("p-asha", "Asha Rao").use {
            rule.onNodeWithText("Catch-up").performClick()
            rule.inDialog("Gift").performClick()
            rule.dialogField("Note").performTextInput("Gave her a book")
            rule.inDialog("Save").performClick()
            rule.waitFor { items("interactions").any { it.s("kind") == "gift" && it.s("note") == "Gave her a book" } }
            rule.scrolled("Gave her a book").assertExists()
            rule.onNodeWithText("Gift").assertExists()

            rule.onNodeWithContentDescription("More").performClick()
            // hasAnyAncestor(isPopup()) picks the dropdown item, not other nodes that could carry
            // the same text.
            rule.onNode(hasText("Log a catch-up") and hasAnyAncestor(isPopup())).performClick()
            rule.inDialog("Log a catch-up").assertExists()
        }
    }

    /**
     * A direct DELETE removes fact f-1 on the server. The pane, loaded earlier, still lists it, so
     * the app's own delete gets a 404 and shows the friendly text.
     */
    @Test fun failedEditShowsFriendlyToast() {
        rule.openPerson("p-asha", "Asha Rao").use {
            // The fact goes away on the server behind the app's back, so the app's delete gets a 404.
            (URL(StubWorld.server!!.baseUrl + "/actions/people/p-asha/facts/f-1").openConnection() as HttpURLConnection).run {
                requestMethod = "DELETE"
                setRequestProperty("Authorization", "Bearer ${StubWorld.TOKEN}")
                // Writes to the stub need the bearer token; a 200 confirms the fact is gone before
                // the app tries.
                assertEquals(200, responseCode)
            }
            rule.scrolled("Birthday (1994-03-12)").performClick()
            rule.inDialog("Delete").performClick()
            rule.waitForText("Your server does not have removing yet. It is being built; try again later.")
        }
    }
}
