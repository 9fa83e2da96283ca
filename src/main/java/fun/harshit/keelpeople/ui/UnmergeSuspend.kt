package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.MergeInfo
import `fun`.harshit.keelpeople.data.PeopleApi

/// Undoes the merge described by [info].
internal suspend fun unmergeSuspend(info: MergeInfo) {
    // Only info.id is passed. Failures propagate to the caller.
    PeopleApi.unmerge(info.id)
}
