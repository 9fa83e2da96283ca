/*
 * Holds one contact channel as three plain strings: kind, value, label.
 */
package `fun`.harshit.keelpeople.data

data class Channel(

    val kind: String,

    val value: String,

    val label: String,
)
