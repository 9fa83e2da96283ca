/*
 * Builds URL paths and JSON bodies for the server's people endpoints, sends them through
 * PeopleEnv.api, and turns list, detail and merge-suggestion responses into typed values via
 * PeopleJson. Every path starts from BASE, and each id or field placed in a path is URL-encoded by
 * enc first. GET requests and the POST and DELETE requests set auth explicitly, while writes go
 * through api.update. Calls that change data discard the response and return Unit, so errors reach
 * callers only as exceptions, which friendly turns into one line of text.
 */
package `fun`.harshit.keelpeople.data

import `fun`.harshit.keelpeople.PeopleEnv
import network.HttpException
import java.net.URLEncoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Typed calls to the server's people actions, made through PeopleEnv's API client.
 */
object PeopleApi {
    private const val BASE = "/actions/people"
    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")
    /**
     * A getter rather than a stored value, so PeopleEnv.api is read again on every call instead of
     * once when the object is created.
     */
    private val api get() = PeopleEnv.api

    /**
     * Returns whatever PeopleJson.list makes of the response, an Int paired with the people.
     */
    suspend fun list(q: String, tier: String?, untiered: Boolean, overdue: Boolean): Pair<Int, List<Person>> {
        val parts = mutableListOf<String>()
        // Only filters that are set become query parameters. For example, q " ann ", no tier,
        // overdue true gives "/actions/people?q=ann&overdue=1&limit=500".
        if (q.isNotBlank()) parts += "q=${enc(q.trim())}"
        if (tier != null) parts += "tier=${enc(tier)}"
        if (untiered) parts += "untiered=1"
        if (overdue) parts += "overdue=1"
        // Always added, so the path always has at least one parameter after the "?".
        parts += "limit=500"
        val path = "$BASE?" + parts.joinToString("&")
        return PeopleJson.list(api.request(path, "GET", auth = false))
    }

    suspend fun detail(id: String): Detail? =
        PeopleJson.detail(api.request("$BASE/${enc(id)}", "GET", auth = false))

    suspend fun rename(id: String, name: String) {
        api.update(
            "$BASE/${enc(id)}/rename",
            buildJsonObject { put("name", name.trim()) },
        )
    }

    suspend fun saveAccess(id: String, tier: String, grants: Grants?, context: String, stayInTouchDays: Int) {
        api.update(
            "$BASE/${enc(id)}/access",
            buildJsonObject {
                // A blank tier is sent as "default" instead of an empty string.
                put("tier", tier.ifBlank { "default" })
                put("context", context)
                put("stay_in_touch_days", stayInTouchDays)
                // With no grants, the key is still sent, with an explicit JSON null.
                put("grants", grants?.toJson() ?: JsonNull)
            },
        )
    }

    suspend fun overrideField(id: String, field: String, value: String?) {
        api.update(
            "$BASE/${enc(id)}/profile",
            buildJsonObject {
                put("field", field)
                // A null value becomes JSON null here, so the field is sent with a null value
                // rather than left out.
                put("value", JsonPrimitive(value))
            },
        )
    }

    /**
     * Unlike overrideField, this sends a DELETE with the field name in the path and discards the
     * response.
     */
    suspend fun clearOverride(id: String, field: String) =
        api.request("$BASE/${enc(id)}/profile/${enc(field)}", "DELETE", auth = true)
            .let { Unit }

    suspend fun addFact(id: String, kind: String, key: String, value: String, date: String) = api.request(
        "$BASE/${enc(id)}/facts",
        "POST",
        buildJsonObject {
            put("kind", kind)
            put("key", key.trim())
            put("value", value.trim())
            // The date key is left out when blank, whereas editFact always sends date, even when
            // it is empty.
            if (date.isNotBlank()) put("date", date)
        },
        auth = true,
    ).let { Unit }

    suspend fun editFact(id: String, fid: String, kind: String, key: String, value: String, date: String) {
        api.update(
            "$BASE/${enc(id)}/facts/${enc(fid)}",
            buildJsonObject {
                put("kind", kind); put("key", key.trim()); put("value", value.trim()); put("date", date)
            },
        )
    }

    suspend fun deleteFact(id: String, fid: String) =
        api.request("$BASE/${enc(id)}/facts/${enc(fid)}", "DELETE", auth = true).let { Unit }

    suspend fun setCommitment(id: String, cid: String, status: String) {
        api.update(
            "$BASE/${enc(id)}/commitments/${enc(cid)}",
            buildJsonObject { put("status", status) },
        )
    }

    suspend fun addCommitment(id: String, text: String, due: String, direction: String) = api.request(
        "$BASE/${enc(id)}/commitments",
        "POST",
        buildJsonObject {
            put("text", text.trim())
            // The due key is left out when blank.
            if (due.isNotBlank()) put("due", due)
            put("direction", direction)
        },
        auth = true,
    ).let { Unit }

    suspend fun logInteraction(id: String, kind: String, note: String, atMs: Long) = api.request(
        "$BASE/${enc(id)}/interactions",
        "POST",
        buildJsonObject {
            // The time is sent as milliseconds since the epoch.
            put("kind", kind); put("note", note.trim()); put("at", atMs)
        },
        auth = true,
    ).let { Unit }

    suspend fun suggestions(): List<Suggestion> =
        PeopleJson.suggestions(api.request("$BASE/suggest_merges", "GET", auth = false))

    suspend fun merge(primaryId: String, otherId: String) = api.request(
        "$BASE/merge",
        "POST",
        buildJsonObject { put("primary_id", primaryId); put("other_id", otherId) },
        auth = true,
    ).let { Unit }

    suspend fun unmerge(mergeId: String) = api.request(
        "$BASE/unmerge",
        "POST",
        buildJsonObject { put("merge_id", mergeId) },
        auth = true,
    ).let { Unit }

    /** Whether asking the agent is enabled, and the entries of its log. */
    suspend fun askAgent(): Pair<Boolean, List<JsonObject>> {
        // If the response is not a JSON object, r is null, so the result is disabled with an empty
        // log.
        val r = api.request("$BASE/ask_agent", "GET", auth = false) as? JsonObject
        val enabled = ((r?.get("setting") as? JsonObject)?.get("enabled") as? JsonPrimitive)?.booleanOrNull ?: false
        // A missing log gives an empty list, and entries that are not objects are dropped.
        val log = ((r?.get("log") as? JsonArray) ?: JsonArray(emptyList())).mapNotNull { it as? JsonObject }
        return Pair(enabled, log)
    }

    suspend fun setAskAgent(on: Boolean) {
        api.update("$BASE/ask_agent", buildJsonObject { put("enabled", on) })
    }

    /** Turns an API failure into a one-line message for the user. */
    fun friendly(e: Throwable, what: String): String {
        // 404 is checked before the sign-in codes. Both send the user a fixed message instead of
        // the exception text.
        if (e is HttpException && e.code == 404)
            return "Your server does not have $what yet. It is being built; try again later."
        if (e is HttpException && (e.code == 401 || e.code == 403))
            return "Keel could not sign in to your server. Open the Keel launcher once and try again."
        val m = e.message ?: ""
        return when {
            // Errors that are not an HttpException are matched on message text, so any message
            // containing "404" gets the not-built message.
            m.contains("404") -> "Your server does not have $what yet. It is being built; try again later."
            m.isNotBlank() -> m
            else -> "Could not load $what."
        }
    }
}
