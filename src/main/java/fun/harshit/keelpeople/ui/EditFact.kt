package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.PeopleApi

/// Saves the fact being edited in [dlg], which must be a Dlg.EditFact.
internal suspend fun editFact(detail: Detail, dlg: Dlg, k: String, key: String, v: String, dt: String) {
    // The cast throws ClassCastException when dlg is any other Dlg variant.
    PeopleApi.editFact(detail.person.id, (dlg as Dlg.EditFact).fact.id, k, key, v, dt)
}
