/*
 * Runs MainActivity under Robolectric against StubWorld's server and checks the People home end to
 * end. It covers the first list, search and filters, the error card and retry, and opening a
 * person in narrow and wide layouts. It also covers person links at launch and through
 * onNewIntent, linking and dismissing duplicate pairs, and the ask-agent switch. The default
 * qualifiers give a 411dp-wide screen, below the 720dp wide threshold, so the list and the person
 * replace each other unless a test overrides the width. The server helper reads state over HTTP,
 * bypassing the app, to confirm writes landed.
 */
package `fun`.harshit.keelpeople

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import `fun`.harshit.keelpeople.data.PeopleApi
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.StubWorld

/** The People home's jobs through MainActivity against the stand-ins: list, open, suggestions, ask-agent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest {
    @get:Rule
    val rule = appRule()

    /**
     * Turns a timeout into an assertion that lists the texts on screen, so a failure shows what is
     * visible.
     */
    private fun waitGone(text: String) = try { rule.waitFor { !rule.shows(text) } } catch (e: ComposeTimeoutException) {
        throw AssertionError("\"$text\" did not go; the screen shows: " + Screen.texts(rule), e)
    }
    /**
     * Matches only clickable nodes with this text and clicks through semantics instead of a touch
     * gesture.
     */
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
    private fun server(path: String) = URL(StubWorld.server!!.baseUrl + "/actions/people" + path).readText()

    @Test fun startShowsPeopleWithTheProviderToken() {
        launchApp().use {
            // The count header for the server's six people.
            rule.waitForText("6 people")
            for (name in listOf("Asha Rao", "Rohan Mehta", "Meera Iyer", "Kabir Singh", "Kabir S.", "Dev Courier")) assertTrue(name, rule.shows(name))
            assertEquals(StubWorld.TOKEN, PeopleEnv.token)
        }
    }

    @Test fun searchFiltersEmptyResultsAndRefresh() {
        launchApp().use {
            rule.waitForText("6 people")
            val search = rule.onNode(hasSetTextAction())
            // "kab" matches both Kabirs, so the count drops to 2.
            search.performTextInput("kab")
            rule.waitForText("2 people")
            assertTrue(rule.shows("Kabir Singh") && rule.shows("Kabir S.") && !rule.shows("Asha Rao"))
            search.performTextReplacement("zzz")
            rule.waitForText("No one matches \"zzz\"")
            search.performTextClearance()
            // The query is cleared first so that the filter alone decides; Family leaves only Asha
            // Rao.
            click("Family")
            rule.waitForText("1 person")
            assertTrue(rule.shows("Asha Rao") && !rule.shows("Rohan Mehta"))
            click("Not set")
            rule.waitForText("2 people")
            assertTrue(rule.shows("Kabir Singh") && rule.shows("Kabir S.") && !rule.shows("Asha Rao"))
            click("Overdue")
            // With the overdue filter, only Rohan Mehta is left.
            rule.waitFor { rule.shows("1 person") && rule.shows("Rohan Mehta") }
            assertFalse(rule.shows("Kabir S."))
            click("Blocked")
            // The query is empty and a filter is set, so the empty state reads "No one here" with
            // "Try another filter.".
            rule.waitForText("No one here")
            assertTrue(rule.shows("Try another filter."))
            click("All")
            rule.waitForText("Dev Courier")
            // Renames on the server directly, so the new name can only appear through Refresh
            // refetching.
            runBlocking { PeopleApi.rename("p-dev", "Dev Parcel") }
            click("Refresh")
            rule.waitForText("Dev Parcel")
        }
    }

    @Test fun errorCardShows404TextAndRetries() {
        // A server without the people endpoints answers 404 (not an IOException, so no cached copy is served).
        System.setProperty("keel.base_url", StubWorld.start().baseUrl + "/gone")
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("People did not load")
            assertTrue(rule.shows("Your server does not have people yet. It is being built; try again later."))
            // Points the app back at the real endpoints before Retry, so the retry succeeds.
            System.setProperty("keel.base_url", StubWorld.server!!.baseUrl)
            click("Retry")
            rule.waitForText("6 people")
            assertFalse(rule.shows("People did not load"))
        }
    }

    @Test fun tapOpensPersonAndBackCloses() {
        launchApp().use { scenario ->
            rule.waitForText("Meera Iyer")
            rule.onNodeWithText("Meera Iyer").performClick()
            rule.waitForText("Catch-up")
            // In the narrow layout the list is hidden while a person is open.
            assertFalse(rule.shows("6 people"))
            // Back goes through the screen's BackHandler, which clears the selection.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("6 people")
            assertFalse(rule.shows("Catch-up"))
        }
    }

    @Test @Config(qualifiers = "w1024dp-h768dp")
    fun wideShowsListAndPersonSideBySide() {
        launchApp().use {
            rule.waitForText("Asha Rao")
            // The wide layout shows the placeholder pane while no one is selected.
            assertTrue(rule.shows("Pick someone"))
            rule.onNodeWithText("Asha Rao").performClick()
            rule.waitForText("Catch-up")
            assertTrue(rule.shows("6 people") && !rule.shows("Pick someone"))
            // No node described as "People" exists in the wide layout, while the link test finds
            // one in the narrow person view.
            assertTrue(rule.onAllNodes(hasContentDescription("People")).fetchSemanticsNodes().isEmpty())
        }
    }

    @Test fun personLinksOpenThePersonAndAnUnknownIdShows404() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Checks that the manifest routes a person link to MainActivity.
        val resolved = context.packageManager.resolveActivity(personLink("p-meera"), 0)
        assertEquals(MainActivity::class.java.name, resolved?.activityInfo?.name)
        // An unknown id opens the person pane, which shows the server's 404 text.
        launchApp(personLink("p-nobody")).use { scenario ->
            rule.waitForText("Your server does not have this part of People yet. It is being built; try again later.")
            // A link while running comes through onNewIntent; the launch intent is put back after, as ActivityScenario tracks it.
            scenario.onActivity { val first = it.intent; InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, personLink("p-meera")); it.intent = first }
            rule.waitForText("Catch-up")
            assertTrue(rule.shows("Meera Iyer"))
            assertNotNull(rule.onNodeWithContentDescription("People").fetchSemanticsNode())
        }
    }

    @Test fun samePersonMergesAndRefreshes() {
        // PeopleEnv is initialised before launch so its store can be written, and the stored
        // "dismissed" value is emptied.
        PeopleEnv.init(RuntimeEnvironment.getApplication())
        PeopleEnv.store.put("dismissed", "")
        launchApp().use {
            rule.waitForText("1 possible duplicate")
            click("1 possible duplicate")
            rule.waitForText("Same person")
            click("Same person")
            rule.waitForText("Linked. You can undo it from the person's page.")
            // Linking folds the two Kabirs together, so six people become five after the reload.
            rule.waitForText("5 people")
            // Confirms on the server that only one person matches kabir.
            assertTrue(server("?q=kabir").contains("\"total\":1"))
            waitGone("1 possible duplicate")
        }
    }

    @Test fun notTheSameIsNotOfferedAgain() {
        PeopleEnv.init(RuntimeEnvironment.getApplication())
        PeopleEnv.store.put("dismissed", "")
        launchApp().use {
            rule.waitForText("1 possible duplicate")
            click("1 possible duplicate")
            rule.waitForText("Not the same")
            click("Not the same")
            // Dismissing hides the pair at once, with no network call.
            waitGone("Not the same")
            waitGone("1 possible duplicate")
            runBlocking { PeopleApi.rename("p-dev", "Dev Parcel") }
            click("Refresh")
            rule.waitForText("Dev Parcel")
            // The server still suggests the pair; the banner must not come back once it has loaded.
            assertTrue(server("/suggest_merges").contains("p-kabir2"))
            // A success here would mean the banner came back; the wait is expected to time out
            // after 1.5 seconds.
            assertFalse(runCatching { rule.waitFor(1_500) { rule.shows("1 possible duplicate") } }.isSuccess)
            assertTrue(rule.shows("6 people"))
        }
    }

    @Test fun askAgentSwitchIsKeptByTheServer() {
        launchApp().use {
            rule.waitForText("6 people")
            click("Ask the agent")
            rule.waitForText("Let people ask the agent")
            rule.waitForText("Is he free tonight?", substring = true)
            // The server starts with the agent off.
            assertTrue(rule.shows("The agent is off"))
            click("Let people ask the agent")
            waitGone("The agent is off")
            assertTrue(server("/ask_agent").contains("\"enabled\":true"))
            click("Let people ask the agent")
            rule.waitForText("The agent is off")
            assertTrue(server("/ask_agent").contains("\"enabled\":false"))
            // The notice's "Turn on" chip is the second way to enable the agent, and it reaches
            // the server the same way.
            click("Turn on")
            waitGone("The agent is off")
            assertTrue(server("/ask_agent").contains("\"enabled\":true"))
        }
    }
}
