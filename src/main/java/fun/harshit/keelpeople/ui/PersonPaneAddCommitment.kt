/*
 * Adds a commitment with text t, due date and direction dir for the shown person.
 */
package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Detail
import `fun`.harshit.keelpeople.data.PeopleApi

suspend fun personPaneAddCommitment(cur: Detail, t: String, due: String, dir: String) {
    PeopleApi.addCommitment(cur.person.id, t, due, dir)
}
