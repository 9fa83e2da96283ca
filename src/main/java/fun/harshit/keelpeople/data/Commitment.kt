/*
 * Holds one commitment; all five fields, due included, are plain strings.
 */
package `fun`.harshit.keelpeople.data

data class Commitment(

    val id: String,

    val text: String,

    val due: String,

    val direction: String,

    val status: String,
)
