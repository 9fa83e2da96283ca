package `fun`.harshit.keelpeople

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import stubs.StubWorld

/**
 * The compose rule of the home's tests. Its effects resume on the main thread, as in the app; with
 * the rule's default (unconfined) dispatcher they resume on the thread a load ran on, and the
 * home's sheets then sometimes miss the state written there.
 */
@OptIn(ExperimentalTestApi::class)
fun appRule() = createEmptyComposeRule(Dispatchers.Main)

/** Starts the stand-ins in stubs/, then MainActivity (with [intent] when given). */
fun launchApp(intent: Intent? = null, signedIn: Boolean = true): ActivityScenario<MainActivity> {
    StubWorld.start(signedIn)
    return if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
}

/** A keelpeople://person/[id] link, as another app would send it. */
fun personLink(id: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("keelpeople://person/$id"))
    .setPackage(ApplicationProvider.getApplicationContext<android.content.Context>().packageName)

/** Waits until [text] shows (the app loads on background threads); on time-out, says what does show. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) = try {
    waitUntil(timeoutMs) { onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
} catch (e: ComposeTimeoutException) {
    throw AssertionError("\"$text\" did not show; the screen shows: " + Screen.texts(this), e)
}
