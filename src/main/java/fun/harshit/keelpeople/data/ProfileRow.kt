/*
 * One keyed, labelled profile line with optional score and override flag.
 */
package `fun`.harshit.keelpeople.data

class ProfileRow(
    val key: String,
    val label: String,
    val text: String,
    val score: Float? = null,
    val overridden: Boolean = false,
)
