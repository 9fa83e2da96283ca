/*
 * Turns loosely shaped backend JSON into the app's people models: Person, Channel, Commitment,
 * Fact, Grants, Detail, Suggestion and the list results. Entry points such as detail, list and
 * suggestions unwrap an optional envelope and then pass each object to person, channel, commitment
 * or fact. Objects that lack an id, or a kind for channels, come back null and are dropped through
 * mapNotNull. The private str, int, long and bool probes read typed values from JSON primitives,
 * and timeMs normalises timestamps. The object holds no state, so calls can come in any order.
 */
package `fun`.harshit.keelpeople.data

import java.time.Instant
import java.time.OffsetDateTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

/**
 * Defensive decoding of the backend's person shapes. Every read here probes a
 * few plausible field names and falls back to safe defaults, so a response with
 * missing or renamed fields still renders instead of crashing.
 */
internal object PeopleJson {

    /**
     * A person needs an id from "id" or "person_id". Without one it returns null, and callers that
     * build lists skip it.
     */
    fun person(o: JsonObject): Person? {
        val id = o.str("id", "person_id") ?: return null
        // Array entries that are not objects, or that channel rejects, are skipped. A missing or
        // non-array "channels" gives an empty list.
        val channels = (o["channels"] as? JsonArray)?.mapNotNull { (it as? JsonObject)?.let(::channel) } ?: emptyList()
        // next_date may arrive as an object {label, date} or a plain string.
        val nextDate = (o["next_date"] as? JsonObject)
            ?.let { listOfNotNull(it.str("label"), it.str("date")).joinToString(" ") }
            ?: o.str("next_date").orEmpty()
        // Every field except id has a fallback, so a bare {"id":"x"} still decodes with the name
        // "Unknown", zero counts and empty strings. A tier of "Default" is lowercased and then
        // cleared to "".
        return Person(
            id = id,
            name = o.str("name", "display_name") ?: "Unknown",
            channels = channels,
            tier = (o.str("tier").orEmpty()).lowercase().let { if (it == "default") "" else it },
            grants = grants(o["grants"]),
            context = o.str("context").orEmpty(),
            lastContactMs = timeMs(o, "last_contact_ms", "last_contact"),
            openCommitments = o.int("open_commitments") ?: 0,
            stayInTouchDays = o.int("stay_in_touch_days") ?: 0,
            daysSinceContact = o.int("days_since_contact"),
            overdue = o.bool("overdue") ?: false,
            nextDate = nextDate,
            mergedIds = (o["merged_ids"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList(),
            owesMe = o.str("owes_me").orEmpty(),
            iOwe = o.str("i_owe").orEmpty(),
            aliases = (o["aliases"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList(),
        )
    }

    fun channel(o: JsonObject): Channel? {
        // The kind is required. Value and label may be empty, and the label falls back to the
        // value, so {"type":"Email","address":"a@b"} gives kind "email" with both value and label
        // "a@b".
        val kind = o.str("kind", "type", "channel") ?: return null
        val value = o.str("value", "address", "handle", "number", "jid").orEmpty()
        return Channel(kind = kind.lowercase(), value = value, label = o.str("label", "name") ?: value)
    }

    fun commitment(o: JsonObject): Commitment? {
        // Missing direction and status default to "i_owe" and "open". The status is lowercased,
        // but the direction is kept as sent.
        val id = o.str("id") ?: return null
        return Commitment(
            id = id,
            text = o.str("text", "title").orEmpty(),
            due = o.str("due", "due_at").orEmpty(),
            direction = o.str("direction") ?: "i_owe",
            status = (o.str("status") ?: "open").lowercase(),
        )
    }

    fun fact(o: JsonObject): Fact? {
        // The kind defaults to "note" and the source to "owner". The key and value probe the older
        // "label" and "text" names as well.
        val id = o.str("id") ?: return null
        return Fact(
            id = id,
            kind = (o.str("kind") ?: "note").lowercase(),
            key = o.str("key", "label").orEmpty(),
            value = o.str("value", "text").orEmpty(),
            date = o.str("date").orEmpty(),
            source = o.str("source") ?: "owner",
        )
    }

    fun grants(e: JsonElement?): Grants? {
        // A non-object or an empty object gives null rather than all-false grants. Any other
        // object sets each flag it lacks to false, so {"status":true} grants only status.
        val o = e as? JsonObject ?: return null
        if (o.isEmpty()) return null
        return Grants(
            locationExact = o.bool("location_exact") ?: false,
            locationArea = o.bool("location_area") ?: false,
            status = o.bool("status") ?: false,
            availability = o.bool("availability") ?: false,
            deliveryAddress = o.bool("delivery_address") ?: false,
            askAgent = o.bool("ask_agent") ?: false,
        )
    }

    /** Full person-detail envelope; tolerant of a flat (un-enveloped) body. */
    fun detail(e: JsonElement): Detail? {
        val root = e as? JsonObject ?: return null
        // A body without a "person" object is treated as the person itself, and its sibling fields
        // are then read from the same object.
        val personObj = (root["person"] as? JsonObject) ?: root
        val person = person(personObj) ?: return null
        // Fields may sit on the person object or on the envelope.
        fun el(k: String): JsonElement? = personObj[k] ?: root[k]
        fun list(k: String): List<JsonObject> = (el(k) as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()
        // Channel list: prefer the backend's `identities`; fall back to the ones on the summary.
        val identities = list("identities").mapNotNull(::channel).ifEmpty { person.channels }
        // "merges" is read only when "merge_history" is missing or empty. Entries whose undone_at
        // is null, blank or absent are kept, and entries without an id are dropped.
        val mergeHistory = list("merge_history").ifEmpty { list("merges") }.filter { o ->
            val undone = (o["undone_at"] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull
            undone.isNullOrBlank()   // hide merges already undone
        }.mapNotNull { o ->
            val id = o.str("id", "merge_id") ?: return@mapNotNull null
            MergeInfo(id = id, otherName = o.str("other_name", "name", "merged_name", "merged_person_name").orEmpty(), reason = o.str("reason").orEmpty())
        }
        // "similar" is used only when "vector_neighbours" is missing or empty.
        val similar = list("vector_neighbours").ifEmpty { list("similar") }.mapNotNull { o ->
            val id = o.str("id", "person_id") ?: return@mapNotNull null
            Similar(id = id, name = o.str("name").orEmpty())
        }
        // A missing or non-boolean "sensitive" counts as true. In counts_30d, values are parsed as
        // doubles and truncated, so {"call":"2.7","sms":0} becomes {call=2}.
        return Detail(
            person = person,
            commitments = list("commitments").mapNotNull(::commitment),
            facts = list("facts").mapNotNull(::fact),
            interactions = list("interactions").mapNotNull { o ->
                val id = o.str("id") ?: return@mapNotNull null
                Interaction(
                    id = id,
                    kind = o.str("kind") ?: "other",
                    note = o.str("note").orEmpty(),
                    at = timeMs(o, "at", "at_ms"),
                )
            },
            identities = identities,
            merges = mergeHistory,
            profile = (el("profile") as? JsonObject),
            effective = el("profile_effective") as? JsonObject,
            stats = el("stats") as? JsonObject,
            annotations = list("annotations"),
            history = list("history"),
            similar = similar,
            sensitive = (el("sensitive") as? JsonPrimitive)?.booleanOrNull ?: true,
            // Per-kind counts; non-positive entries are dropped.
            counts = (el("counts_30d") as? JsonObject)?.mapNotNull { (k, v) ->
                (v as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull()?.toInt()?.takeIf { it > 0 }?.let { k to it }
            }?.toMap() ?: emptyMap(),
        )
    }

    /** (total, people). Also accepts a bare array. */
    fun list(e: JsonElement): Pair<Int, List<Person>> {
        val root = e as? JsonObject
        // If there is neither a "people" array nor a bare array, the result is (0, empty list).
        val arr = (root?.get("people") as? JsonArray) ?: (e as? JsonArray) ?: return 0 to emptyList()
        val people = arr.mapNotNull { (it as? JsonObject)?.let(::person) }
        // Without a "total", the count is the number of people that decoded. A bare array of three
        // where one lacks an id gives total 2.
        return (root?.int("total") ?: people.size) to people
    }

    /** Pair suggestions: [{a, b, reason}] → model form. Also accepts a bare array. */
    fun suggestions(e: JsonElement): List<Suggestion> {
        val root = e as? JsonObject
        val arr = (root?.get("suggestions") as? JsonArray) ?: (e as? JsonArray) ?: return emptyList()
        // A suggestion is dropped whole if it is not an object, or if either side is missing or
        // fails person decoding.
        return arr.mapNotNull { item ->
            val o = item as? JsonObject ?: return@mapNotNull null
            val a = o["a"] as? JsonObject ?: return@mapNotNull null
            val left = person(a) ?: return@mapNotNull null
            val b = o["b"] as? JsonObject ?: return@mapNotNull null
            Suggestion(
                a = left,
                b = person(b) ?: return@mapNotNull null,
                reason = o.str("reason").orEmpty(),
            )
        }
    }

    /** Normalises a positive epoch value to milliseconds; values below 1e11 are taken as seconds. */
    fun ms(v: Long?): Long =
        if (v != null && v > 0L) (if (v < 100_000_000_000L) v * 1000L else v) else 0L

    // ---- primitive probes ----

    fun timeMs(o: JsonObject?, vararg keys: String): Long =
        keys.firstNotNullOfOrNull { k ->
            val primitive = o?.get(k)?.let { (it as? JsonPrimitive)?.takeIf { p -> p !is JsonNull } } ?: return@firstNotNullOfOrNull null
            // Keys are tried in order, and a key whose value is null, unparseable or non-positive
            // passes on to the next. A numeric 1700000000 is taken as seconds and becomes
            // 1700000000000 ms. A string ending in "Z" is handled by Instant.parse, while one with
            // an offset such as "+05:30" falls through to OffsetDateTime. If nothing matches, the
            // result is 0.
            val raw = primitive.contentOrNull ?: return@firstNotNullOfOrNull null
            // toLong() on the double so large epoch-ms survive JSON number rendering ("1.7E12").
            (raw.toDoubleOrNull()?.let { ms(it.toLong()) }
                // ISO-8601 strings instead of epoch numbers.
                ?: runCatching { Instant.parse(raw).toEpochMilli() }.getOrNull()
                ?: runCatching { OffsetDateTime.parse(raw).toInstant().toEpochMilli() }.getOrNull())
                ?.takeIf { it > 0 }
        } ?: 0L

    /**
     * This truncates the Long to Int. Values outside the Int range wrap around instead of failing.
     */
    private fun JsonObject?.int(vararg keys: String): Int? = long(*keys)?.toInt()

    /**
     * Unlike the other probes, bool reads a single key. A value that is absent, not a primitive,
     * or not a boolean gives null, so the caller's default applies.
     */
    private fun JsonObject?.bool(key: String): Boolean? = (this?.get(key) as? JsonPrimitive)?.booleanOrNull

    /**
     * This accepts JSON numbers and numeric strings alike by parsing through a double, so "12.9"
     * becomes 12. Non-numeric content moves on to the next key.
     */
    private fun JsonObject?.long(vararg keys: String): Long? =
        keys.firstNotNullOfOrNull { k -> (this?.get(k) as? JsonPrimitive)?.contentOrNull?.toDoubleOrNull()?.toLong() }

    private fun JsonObject?.objs(key: String): List<JsonObject> =
        (this?.get(key) as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()

    // First non-null, non-blank string among the given keys.
    private fun JsonObject?.str(vararg keys: String): String? =
        keys.firstNotNullOfOrNull { k ->
            (this?.get(k) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull?.takeIf { it.isNotBlank() }
        }
}
