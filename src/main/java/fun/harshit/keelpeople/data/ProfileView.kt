package `fun`.harshit.keelpeople.data

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

/**
 * Turns profile JSON (profile content, a stats object, an `owner_override`)
 * into clean labelled rows for the UI.
 *
 * The renderer is generic: it special-cases almost nothing (a few scores,
 * booleans render as Yes/No, nested objects render as their children) and
 * leans on the grouping table for layout, which has a "More" bucket so no
 * key is ever dropped.
 */
object ProfileView {

    /**
     * Fields that are metadata / identity / machinery — never shown as
     * content rows.
     */
    private val HIDDEN = setOf(
        "id", "person_id", "created_at", "embedding", "vector", "raw",
        "owner_override", "name", "display_name",
    )

    /**
     * Matched as a substring of the normalised key, so "interests", "betrayal_risk" and
     * "reliability" all count as score keys when their value is a number.
     */
    private val SCORE_WORDS = Regex(
        "score|confidence|trust|reliab|responsib|honest|warmth|humou?r|flirt" +
            "|conflict|support|interest|risk"
    )

    /** Ordered groups a key can land in; anything left over becomes a final
     *  "More" bucket, so nothing vanishes. */
    private val GROUPS: List<Pair<String, Set<String>>> = listOf(
        "Who they are" to setOf(
            "relationship", "closeness", "overall_effect_on_me", "effect_on_me",
            "interests", "niche", "favourites", "favorites", "likes", "dislikes",
            "hobbies", "work", "work_study", "education", "family",
            "languages", "slang", "daily_rhythm", "recent_life_events", "summary",
        ),
        "Triggers and what calms them" to setOf(
            "triggers", "emotional_triggers", "soothers", "calming", "pet_peeves",
            "topics_to_avoid", "topics_that_light_them_up",
            "frustrates_them", "frustrations",
        ),
        "How to talk to them" to setOf(
            "how_to_talk", "how_to_treat", "tone", "do", "dont", "dos", "donts",
            "boundaries", "communication_style", "playbook", "what_wins_them",
            "how_to_win_them", "how_to_open", "how_to_recover", "recovery",
        ),
        "Character" to setOf(
            "reliability", "responsibility", "honesty",
            "trust", "trustworthiness", "betrayal_risk", "betrayal_flags",
            "risk_flags", "good_habits", "bad_habits", "habits",
            "compatibility", "attachment_style", "love_language",
            "big_five",
        ),
        "Money" to setOf(
            "money_behaviour", "money_behavior", "owes_me", "i_owe", "lent",
            "borrowed",
        ),
        "Dates and open threads" to setOf(
            "birthday", "important_dates", "open_threads", "conflict_history",
            "last_contact", "gift_ideas",
        ),
        "About this guess" to setOf(
            "confidence", "status", "evidence", "model", "version",
            "prompt_version", "updated_at", "last_analysed_at",
            "sensitivity", "sensitive", "owner_notes",
        ),
    )

    // ── classification ─────────────────────────────────────────────────

    /** snake_case → "Clean label" ("the_basis" → "The basis"). */
    fun label(key: String): String {
        // Only the first character is uppercased and hyphens stay as they are: "pet-peeves_list"
        // becomes "Pet-peeves list".
        val spaced = key.replace('_', ' ').trim()
        return spaced.replaceFirstChar { it.uppercase() }
    }

    /**
     * Lookups in HIDDEN and GROUPS go through this, so " Pet-Peeves " matches "pet_peeves".
     */
    fun norm(k: String) = k.trim().lowercase().replace('-', '_').replace(' ', '_')

    // ── scalar rendering ───────────────────────────────────────────────

    private fun num(d: Double): String =
        if (d % 1.0 == 0.0) d.toLong().toString()
        else String.format("%.2f", d).trimEnd('0').trimEnd('.')

    /** Render any JSON value to display text (objects/arrays flattened). */
    fun render(key: String, v: JsonElement?): Pair<String, Float?> {
        // An empty result makes rows() and sectionRow() drop the key.
        if (v == null || v is JsonNull) return "" to null
        if (v is JsonPrimitive) {
            val bool = v.booleanOrNull
            val num = v.doubleOrNull
            // Checked before the number test, so a boolean never renders as a number.
            if (bool != null) return (if (bool) "Yes" else "No") to null
            // Quoted numbers such as "42" fail the isString check and fall through to plain text.
            if (num != null && v.contentOrNull?.toDoubleOrNull() != null && !v.isString) {
                val normKey = norm(key)
                val score = if (SCORE_WORDS.containsMatchIn(normKey) || "closeness" in normKey) {
                    // Scores in 0..1 are kept as they are, 1..10 are scaled down.
                    when {
                        // The ranges overlap at 1.0, which takes this branch: 1 becomes 100%, not
                        // 10%.
                        num in 0.0..1.0 -> num.toFloat()
                        // A value of 7 becomes 0.7 and shows as "70%". Values above 10 or below 0
                        // get no score and show as plain numbers.
                        num in 1.0..10.0 -> (num / 10.0).toFloat()
                        else -> null
                    }
                } else null
                // toInt truncates, so a score of 0.857 shows as "85%".
                val text = if (score != null) "${(score * 100).toInt()}%" else num(num)
                return text to score
            }
            return (v.contentOrNull ?: "") to null
        }
        if (v is JsonArray) {
            // Blank primitives are dropped, and an object item is flattened onto one bulleted
            // line. Nested arrays hit the else branch and are dropped.
            val lines = v.mapNotNull { item ->
                when (item) {
                    is JsonPrimitive -> item.contentOrNull?.takeIf { it.isNotBlank() }?.let { "• $it" }
                    is JsonObject -> item.entries.mapNotNull { (k, x) ->
                        render(k, x).first.takeIf { it.isNotBlank() }?.let { "${label(k)}: $it" }
                    }.joinToString(", ").takeIf { it.isNotBlank() }?.let { "• $it" }
                    else -> null
                }
            }
            // Scores from inside arrays are discarded, so only top-level scalars get a score.
            return lines.joinToString("\n") to null
        }
        if (v is JsonObject) {
            // Nested object → "Label: value" lines; never a JSON blob.
            val lines = v.entries.mapNotNull { (k, x) ->
                render(k, x).first.takeIf { it.isNotBlank() }?.let { "${label(k)}: $it" }
            }
            // Child scores are discarded here too. A child array's lines appear as multiple lines
            // under its label.
            return lines.joinToString("\n") to null
        }
        return "" to null
    }

