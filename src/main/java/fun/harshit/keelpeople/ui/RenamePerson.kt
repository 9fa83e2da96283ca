package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.PeopleApi

/// Renames the person shown in [detail].
internal suspend fun renamePerson(detail: Detail, name: String) {
    // Only detail.person.id is sent. Any failure propagates to the caller.
    PeopleApi.rename(detail.person.id, name)
}
