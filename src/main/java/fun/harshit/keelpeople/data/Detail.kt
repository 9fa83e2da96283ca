package `fun`.harshit.keelpeople.data

import kotlinx.serialization.json.JsonObject

/** A person together with all of their sections. */
data class Detail(
    val person: Person,
    val commitments: List<Commitment>,
    val facts: List<Fact>,
    val interactions: List<Interaction>,
    val identities: List<Channel>,
    val merges: List<MergeInfo>,
    val profile: JsonObject?,
    val effective: JsonObject?,
    val stats: JsonObject?,
    val annotations: List<JsonObject>,
    val history: List<JsonObject>,
    val similar: List<Similar>,
    val sensitive: Boolean,
    val counts: Map<String, Int> = emptyMap(),
)
