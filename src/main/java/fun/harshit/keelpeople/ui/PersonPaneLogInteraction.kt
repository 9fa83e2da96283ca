package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.PeopleApi

/** Logs an interaction of kind [k] with note [n], stamped with the current time. */
suspend fun personPaneLogInteraction(cur: Detail, k: String, n: String) {
    // The timestamp is epoch milliseconds from the device clock.
    PeopleApi.logInteraction(cur.person.id, k, n, System.currentTimeMillis())
}
