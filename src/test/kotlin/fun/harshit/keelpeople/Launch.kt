package `fun`.harshit.keelpeople

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf
import stubs.StubWorld

/**
 * The compose rule of the app's tests. Its effects resume on the main thread, as in the app; with
 * the rule's default (unconfined) dispatcher they resume on the thread a load ran on, where the
 * home's sheets sometimes miss the state written there and the person pane sometimes measures.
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

/**
 * Waits until [check] holds. Meanwhile the main looper runs and its clock moves on, as time does on a
 * device: the app's effects resume there, and their delays (a search's pause, a toast's show time) count on it.
 */
fun ComposeTestRule.waitFor(timeoutMs: Long = 15_000, check: () -> Boolean) =
    waitUntil(timeoutMs) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); check() }

/** Whether [text] shows anywhere on the screen now. */
fun ComposeTestRule.shows(text: String, substring: Boolean = false) =
    onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** Waits until [text] shows (the app loads on background threads); on time-out, says what does show. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) = try {
    waitFor(timeoutMs) { shows(text, substring) }
} catch (e: ComposeTimeoutException) {
    throw AssertionError("\"$text\" did not show; the screen shows: " + Screen.texts(this), e)
}
