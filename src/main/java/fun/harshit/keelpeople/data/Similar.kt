/*
 * Holds an id with a name as a data value; equality and hashing compare both fields.
 */
package `fun`.harshit.keelpeople.data

data class Similar(val id: String, val name: String)
