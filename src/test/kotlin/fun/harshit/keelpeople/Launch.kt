package `fun`.harshit.keelpeople

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import stubs.StubWorld

/** Starts the stand-ins in stubs/, then MainActivity (with [intent] when given). */
fun launchApp(intent: Intent? = null, signedIn: Boolean = true): ActivityScenario<MainActivity> {
    StubWorld.start(signedIn)
    return if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
}

/** Waits until [text] shows (the app loads on background threads). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) =
    waitUntil(timeoutMs) { onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
