/*
 * Merges the Link dialog's other person with the shown one; other Dlg kinds throw
 * ClassCastException.
 */
package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.PeopleApi

suspend fun personPaneMergeDialog(cur: Detail, x: Dlg) {
    PeopleApi.merge(cur.person.id, (x as Dlg.Link).other.id)
}
