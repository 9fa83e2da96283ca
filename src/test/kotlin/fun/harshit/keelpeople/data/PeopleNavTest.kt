package `fun`.harshit.keelpeople.data

import android.content.Intent
import android.net.Uri
import `fun`.harshit.keelpeople.PeopleNav
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PeopleNavTest {
    @Test fun onlyPersonLinksSetPending() {
        // pending outlives each call, so it is cleared first to make the first assertion depend on
        // this test alone.
        PeopleNav.pending = null
        PeopleNav.handle(Intent(Intent.ACTION_VIEW, Uri.parse("keelpeople://person/p42")))
        assertEquals("p42", PeopleNav.pending)
        for (link in listOf("https://person/p7", "keelpeople://chat/p7")) {
            PeopleNav.handle(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            assertEquals(link, "p42", PeopleNav.pending)
        }
        PeopleNav.handle(Intent())
        assertEquals("p42", PeopleNav.pending)
    }
}
