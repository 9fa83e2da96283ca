package `fun`.harshit.keelpeople.data

import java.util.Locale
import network.HttpException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Plain JVM tests of tier presets and grants, the preview lines, labels, rupee and elapsed-time
 * text, and the mapping of failures to friendly messages. Each test feeds fixed inputs to the data
 * helpers and compares exact strings or values; none needs Android.
 */
class AccessRulesTest {
    /**
     * The grants Tiers.effective gives for an empty tier: availability only.
     */
    private val known = Grants(availability = true)
    private val close = Tiers.byId("close")!!.grants

    @Test fun tiersEffectiveCustomAndLabel() {
        // Null grants give the tier's preset, and an empty tier gives the known grants. Explicit
        // grants win even when all are off.
        assertEquals(close, Tiers.effective("close", null))
        assertEquals(known, Tiers.effective("", null))
        assertEquals(Grants(), Tiers.effective("family", Grants()))
        assertFalse(Tiers.isCustom("close", null))
        // isCustom compares by value: a copy of the preset is not custom, one changed field is,
        // and so are another tier's grants.
        assertFalse(Tiers.isCustom("close", close.copy()))
        assertTrue(Tiers.isCustom("close", close.copy(askAgent = true)))
        assertTrue(Tiers.isCustom("friends", known))
        assertEquals("Delivery", Tiers.label("delivery"))
        assertEquals("Not set", Tiers.label(""))
    }

    @Test fun previewLines() {
        // Checks the line count, then that each part occurs, in order, in the line at the same
        // index.
        fun check(g: Grants, tier: String, vararg parts: String) {
            val lines = Preview.lines(g, tier)
            assertEquals(lines.toString(), parts.size, lines.size)
            parts.forEachIndexed { i, p -> assertTrue(lines[i], p in lines[i]) }
        }
        // A blocked tier gives its own two lines even with the family grants.
        check(Tiers.byId("family")!!.grants, "blocked", "Calls are ended", "no reply")
        check(Tiers.byId("family")!!.grants, "family", "exactly where", "what you are doing", "if you are free", "agent")
        check(Grants(locationArea = true), "close", "the area")
        check(Grants(deliveryAddress = true), "delivery", "No location", "delivery call")
        check(Grants(), "known", "No location", "Takes a message")
    }

    @Test fun factKindLabels() {
        assertEquals("How we met", FactKinds.label("how_met"))
        assertEquals("Road trip", FactKinds.label("road_trip"))
        assertEquals("", FactKinds.label(""))
    }

    @Test fun rupeesAndSinceText() {
        // Fixes the default locale so the decimal point is a dot.
        Locale.setDefault(Locale.US)
        assertEquals("\u20B91500", rupees("1500"))
        // Whole amounts show no decimals and a fraction shows two, so 12.5 gives 12.50. Zero and
        // text that is not a number give an empty string.
        assertEquals("\u20B912.50", rupees("12.5"))
        for (bad in listOf("0", "abc")) assertEquals(bad, "", rupees(bad))

        val now = 1_700_000_000_000L
        val h = 3_600_000L
        val d = 24 * h
        // Zero means no contact. One hour back is today, 47 hours is yesterday, 400 days reads as
        // 13 months and 730 days as 2 years.
        assertEquals("no contact yet", sinceText(0, now))
        assertEquals("today", sinceText(now - h, now))
        assertEquals("yesterday", sinceText(now - 47 * h, now))
        assertEquals("59 days ago", sinceText(now - 59 * d, now))
        assertEquals("13 months ago", sinceText(now - 400 * d, now))
        assertEquals("2 years ago", sinceText(now - 730 * d, now))
    }

    @Test fun friendlyErrors() {
        val missing = "Your server does not have people yet. It is being built; try again later."
        val signIn = "Keel could not sign in to your server. Open the Keel launcher once and try again."
        // A 404 counts as missing whether it comes as HttpException or only in a message. 401 and
        // 403 give the sign-in text, and a 500 passes its own message through. An exception with
        // no message gives the default line for the given subject.
        assertEquals(missing, PeopleApi.friendly(HttpException(404, "Not found"), "people"))
        assertEquals(missing, PeopleApi.friendly(RuntimeException("HTTP 404 Not Found"), "people"))
        assertEquals(signIn, PeopleApi.friendly(HttpException(401, "no token"), "people"))
        assertEquals(signIn, PeopleApi.friendly(HttpException(403, "forbidden"), "people"))
        assertEquals("Server down", PeopleApi.friendly(HttpException(500, "Server down"), "people"))
        assertEquals("Could not load people.", PeopleApi.friendly(RuntimeException(), "people"))
    }
}
