package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.PeopleApi

/** Removes the user's correction for the row opened in the override dialog. */
suspend fun personPaneClearOverride(cur: Detail, x: Dlg) {
    // A non-Override [x] throws ClassCastException before any call is made.
    PeopleApi.clearOverride(cur.person.id, (x as Dlg.Override).row.key)
}
