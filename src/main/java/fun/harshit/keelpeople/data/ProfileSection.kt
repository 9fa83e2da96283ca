/*
 * A titled group of profile rows, kept in list order.
 */
package `fun`.harshit.keelpeople.data

class ProfileSection(val title: String, val rows: List<ProfileRow>)
