package `fun`.harshit.keelpeople

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 4-6 of the person pane: rename, who can learn what, context and rhythm. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h2000dp")
class PersonTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun name(id: String) = serverPerson(id)["name"]!!.jsonPrimitive.content

    @Test fun renameFromMenuRefusesBlank() {
        rule.openPerson("p-asha", "Asha Rao").use {
            rule.onNodeWithContentDescription("More").performClick()
            rule.onNodeWithText("Rename").performClick()
            rule.dialogField("Name").performTextReplacement("   ")
            rule.inDialog("Save").performClick()
            rule.waitForIdle()
            rule.inDialog("Rename").assertExists()
            assertEquals("Asha Rao", name("p-asha"))

            rule.dialogField("Name").performTextReplacement("Asha Rao Kumar")
            rule.inDialog("Save").performClick()
            rule.waitForServer("p-asha") { name("p-asha") == "Asha Rao Kumar" }
            rule.waitForText("Asha Rao Kumar")
        }
    }

    @Test fun tierGrantAndPresetReset() {
        rule.openPerson("p-asha", "Asha Rao").use {
            val agentLine = "Can text your agent a question and get an answer within these rules."
            rule.onNodeWithText(agentLine).assertExists()
            rule.onNodeWithText("Close").performClick()
            rule.waitForServer("p-asha") { it["person"]!!.jsonObject["tier"]!!.jsonPrimitive.content == "close" }
            assertEquals(JsonNull, serverPerson("p-asha")["grants"])
            rule.onNodeWithText(agentLine).assertDoesNotExist()
            rule.onNodeWithText("tells them the area", substring = true).assertExists()

            rule.scrolled("Can ask the agent").performClick()
            rule.waitForServer("p-asha") { (it["person"]!!.jsonObject["grants"] as? kotlinx.serialization.json.JsonObject)?.get("ask_agent")?.jsonPrimitive?.content == "true" }
            rule.waitForText(agentLine)

            rule.scrolled("Back to the Close preset").performClick()
            rule.waitForServer("p-asha") { it["person"]!!.jsonObject["grants"] == JsonNull }
            rule.onNodeWithText(agentLine).assertDoesNotExist()
            rule.onNodeWithText("Back to the Close preset").assertDoesNotExist()
        }
    }
}
