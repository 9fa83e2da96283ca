package `fun`.harshit.keelpeople.data

/**
 * Immutable value pairing an id with otherName and a reason; equality compares all three.
 */
data class MergeInfo(
    val id: String,
    val otherName: String,
    val reason: String,
)
