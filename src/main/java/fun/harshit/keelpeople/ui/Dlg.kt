package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.data.Fact
import `fun`.harshit.keelpeople.data.Person
import `fun`.harshit.keelpeople.data.ProfileRow

// Which dialog is shown; some variants carry the item they act on.
sealed interface Dlg {
  data object AddFact : Dlg
  data object AddCommit : Dlg
  data class EditFact(val fact: Fact) : Dlg
  data object Rename : Dlg
  data class Override(val row: ProfileRow) : Dlg
  data object Catchup : Dlg
  data object Merge : Dlg
  /**
   * Only EditFact, Override and Link carry the item they act on.
   */
  data class Link(val other: Person) : Dlg
}
