/*
 * Robolectric UI tests for the person pane's Call and Message buttons, the "What Keel thinks"
 * section and the linking of people the app treats as one. Each test opens a person through a deep
 * link with openPerson, inside use so the activity closes at the end. It then drives the screen
 * and checks the result on the stub server over HTTP, or through intents the shadow application
 * records. Server writes land asynchronously, so checks poll with waitFor instead of asserting
 * once. The qualifiers give a 600dp by 2000dp screen.
 */
package `fun`.harshit.keelpeople

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keelpeople.data.Tiers
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The person pane's Call and Message, what Keel thinks, and linked profiles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h2000dp")
class PersonLinksTest {
    @get:Rule
    val rule = appRule()

    /**
     * Reads the id the server reports for a person record. After a link, p-dev reports p-asha;
     * after an unlink, p-meera-old reports itself again.
     */
    private fun idOf(id: String) = serverPerson(id)["id"]!!.jsonPrimitive.content
    /** What Keel thinks of how to talk to Asha, with her corrections laid over it (server side). */
    private fun howToTalk() = serverDetail("p-asha")["profile_effective"]!!.jsonObject["how_to_talk"]!!.jsonPrimitive.content

    /**
     * The first pane fires ACTION_DIAL and ACTION_SENDTO with the same number. Once no activity
     * can take them, each button shows its own text. The second person's Call button is disabled.
     */
    @Test fun callAndMessageThePhoneOrToast() {
        rule.openPerson("p-asha", "Asha Rao").use {
            val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
            // Drains intents recorded before this point, such as the launch, so each later
            // nextStartedActivity returns the intent the last click fired.
            while (app.nextStartedActivity != null) Unit
            rule.onNodeWithText("Call").performClick()
            val dial = app.nextStartedActivity
            assertEquals(listOf(Intent.ACTION_DIAL, "tel:+919845012345"), listOf(dial.action, dial.dataString))
            rule.onNodeWithText("Message").performClick()
            val sms = app.nextStartedActivity
            assertEquals(listOf(Intent.ACTION_SENDTO, "smsto:+919845012345"), listOf(sms.action, sms.dataString))

            // No app on the device can take them now.
            app.checkActivities(true)
            // With checkActivities(true), the shadow application refuses intents that no activity
            // resolves. The app's start fails, and the tests below wait for the app's fallback
            // texts.
            rule.onNodeWithText("Call").performClick()
            rule.waitForText("No phone app could open.")
            rule.onNodeWithText("Message").performClick()
            rule.waitForText("No messaging app could open.")
        }
        rule.openPerson("p-rohan", "Rohan Mehta").use {
            rule.onNodeWithText("Call").assertIsNotEnabled()
        }
    }

    /**
     * Tapping the AI line opens a correction dialog, and saving it changes the server's
     * profile_effective. Removing the correction brings back the AI value.
     */
    @Test fun aiProfileCorrectAndGoBack() {
        rule.openPerson("p-asha", "Asha Rao").use {
            val ai = "Direct, with a bit of humour"
            rule.scrolled("What Keel thinks").performClick()
            rule.scrolled(ai).performClick()
            rule.inDialog("Correct: How to talk").assertExists()
            // The field is matched as the editable node inside the dialog, not by a label.
            rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextReplacement("Plain and kind")
            rule.inDialog("Save").performClick()
            // Polls the server, not the screen: the save only counts once profile_effective
            // carries the owner's text.
            rule.waitFor { howToTalk() == "Plain and kind" }
            rule.scrolled("Plain and kind").performClick()
            rule.inDialog("Remove my correction").performClick()
            rule.waitFor { howToTalk() == ai }
            // owner_override stays an object, but its how_to_talk key must be absent. A JsonNull
            // value would not equal null and would fail.
            assertEquals(null, (serverDetail("p-asha")["profile"] as JsonObject)["owner_override"]!!.jsonObject["how_to_talk"])
            rule.scrolled(ai).assertExists()
        }
    }

    /**
     * Expanding the section alone keeps the summary hidden. Only the reveal shows it, and
     * collapsing the section hides it again.
     */
    @Test fun aiProfileSensitiveNeedsReveal() {
        rule.openPerson("p-rohan", "Rohan Mehta").use {
            val summary = "Funny, often late"
            rule.scrolled("What Keel thinks").performClick()
            rule.onNodeWithText(summary).assertDoesNotExist()
            rule.scrolled("Show what Keel thinks").performClick()
            rule.scrolled(summary).assertExists()
            rule.scrolled("What Keel thinks").performClick()
            rule.onNodeWithText(summary).assertDoesNotExist()
        }
    }

    /**
     * Opens the similar person's pane, waiting for the known tier's blurb taken from Tiers.
     * Unlinking makes p-meera-old its own record again, drops the link line and lists the person
     * under People.
     */
    @Test fun similarPersonOpensThenUnlink() {
        rule.openPerson("p-asha", "Asha Rao").use {
            rule.scrolled("Meera Iyer").performClick()
            rule.waitForText(Tiers.byId("known")!!.blurb, substring = true)
            rule.scrolled("Linked with Meera I.")
            rule.scrolled("Unlink").performClick()
            rule.waitFor { idOf("p-meera-old") == "p-meera-old" }
            rule.waitFor { rule.onAllNodes(hasText("Linked with Meera I.")).fetchSemanticsNodes().isEmpty() }
            rule.onNodeWithContentDescription("People").performClick()
            rule.waitForText("Meera I.")
        }
    }

    /**
     * Links through the search sheet and a confirm dialog; the server then reports p-dev's id as
     * p-asha.
     */
    @Test fun linkThroughSamePersonSheet() {
        rule.openPerson("p-asha", "Asha Rao").use {
            rule.scrolled("Same person as\u2026").performClick()
            rule.onNode(hasSetTextAction() and hasText("Search people")).performTextInput("Dev")
            // The search waits out a pause counted on the main looper clock. Waiting until a
            // non-matching name is gone shows the filtered list has arrived before the click.
            rule.waitFor { rule.onAllNodes(hasText("Rohan Mehta")).fetchSemanticsNodes().isEmpty() }
            rule.onNodeWithText("Dev Courier").performClick()
            rule.inDialog("Link them?").assertExists()
            rule.inDialog("Link").performClick()
            rule.waitFor { idOf("p-dev") == "p-asha" }
            rule.waitForText("Linked with Dev Courier")
        }
    }

    /**
     * The suggested-duplicate row opens the same Link dialog without the search sheet.
     */
    @Test fun maybeSameRowOpensLinkDialog() {
        rule.openPerson("p-kabir", "Kabir Singh").use {
            rule.waitForText("Maybe the same person")
            rule.onNodeWithText("Kabir S.").performClick()
            rule.inDialog("Link").performClick()
            rule.waitFor { idOf("p-kabir2") == "p-kabir" }
        }
    }
}
