package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Commitment
import `fun`.harshit.keelpeople.data.PeopleApi

/// Sets the status of commitment [c] for the person [id].
internal suspend fun setCommitment(id: String, c: Commitment, status: String) {
    // Only c.id reaches PeopleApi. Failures propagate to the caller.
    PeopleApi.setCommitment(id, c.id, status)
}
