/*
 * With no token, the duplicate list still loads. Confirming "Same person" is refused and shows the
 * sign-in text. The pair stays on screen, and the server still returns two matches for "kabir", so
 * nothing was merged.
 */
package `fun`.harshit.keelpeople

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import java.net.URL
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubWorld

/** No launcher token provider: reads work, a write is refused and shown as the sign-in text. Own class: the token is kept per JVM. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignInTest {
    @get:Rule
    val rule = appRule()

    /**
     * Sends the OnClick semantics action straight to the clickable node carrying the text.
     */
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)

    @Test fun signedOutWriteShowsSignInTextAndKeepsThePair() {
        launchApp(signedIn = false).use {
            rule.waitForText("1 possible duplicate")
            assertNull(PeopleEnv.token)
            click("1 possible duplicate")
            rule.waitForText("Same person")
            click("Same person")
            rule.waitForText("Keel could not sign in to your server. Open the Keel launcher once and try again.")
            assertTrue(rule.onAllNodes(hasText("Same person")).fetchSemanticsNodes().isNotEmpty())
            assertTrue(URL(StubWorld.server!!.baseUrl + "/actions/people?q=kabir").readText().contains("\"total\":2"))
        }
    }
}
