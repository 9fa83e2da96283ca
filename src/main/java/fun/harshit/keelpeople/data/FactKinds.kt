/*
 * Maps fact kind keys to display labels, and builds a readable label for any kind not listed.
 */
package `fun`.harshit.keelpeople.data

/** Known fact kinds paired with their display labels. */
object FactKinds {
    /**
     * Lookups take the first pair whose key matches, so a repeated key would never reach its later
     * label.
     */
    val ALL: List<Pair<String, String>> = listOf(
        Pair("note", "Note"),
        Pair("date", "Important date"),
        Pair("how_met", "How we met"),
        Pair("relationship", "Relationship"),
        Pair("family", "Family"),
        Pair("work", "Work"),
        Pair("education", "Education"),
        Pair("food", "Food and drink"),
        Pair("pet", "Pet"),
        Pair("hobby", "Hobby"),
        Pair("address", "Address"),
        Pair("handle", "Handle or link"),
        Pair("gift_idea", "Gift idea"),
        Pair("gift_given", "Gift given"),
        Pair("life_event", "Life event"),
        Pair("shared_memory", "Shared memory"),
        Pair("inside_joke", "Inside joke"),
        Pair("health_note", "Health note"),
        Pair("other", "Other"),
    )

    /**
     * Scans ALL in order; an unknown kind gets underscores turned into spaces and its first letter
     * uppercased, so "pen_pal" becomes "Pen pal".
     */
    fun label(kind: String): String =
        ALL.firstOrNull { it.first == kind }?.second
            ?: kind.replace('_', ' ').replaceFirstChar { it.uppercase() }
}
