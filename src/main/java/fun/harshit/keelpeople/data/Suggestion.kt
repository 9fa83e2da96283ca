/*
 * Bundles two Person values with a reason string; equality compares all three fields.
 */
package `fun`.harshit.keelpeople.data

data class Suggestion(val a: Person, val b: Person, val reason: String)
