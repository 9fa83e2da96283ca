/*
 * Calls PeopleApi.merge with the shown person's id first and other's id second.
 */
package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.PeopleApi
import `fun`.harshit.keelpeople.data.Person

suspend fun personPaneMerge(cur: Detail, other: Person) {
    PeopleApi.merge(cur.person.id, other.id)
}
