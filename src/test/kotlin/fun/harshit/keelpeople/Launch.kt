package `fun`.harshit.keelpeople

import android.content.Intent
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.test.StandardTestDispatcher
import stubs.StubWorld

/**
 * The compose rule of these tests. Its effects resume on the test's main thread, as they do on the
 * app's main thread; the rule's default (unconfined) dispatcher would resume them on the background
 * thread that a load ran on, and a state written there is sometimes not shown.
 */
@OptIn(ExperimentalTestApi::class)
fun appRule() = createEmptyComposeRule(StandardTestDispatcher())

/** Starts the stand-ins in stubs/, then MainActivity (with [intent] when given). */
fun launchApp(intent: Intent? = null, signedIn: Boolean = true): ActivityScenario<MainActivity> {
    StubWorld.start(signedIn)
    return if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
}

/** Waits until [text] shows (the app loads on background threads); on time-out, says what does show. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) = try {
    waitUntil(timeoutMs) { onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
} catch (e: ComposeTimeoutException) {
    throw AssertionError("\"$text\" did not show; the screen shows: " + Screen.texts(this), e)
}
