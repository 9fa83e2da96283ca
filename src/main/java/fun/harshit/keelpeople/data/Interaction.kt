package `fun`.harshit.keelpeople.data

/**
 * Immutable value whose data-class equality and copy cover all four fields, including at.
 */
data class Interaction(
    val id: String,
    val kind: String,
    val note: String,
    val at: Long,
)
