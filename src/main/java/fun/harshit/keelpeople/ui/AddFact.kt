package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.PeopleApi

/// Adds a fact to the person shown in [detail].
internal suspend fun addFact(detail: Detail, k: String, key: String, v: String, dt: String) {
    // Only the person's id is taken from detail. Failures propagate to the caller.
    PeopleApi.addFact(detail.person.id, k, key, v, dt)
}
