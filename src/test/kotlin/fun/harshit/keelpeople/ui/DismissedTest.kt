/*
 * Checks Dismissed against the app's real store under Robolectric. A pair is found in either
 * order, re-adding it reversed leaves the stored "dismissed" value unchanged, and a later pair
 * adds to the earlier one.
 */
package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.PeopleEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DismissedTest {
    @Test fun pairsAreOrderIndependentAndKeptOnce() {
        // init runs first because the test reads PeopleEnv.store.
        PeopleEnv.init(RuntimeEnvironment.getApplication())
        Dismissed.add("dz-b", "dz-a")
        assertTrue(Dismissed.has("dz-a", "dz-b"))
        assertTrue(Dismissed.has("dz-b", "dz-a"))
        assertFalse(Dismissed.has("dz-a", "dz-c"))
        val stored = PeopleEnv.store.get("dismissed")
        Dismissed.add("dz-a", "dz-b")
        assertEquals(stored, PeopleEnv.store.get("dismissed"))
        Dismissed.add("dz-c", "dz-a")
        assertTrue(Dismissed.has("dz-a", "dz-c") && Dismissed.has("dz-b", "dz-a"))
    }
}
