package `fun`.harshit.keelpeople.data

import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Plain JVM tests of PeopleJson, which turns the server's JSON into app models. Each test feeds
 * several shapes of one payload: alternate key names, wrapper object or bare array, seconds or
 * milliseconds or ISO times. It then checks which value wins, which entries are dropped and what
 * defaults fill gaps.
 */
class PeopleJsonTest {
    private fun j(s: String) = Json.parseToJsonElement(s)
    private fun o(s: String) = j(s).jsonObject
    private val iso = "2024-01-02T03:04:05Z"
    /**
     * The ISO instant in epoch milliseconds, the value an ISO last_contact must yield.
     */
    private val isoMs = Instant.parse(iso).toEpochMilli()

    @Test fun personFallbacksAndNormalising() {
        // A person with neither id nor person_id yields null.
        assertNull(PeopleJson.person(o("""{"name":"No id","tier":"close"}""")))
        // Alternate keys are read: person_id, display_name, type, number and address. Tier
        // "DeFault" becomes "", and empty grants become null. last_contact in seconds is
        // multiplied by 1000, and a next_date object joins label and date. A channel without a
        // kind is dropped.
        val a = PeopleJson.person(o("""{"person_id":"p1","display_name":"Asha","tier":"DeFault","grants":{},"last_contact":1700000000,
            "next_date":{"label":"Birthday","date":"2025-03-01"},
            "channels":[{"type":"WhatsApp","number":"+91 98"},{"kind":"email","address":"a@b","name":"Work"},{"value":"no kind"}]}"""))!!
        assertEquals("p1", a.id)
        assertEquals("Asha", a.name)
        assertEquals("", a.tier)
        assertNull(a.grants)
        assertEquals(1_700_000_000_000L, a.lastContactMs)
        assertEquals("Birthday 2025-03-01", a.nextDate)
        assertEquals(listOf(Channel("whatsapp", "+91 98", "+91 98"), Channel("email", "a@b", "Work")), a.channels)

        // id wins over person_id and last_contact_ms over last_contact. A missing name becomes
        // "Unknown", tier is lower-cased and a string next_date is kept as is.
        val b = PeopleJson.person(o("""{"id":"p2","person_id":"other","tier":"Close","grants":{"status":true},
            "last_contact_ms":1700000000123,"last_contact":5,"next_date":"tomorrow"}"""))!!
        assertEquals("p2", b.id)
        assertEquals("Unknown", b.name)
        assertEquals("close", b.tier)
        assertEquals(Grants(status = true), b.grants)
        assertEquals(1_700_000_000_123L, b.lastContactMs)
        assertEquals("tomorrow", b.nextDate)

        // A zero epoch is no time, so the next key (an ISO-8601 string) is read; nothing usable gives 0.
        assertEquals(isoMs, PeopleJson.person(o("""{"id":"p3","last_contact_ms":0,"last_contact":"$iso"}"""))!!.lastContactMs)
        assertEquals(0L, PeopleJson.person(o("""{"id":"p4","last_contact":"soon"}"""))!!.lastContactMs)
    }

    @Test fun detailEnvelopeAndFlat() {
        // Merges with a non-null undone_at are dropped, and merge_id and merged_person_name work
        // as alternate keys. Counts keep whole numbers and numeric strings like "1.0", and drop
        // zero and "x". Entries without an id are dropped. A missing kind becomes "other", at_ms
        // as a double is read, and commitments and facts take the defaults shown below.
        val d = PeopleJson.detail(j("""{"person":{"id":"p1","name":"A","channels":[{"kind":"sms","value":"1"}]},
            "identities":[{"kind":"email","value":"e@x"}],
            "merges":[{"id":"m1","name":"B"},{"id":"m2","name":"Gone","undone_at":"2024-01-01"},{"merge_id":"m3","undone_at":null,"merged_person_name":"C","reason":"same phone"}],
            "counts_30d":{"call":2,"sms":0,"met":"1.0","bad":"x"},
            "interactions":[{"id":"i1","kind":"call","note":"hi","at":1700000000},{"kind":"met"},{"id":"i2","at_ms":1.7E12}],
            "commitments":[{"id":"c1","title":"Lunch"},{"text":"no id"}],
            "facts":[{"id":"f1","label":"Dog","text":"Rex"}],
            "sensitive":false}"""))!!
        assertEquals("p1", d.person.id)
        assertEquals(listOf(Channel("email", "e@x", "e@x")), d.identities)
        assertEquals(listOf(MergeInfo("m1", "B", ""), MergeInfo("m3", "C", "same phone")), d.merges)
        assertEquals(mapOf("call" to 2, "met" to 1), d.counts)
        assertEquals(listOf(Interaction("i1", "call", "hi", 1_700_000_000_000L), Interaction("i2", "other", "", 1_700_000_000_000L)), d.interactions)
        assertEquals(listOf(Commitment("c1", "Lunch", "", "i_owe", "open")), d.commitments)
        assertEquals(listOf(Fact("f1", "note", "Dog", "Rex", "", "owner")), d.facts)
        assertFalse(d.sensitive)

        // Flat body: the person's own channels stand in for identities, and sensitive defaults to true.
        val flat = PeopleJson.detail(j("""{"id":"p2","name":"F","channels":[{"kind":"sms","value":"2"}],"stats":{"messages":3},"sensitive":"maybe"}"""))!!
        assertEquals("p2", flat.person.id)
        assertEquals(listOf(Channel("sms", "2", "2")), flat.identities)
        assertEquals(o("""{"messages":3}"""), flat.stats)
        assertTrue(flat.sensitive)
        assertTrue(flat.counts.isEmpty())
        // A person without an id, or a body that is not an object, gives null.
        assertNull(PeopleJson.detail(j("""{"person":{"name":"no id"}}""")))
        assertNull(PeopleJson.detail(j("[]")))
    }

    @Test fun listAndSuggestionsTakeObjectOrBareArray() {
        val people = """[{"id":"a"},{"name":"no id"},{"id":"b"}]"""
        // list returns the total paired with the people, skipping entries without an id. For a
        // bare array the total is the count of people kept, here two of three. An unknown wrapper
        // key such as items gives zero and no people.
        assertEquals(listOf("a", "b") to 7, PeopleJson.list(j("""{"people":$people,"total":7}""")).let { (t, p) -> p.map { it.id } to t })
        assertEquals(2, PeopleJson.list(j(people)).first)
        assertEquals(0 to emptyList<Person>(), PeopleJson.list(j("""{"items":$people}""")))

        // Pairs whose b is missing or has no id are dropped. Wrapped or bare input gives the same
        // one pair, but the key "pairs" is not read.
        val pairs = """[{"a":{"id":"a"},"b":{"id":"b"},"reason":"same phone"},{"a":{"id":"a"},"b":{"name":"no id"}},{"a":{"id":"a"}}]"""
        for (e in listOf(j("""{"suggestions":$pairs}"""), j(pairs))) {
            val s = PeopleJson.suggestions(e)
            assertEquals(listOf(Triple("a", "b", "same phone")), s.map { Triple(it.a.id, it.b.id, it.reason) })
        }
        assertTrue(PeopleJson.suggestions(j("""{"pairs":$pairs}""")).isEmpty())
    }
}
