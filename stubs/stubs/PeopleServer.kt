// Stands in for the Keel people server: the /actions/people endpoints PeopleApi calls, over HTTP
// on 127.0.0.1, with the people held in memory and seeded from people-seed.json (stubs/).
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class PeopleServer(val token: String) {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl get() = "http://127.0.0.1:${http.address.port}"

    /** Every person record by id; one folded into another by a merge carries "merged_into". */
    private val people = LinkedHashMap<String, MutableMap<String, JsonElement>>()
    private val merges = mutableListOf<MutableMap<String, JsonElement>>()
    private var pairs = emptyList<JsonObject>()
    private var askEnabled = false
    private var askLog = JsonArray(emptyList())
    private var seq = 0

    init {
        reset()
        http.createContext(BASE) { handle(it) }
        http.start()
    }

    fun stop() = http.stop(0)

    /** Back to the seed. */
    @Synchronized fun reset() {
        val seed = Json.parseToJsonElement(
            PeopleServer::class.java.getResource("/people-seed.json")?.readText() ?: File("stubs/people-seed.json").readText()
        ).jsonObject
        val now = System.currentTimeMillis()
        people.clear(); merges.clear(); seq = 100
        for (p in seed.objs("people")) people[p.s("id")!!] = p.toMutableMap().also { m ->
            m["interactions"] = JsonArray(p.objs("interactions").map { i -> JsonObject(i - "days_ago" + ("at" to JsonPrimitive(now - i.long("days_ago") * DAY))) })
        }
        for (m in seed.objs("merges")) { merges += m.toMutableMap(); people.getValue(m.s("other_id")!!)["merged_into"] = m["primary_id"]!! }
        pairs = seed.objs("suggestions")
        val ask = seed["ask_agent"]!!.jsonObject
        askEnabled = ask.s("enabled") == "true"
        askLog = ask["log"] as JsonArray
    }

    @Synchronized private fun handle(ex: HttpExchange) {
        val (code, answer) = try { route(ex) } catch (e: Exception) { 400 to err(e.toString()) }
        val bytes = answer.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange): Pair<Int, JsonElement> {
        val m = ex.requestMethod
        val seg = ex.requestURI.rawPath.removePrefix(BASE).split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (m != "GET" && ex.requestHeaders.getFirst("Authorization") != "Bearer $token") return 401 to err("Sign in first.")
        val body = ex.requestBody.readBytes().decodeToString().let { if (it.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(it).jsonObject }
        val now = System.currentTimeMillis()
        when ("$m ${seg.joinToString("/")}") {
            "GET " -> return 200 to list(q)
            "GET suggest_merges" -> return 200 to buildJsonObject {
                put("suggestions", JsonArray(pairs.mapNotNull { pr ->
                    val a = resolve(pr.s("a")); val b = resolve(pr.s("b"))
                    if (a == null || b == null || a == b) null
                    else buildJsonObject { put("a", summary(a)); put("b", summary(b)); put("reason", pr.s("reason")) }
                }))
            }
            "GET ask_agent" -> return 200 to buildJsonObject { put("setting", buildJsonObject { put("enabled", askEnabled) }); put("log", askLog) }
            "PUT ask_agent" -> { askEnabled = body.s("enabled") == "true"; return OK }
            "POST merge" -> {
                val a = resolve(body.s("primary_id")) ?: return 404 to err("No such person.")
                val b = resolve(body.s("other_id")) ?: return 404 to err("No such person.")
                if (a == b) return 400 to err("These are already one person.")
                val reason = pairs.firstOrNull { setOf(resolve(it.s("a")), resolve(it.s("b"))) == setOf(a, b) }?.s("reason") ?: "Linked by you"
                people.getValue(b)["merged_into"] = JsonPrimitive(a)
                merges += mutableMapOf<String, JsonElement>("id" to next("m-"), "primary_id" to JsonPrimitive(a), "other_id" to JsonPrimitive(b), "reason" to JsonPrimitive(reason))
                return OK
            }
            "POST unmerge" -> {
                val mg = merges.firstOrNull { it.s("id") == body.s("merge_id") && it["undone_at"] == null } ?: return 404 to err("No such link.")
                mg["undone_at"] = JsonPrimitive(now)
                people.getValue(mg.s("other_id")!!).remove("merged_into")
                return OK
            }
        }
        val id = resolve(seg.getOrNull(0)) ?: return 404 to err("No such person.")
        val p = people.getValue(id)
        val sub = seg.getOrNull(2)
        val done = when ("$m " + seg.drop(1).mapIndexed { i, s -> if (i == 0) s else "*" }.joinToString("/")) {
            "GET " -> return 200 to detail(id)
            "PUT rename" -> { p["name"] = body["name"]!!; true }
            "PUT access" -> {
                for (k in listOf("tier", "context", "stay_in_touch_days")) p[k] = body[k]!!
                p["grants"] = body["grants"] ?: JsonNull; true
            }
            "PUT profile" -> { override(p, body.s("field")!!, body["value"]); true }
            "DELETE profile/*" -> { override(p, sub!!, null); true }
            "POST facts" -> add(p, "facts", buildJsonObject {
                put("id", next("f-")); put("kind", body.s("kind")); put("key", body.s("key")); put("value", body.s("value"))
                put("date", body.s("date").orEmpty()); put("source", "owner")
            })
            "PUT facts/*" -> edit(id, "facts", sub!!) { JsonObject(it + body) }
            "DELETE facts/*" -> edit(id, "facts", sub!!) { null }
            "POST commitments" -> add(p, "commitments", buildJsonObject {
                put("id", next("c-")); put("text", body.s("text")); put("due", body.s("due").orEmpty())
                put("direction", body.s("direction")); put("status", "open")
            })
            "PUT commitments/*" -> edit(id, "commitments", sub!!) { JsonObject(it + body) }
            "POST interactions" -> add(p, "interactions", buildJsonObject {
                put("id", next("i-")); put("kind", body.s("kind")); put("note", body.s("note")); put("at", body.long("at").takeIf { it > 0 } ?: now)
            })
            else -> false
        }
        return if (done) OK else 404 to err("Not found.")
    }

    private fun list(q: Map<String, String>): JsonObject {
        val text = q["q"].orEmpty().trim().lowercase()
        val found = people.keys.filter { people.getValue(it)["merged_into"] == null }.map(::summary).filter { s ->
            val tier = s.s("tier").orEmpty().lowercase().let { if (it == "default") "" else it }
            (text.isEmpty() || (listOf(s.s("name").orEmpty()) + s.strs("aliases")).any { text in it.lowercase() }) &&
                (q["tier"] == null || tier == q["tier"]) && (q["untiered"] != "1" || tier.isEmpty()) &&
                (q["overdue"] != "1" || s.s("overdue") == "true")
        }.sortedBy { it.s("name")?.lowercase() }
        return buildJsonObject { put("total", found.size); put("people", JsonArray(found.take(q["limit"]?.toIntOrNull() ?: 500))) }
    }

    /** A person as the list shows them; channels, last contact and promises include those folded in. */
    private fun summary(id: String): JsonObject {
        val p = people.getValue(id)
        val now = System.currentTimeMillis()
        val last = items(id, "interactions").maxOfOrNull { it.long("at") } ?: 0L
        val days = p.long("stay_in_touch_days")
        return JsonObject(p.filterKeys { it in SUMMARY } + mapOf(
            "channels" to JsonArray(items(id, "channels")),
            "last_contact_ms" to JsonPrimitive(last),
            "days_since_contact" to if (last > 0) JsonPrimitive((now - last) / DAY) else JsonNull,
            "overdue" to JsonPrimitive(days > 0 && now - last > days * DAY),
            "open_commitments" to JsonPrimitive(items(id, "commitments").count { it.s("status") == "open" }),
            "merged_ids" to JsonArray(members(id).drop(1).map(::JsonPrimitive)),
        ))
    }

    private fun detail(id: String): JsonObject {
        val p = people.getValue(id)
        val now = System.currentTimeMillis()
        val interactions = items(id, "interactions").sortedByDescending { it.long("at") }
        val profile = p["profile"] as? JsonObject
        return buildJsonObject {
            put("person", summary(id))
            put("identities", JsonArray(items(id, "channels")))
            put("merge_history", JsonArray(merges.filter { it.s("primary_id") == id }
                .map { JsonObject(it + ("other_name" to people.getValue(it.s("other_id")!!)["name"]!!)) }))
            put("vector_neighbours", JsonArray(p.strs("vector_neighbours").mapNotNull(::resolve).distinct().filter { it != id }
                .map { n -> buildJsonObject { put("id", n); put("name", people.getValue(n)["name"]!!) } }))
            put("commitments", JsonArray(items(id, "commitments")))
            put("facts", JsonArray(items(id, "facts")))
            put("interactions", JsonArray(interactions))
            if (profile != null) {
                put("profile", profile)
                // The AI's content with the owner's corrections laid over it.
                val owner = (profile["owner_override"] as? JsonObject).orEmpty().filterValues { it !is JsonNull }
                put("profile_effective", JsonObject(profile - "owner_override" + owner))
            }
            for (k in listOf("stats", "annotations", "history", "sensitive")) p[k]?.let { put(k, it) }
            put("counts_30d", JsonObject(interactions.filter { now - it.long("at") < 30 * DAY }
                .groupingBy { it.s("kind") ?: "other" }.eachCount().mapValues { JsonPrimitive(it.value) }))
        }
    }

    /** Sets the owner's correction of [field], or removes it when [value] is null. */
    private fun override(p: MutableMap<String, JsonElement>, field: String, value: JsonElement?) {
        val profile = (p["profile"] as? JsonObject).orEmpty()
        val owner = (profile["owner_override"] as? JsonObject).orEmpty().toMutableMap()
        if (value == null || value is JsonNull) owner.remove(field) else owner[field] = value
        p["profile"] = JsonObject(profile + ("owner_override" to JsonObject(owner)))
    }

    private fun add(p: MutableMap<String, JsonElement>, key: String, item: JsonObject): Boolean {
        p[key] = JsonArray(p.objs(key) + item)
        return true
    }

    /** Replaces (or, when [f] gives null, removes) the item [itemId] of [key] among the person's records. */
    private fun edit(id: String, key: String, itemId: String, f: (JsonObject) -> JsonObject?): Boolean {
        val p = members(id).map(people::getValue).firstOrNull { r -> r.objs(key).any { it.s("id") == itemId } } ?: return false
        p[key] = JsonArray(p.objs(key).mapNotNull { if (it.s("id") == itemId) f(it) else it })
        return true
    }

    /** The person a (possibly merged-away) id now lives in; null for an unknown id. */
    private fun resolve(id: String?): String? = id?.let { people[it] }?.let { p -> p.s("merged_into")?.let(::resolve) ?: id }

    /** The person's own record first, then every record folded into it. */
    private fun members(id: String): List<String> =
        listOf(id) + people.filter { it.value.s("merged_into") == id }.keys.flatMap(::members)

    private fun items(id: String, key: String) = members(id).flatMap { people.getValue(it).objs(key) }

    private fun next(prefix: String) = JsonPrimitive("$prefix${++seq}")

    private fun err(message: String) = buildJsonObject { put("error", message) }

    companion object {
        const val BASE = "/actions/people"
        private const val DAY = 86_400_000L
        private val OK = 200 to buildJsonObject { put("ok", true) }
        private val SUMMARY = setOf("id", "name", "tier", "grants", "context", "stay_in_touch_days", "next_date", "owes_me", "i_owe", "aliases")

        private fun JsonObject?.orEmpty() = this ?: JsonObject(emptyMap())
        private fun Map<String, JsonElement>.s(k: String) = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull
        private fun Map<String, JsonElement>.long(k: String) = s(k)?.toDoubleOrNull()?.toLong() ?: 0L
        private fun Map<String, JsonElement>.objs(k: String) = (this[k] as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()
        private fun Map<String, JsonElement>.strs(k: String) = (this[k] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()
    }
}
