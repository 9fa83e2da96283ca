package `fun`.harshit.keelpeople.data

/* --- helpers --- */

/** Formats a positive amount as rupees; anything else gives "". */
fun rupees(s: String): String =
    s.toDoubleOrNull()?.takeIf { it > 0 }?.let { v ->
        "\u20B9" + if (v % 1.0 == 0.0) v.toLong().toString() else "%.2f".format(v)
    } ?: ""

/** Relative time since a ms epoch (0 means "no contact yet"). */
fun sinceText(ms: Long, now: Long = System.currentTimeMillis()): String {
    if (ms <= 0) return "no contact yet"
    // Integer division floors, so 47 hours ago gives 1 and shows "yesterday".
    val days = (now - ms) / 86_400_000L
    return when {
        days < 1 -> "today"
        days == 1L -> "yesterday"
        days < 60 -> "$days days ago"
        // Months count as 30 days, so 400 days gives "13 months ago". At 730 days it switches to
        // years.
        days < 730 -> "${days / 30} months ago"
        else -> "${days / 365} years ago"
    }
}
