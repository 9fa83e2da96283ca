/*
 * Saves v as the user's correction for the Override dialog's row key; other Dlg kinds throw
 * ClassCastException.
 */
package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.PeopleApi

suspend fun personPaneOverrideField(cur: Detail, x: Dlg, v: String) {
    PeopleApi.overrideField(cur.person.id, (x as Dlg.Override).row.key, v)
}
