/*
 * Holds one fact as six plain strings; FactKinds.label renders its kind.
 */
package `fun`.harshit.keelpeople.data

data class Fact(

    val id: String,

    val kind: String,

    val key: String,

    val value: String,

    val date: String,

    val source: String,
)
