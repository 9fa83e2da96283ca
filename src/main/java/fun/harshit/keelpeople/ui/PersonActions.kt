/*
 * Gathers seven callbacks for acting on a person into one object, each held as a read-only
 * function property.
 */
package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Commitment
import `fun`.harshit.keelpeople.data.Grants
import `fun`.harshit.keelpeople.data.MergeInfo

/**
 * Bundle of callbacks for actions on a person.
 */
class PersonActions(
    val saveAccess: (String, Grants?, String, Int) -> Unit,
    val open: (Dlg) -> Unit,
    val onOpen: (String) -> Unit,
    val setCommitment: (Commitment, String) -> Unit,
    val unmerge: (MergeInfo) -> Unit,
    val call: (String) -> Unit,
    val message: (String) -> Unit,
) {
    /**
     * None is a single shared instance. Each of its lambdas takes the declared parameters and
     * ignores them, so code can call any action without null checks.
     */
    companion object {
        // Actions that do nothing.
        val None = PersonActions(
            saveAccess = { _, _, _, _ -> },
            open = { },
            onOpen = { },
            setCommitment = { _, _ -> },
            unmerge = { },
            call = { },
            message = { },
        )
    }
}
