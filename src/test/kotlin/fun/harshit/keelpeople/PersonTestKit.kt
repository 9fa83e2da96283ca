package `fun`.harshit.keelpeople

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import stubs.StubWorld

// Shared steps of the PersonTest classes: open a person by link, find things on the pane, read the stub server.

/** Starts the app at keelpeople://person/[id] and waits for the pane to show [name]. */
fun ComposeTestRule.openPerson(id: String, name: String): ActivityScenario<MainActivity> =
    launchApp(personLink(id)).also { waitForText(name); waitForText("Who can learn what") }

/** Scrolls the person's list to [text] and returns that node. */
fun ComposeTestRule.scrolled(text: String, substring: Boolean = false): SemanticsNodeInteraction {
    onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring))
    return onNode(hasText(text, substring) and !hasAnyAncestor(isDialog()))
}

/** A node with [text] in the open dialog or sheet. */
fun ComposeTestRule.inDialog(text: String, substring: Boolean = false) =
    onNode(hasText(text, substring) and hasAnyAncestor(isDialog()))

/** The text field labelled [label] in the open dialog. */
fun ComposeTestRule.dialogField(label: String) =
    onNode(hasSetTextAction() and hasText(label) and hasAnyAncestor(isDialog()))

/** The person as the stub server now holds them (GET needs no token). */
fun serverDetail(id: String): JsonObject =
    Json.parseToJsonElement(URL(StubWorld.server!!.baseUrl + "/actions/people/$id").readText()).jsonObject

fun serverPerson(id: String): JsonObject = serverDetail(id)["person"]!!.jsonObject
