/*
 * Robolectric UI tests for the person pane's rename, tier and grant controls, context text,
 * contact rhythm and its error state. Each test opens the pane by deep link, acts on it, and polls
 * the stub server's person record until the write shows. Only then does it check the screen. The
 * last test starts from an unknown id, which never reaches the pane.
 */
package `fun`.harshit.keelpeople

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The person pane's rename, who can learn what, context and rhythm. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h2000dp")
class PersonTest {
    @get:Rule
    val rule = appRule()

    /** Asha's [key] as the server holds it. */
    private fun asha(key: String) = serverPerson("p-asha")[key]
    /**
     * Fails with a null-pointer error when the key is missing, so only use it for keys the server
     * always returns.
     */
    private fun ashaText(key: String) = asha(key)!!.jsonPrimitive.content

    /**
     * A name of only spaces is refused: the dialog stays open and the server keeps the old name. A
     * real name is then saved and shown.
     */
    @Test fun renameFromMenuRefusesBlank() {
        rule.openPerson("p-asha", "Asha Rao").use {
            rule.onNodeWithContentDescription("More").performClick()
            rule.onNodeWithText("Rename").performClick()
            rule.dialogField("Name").performTextReplacement("   ")
            rule.inDialog("Save").performClick()
            // waitForIdle lets any pending effect run before the checks that nothing was written.
            rule.waitForIdle()
            rule.inDialog("Rename").assertExists()
            assertEquals("Asha Rao", ashaText("name"))

            rule.dialogField("Name").performTextReplacement("Asha Rao Kumar")
            rule.inDialog("Save").performClick()
            rule.waitFor { ashaText("name") == "Asha Rao Kumar" }
            rule.waitForText("Asha Rao Kumar")
        }
    }

    /**
     * Choosing Close saves the tier and leaves grants as JsonNull, so the preset applies and the
     * agent line goes. Turning on "Can ask the agent" stores a grants object. "Back to the Close
     * preset" sets it back to null and hides itself.
     */
    @Test fun tierGrantAndPresetReset() {
        rule.openPerson("p-asha", "Asha Rao").use {
            val agentLine = "Can text your agent a question and get an answer within these rules."
            rule.onNodeWithText(agentLine).assertExists()
            rule.onNodeWithText("Close").performClick()
            rule.waitForText("Saved")
            rule.waitFor { ashaText("tier") == "close" }
            assertEquals(JsonNull, asha("grants"))
            rule.onNodeWithText(agentLine).assertDoesNotExist()
            rule.onNodeWithText("tells them the area", substring = true).assertExists()

            rule.scrolled("Can ask the agent").performClick()
            rule.waitFor { (asha("grants") as? JsonObject)?.get("ask_agent")?.jsonPrimitive?.content == "true" }
            rule.waitForText(agentLine)

            rule.scrolled("Back to the Close preset").performClick()
            rule.waitFor { asha("grants") == JsonNull }
            rule.onNodeWithText(agentLine).assertDoesNotExist()
            rule.onNodeWithText("Back to the Close preset").assertDoesNotExist()
        }
    }

    @Test fun contextAndRhythm() {
        rule.openPerson("p-asha", "Asha Rao").use {
            rule.scrolled("Stay in touch")
            // Excludes dialog buttons; the pane's own Save only appears once the context text
            // changes.
            rule.onNode(hasText("Save") and !hasAnyAncestor(isDialog())).assertDoesNotExist()
            rule.onNodeWithText("My older cousin in Bengaluru").performTextReplacement("Cousin, now in Pune")
            rule.onNode(hasText("Save") and !hasAnyAncestor(isDialog())).performClick()
            rule.waitFor { ashaText("context") == "Cousin, now in Pune" }

            rule.onNodeWithText("2 weeks").assertIsSelected()
            rule.onNodeWithText("Monthly").performClick()
            // The number is read as the primitive's text, so the check compares against "30".
            rule.waitFor { ashaText("stay_in_touch_days") == "30" }
            rule.onNodeWithText("Overdue").assertDoesNotExist()
        }
        rule.openPerson("p-rohan", "Rohan Mehta").use {
            rule.scrolled("Last talked")
            rule.onNodeWithText("Overdue").assertExists()
            // For this stub person the pane shows Overdue with the last contact given as 30 days
            // ago.
            rule.onNodeWithText("30 days ago").assertExists()
        }
    }

    /**
     * Launches directly, since openPerson would wait for a pane that never shows; the error text
     * and Retry are checked instead.
     */
    @Test fun unknownPersonShowsErrorWithRetry() {
        launchApp(personLink("p-nobody")).use {
            rule.waitForText("Your server does not have this part of People yet", substring = true)
            rule.onNodeWithText("Retry").assertExists()
        }
    }
}
