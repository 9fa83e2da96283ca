/*
 * Pins what ProfileView makes of fixed JSON profiles. rows turns keys into labels, drops some keys
 * and empty values, shows scores as percentages and flattens nested values into text. sections
 * groups rows under titles, with unknown keys last, and marks owner edits. statsRows expands
 * features and money entries.
 */
package `fun`.harshit.keelpeople.data

import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileViewTest {
    /**
     * jsonObject throws when the parsed text is not a JSON object, so every fixture must be one.
     */
    private fun o(s: String) = Json.parseToJsonElement(s).jsonObject
    private fun List<ProfileRow>.show() = map { Triple(it.label, it.text, it.score) }

    @Test fun rowsHideKeysScaleScoresAndFlatten() {
        // Fixes the default locale so the expected number text does not depend on the machine
        // running the test.
        Locale.setDefault(Locale.US)
        val rows = ProfileView.rows(o("""{"id":"x","Display-Name":"N","owner_override":{"tone":"calm"},
            "trust_score":7,"closeness":0.5,"risk":1,"warmth":12,"age":2.5,"years":3.0,"count":"42",
            "kind":true,"loud":false,"home":{"city":"Pune","pin":411001,"gone":null},
            "likes":["tea"," ",{"what":"chess","often":true},[1]],"blank":"","none":null}"""))
        // For example, trust_score 7 becomes "70%" with score 0.7 and risk 1 becomes "100%", while
        // warmth 12 stays plain text. Years 3.0 prints as "3". The keys id, Display-Name,
        // owner_override, blank and none give no row. In likes, the blank string and the nested
        // array are dropped, and home's null "gone" is left out.
        assertEquals(listOf(
            Triple("Trust score", "70%", 0.7f),
            Triple("Closeness", "50%", 0.5f),
            Triple("Risk", "100%", 1f),
            Triple("Warmth", "12", null),
            Triple("Age", "2.5", null),
            Triple("Years", "3", null),
            Triple("Count", "42", null),
            Triple("Kind", "Yes", null),
            Triple("Loud", "No", null),
            Triple("Home", "City: Pune\nPin: 411001", null),
            Triple("Likes", "• tea\n• What: chess, Often: Yes", null),
        ), rows.show())
    }

    @Test fun sectionsGroupInOrderWithMoreLastAndMarkEdits() {
        val profile = o("""{"relationship":"friend","trust":8,"kites":"yes","summary":"old","id":"p",
            "owner_override":{"tone":"calm","relationship":null,"summary":"kind"}}""")
        // The override's summary "kind" replaces "old" and is marked, its null relationship leaves
        // "friend" unmarked, and tone, found only in the override, still shows as marked. Trust 8
        // shows as "80%", and kites, which no section claims, lands in "More".
        val s = ProfileView.sections(profile)
        assertEquals(listOf("Who they are", "How to talk to them", "Character", "More"), s.map { it.title })
        assertEquals(listOf("relationship:friend:false", "summary:kind:true"), s[0].rows.map { "${it.key}:${it.text}:${it.overridden}" })
        assertEquals("tone:calm:true", s[1].rows.single().let { "${it.key}:${it.text}:${it.overridden}" })
        assertEquals("80%", s[2].rows.single().text)
        assertEquals("kites", s[3].rows.single().key)

        // With effective content, a key is edited when its value differs from the profile's.
        val e = ProfileView.sections(o("""{"likes":"tea","work":"x"}"""), o("""{"likes":"coffee","work":"x","extra":"y"}"""))
        // extra exists only in the effective content, yet it still gets a row, and that row is
        // unmarked.
        assertEquals(listOf("likes:coffee:true", "work:x:false", "extra:y:false"),
            e.flatMap { it.rows }.map { "${it.key}:${it.text}:${it.overridden}" })
        // A null profile gives no sections at all, not empty ones.
        assertTrue(ProfileView.sections(null).isEmpty())
    }

    @Test fun statsFeaturesMoneyAndTopLevel() {
        val rows = ProfileView.statsRows(o("""{"features":[{"warmth":0.5,"id":"f"},"junk",{"hobby":"kites"}],
            "money_exchanged":{"lent":500,"borrowed":0,"note":""},"messages":40,"empty":null}"""))
        // Features are numbered by the objects alone, so "junk" is skipped and hobby is "profile
        // 2". Within a feature, id is dropped. money_exchanged collapses to one line without its
        // empty note, and the null entry gives no row.
        assertEquals(listOf(
            Triple("Warmth (profile 1)", "50%", 0.5f),
            Triple("Hobby (profile 2)", "kites", null),
            Triple("Money exchanged", "lent 500, borrowed 0", null),
            Triple("Messages", "40", null),
        ), rows.show())
        // With a single feature object, no "(profile N)" suffix is added.
        assertEquals(listOf("Hobby"), ProfileView.statsRows(o("""{"features":[{"hobby":"kites"}]}""")).map { it.label })
    }
}
