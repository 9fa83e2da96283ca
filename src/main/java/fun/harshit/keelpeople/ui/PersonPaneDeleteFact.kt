/*
 * Deletes the EditFact dialog's fact from the shown person; any other Dlg throws
 * ClassCastException.
 */
package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.PeopleApi

suspend fun personPaneDeleteFact(cur: Detail, x: Dlg) {
    PeopleApi.deleteFact(cur.person.id, (x as Dlg.EditFact).fact.id)
}