    /**
     * Rows keep the object's key order, and keys whose text renders blank are left out.
     */
    fun rows(obj: JsonObject?): List<ProfileRow> {
        return (obj?.entries ?: emptyList())
            .filter { (k, _) -> norm(k) !in HIDDEN }
            .mapNotNull { (k, v) ->
                val (text, score) = render(k, v)
                if (text.isBlank()) null else ProfileRow(k, label(k), text, score)
            }
    }

    /** A row for [key] after the owner-override merge, or null if nothing to show. */
    private fun sectionRow(
        owner: JsonObject?,
        base: JsonObject,
        effective: JsonObject?,
        profile: JsonObject?,
        key: String,
    ): ProfileRow? {
        // An override holding JSON null falls back to the base value. A key missing from both
        // renders blank and gives no row.
        val v = (owner?.get(key)?.takeUnless { it is JsonNull }) ?: base[key]
        val (text, score) = render(key, v)
        if (text.isBlank()) return null
        return ProfileRow(key, label(key), text, score, isEdited(owner, effective, profile, key))
    }

    // ── person profile → sections ──────────────────────────────────────

    /**
     * Group a person profile's content into named sections. [effective], when
     * given, is the content the rows display; otherwise [profile] is. The
     * `owner_override` object in [profile] marks which keys the owner edited.
     */
    fun sections(profile: JsonObject?, effective: JsonObject? = null): List<ProfileSection> {
        // effective wins over profile. With neither there is nothing to show.
        val base = effective ?: profile ?: return emptyList()
        // An owner_override that is not an object is ignored entirely.
        val owner = profile?.get("owner_override") as? JsonObject
        // Base keys come first, then keys only the override has, so override-only keys still get
        // rows.
        val shown = base.keys + (owner?.keys ?: emptySet())
        val used = HashSet<String>()
        val out = ArrayList<ProfileSection>()

        for ((title, keys) in GROUPS) {
            // Rows follow the key order of shown, not the order of the group's set.
            val groupKeys = shown.filter { norm(it) in keys && norm(it) !in HIDDEN }
            val rs = groupKeys.mapNotNull { key ->
                used += key
                sectionRow(owner, base, effective, profile, key)
            }
            if (rs.isNotEmpty()) out += ProfileSection(title, rs)
        }
        // Keys that are in no group go to a final "More" section.
        val leftover = shown.filter { it !in used && norm(it) !in HIDDEN }
            .mapNotNull { key -> sectionRow(owner, base, effective, profile, key) }
        // "More" is always last and only appears when some ungrouped key renders non-blank.
        if (leftover.isNotEmpty()) out += ProfileSection("More", leftover)
        return out
    }

    /** A key was "edited" when the override holds it, or — if we have both the
     *  effective and base content — when their values differ. */
    private fun isEdited(
        owner: JsonObject?,
        effective: JsonObject?,
        baseContent: JsonObject?,
        key: String,
    ): Boolean {
        // A non-null override value counts as edited even if it equals the base value.
        if (owner != null && owner[key] != null && owner[key] !is JsonNull) return true
        if (effective == null || baseContent == null) return false
        // A key absent from the base content never counts as edited by this comparison.
        return key in baseContent && effective[key] != baseContent[key]
    }

    // ── stats ──────────────────────────────────────────────────────────

    /**
     * Flatten a stats object into display rows: the rows of each object in
     * the `features` array, the `money_exchanged` object as one line, and
     * every other top-level key.
     */
    fun statsRows(stats: JsonObject?): List<ProfileRow> {
        if (stats == null) return emptyList()
        val out = ArrayList<ProfileRow>()

        // features[] → one block of rows per object.
        val features = (stats["features"] as? JsonArray)
            ?.mapNotNull { it as? JsonObject } ?: emptyList()
        // Non-object items are dropped before counting, so "profile N" numbers only the objects. A
        // single object gets no suffix.
        features.forEachIndexed { idx, f ->
            val prefix = if (features.size > 1) "profile ${idx + 1}" else null
            rows(f).forEach { r ->
                out += if (prefix != null) ProfileRow(r.key, "${r.label} ($prefix)", r.text, r.score) else r
            }
        }

        // money_exchanged → sub-rows joined into one line.
        (stats["money_exchanged"] as? JsonObject)?.let { money ->
            val money_text = rows(money).joinToString(", ") { it.label.lowercase() + " " + it.text }
            if (money_text.isNotBlank()) {
                out += ProfileRow("money_exchanged", "Money exchanged", money_text)
            }
        }

        // Everything else at the top level.
        stats.entries.filter { it.key != "features" && it.key != "money_exchanged" }
            .forEach { (k, v) ->
                val (text, score) = render(k, v)
                if (text.isNotBlank()) out += ProfileRow(k, label(k), text, score)
            }
        return out
    }
}
