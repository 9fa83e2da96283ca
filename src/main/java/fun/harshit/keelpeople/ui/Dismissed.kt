package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.PeopleEnv

// Dismissed pairs, kept in the store as order-independent keys joined by ';'.
object Dismissed {
  /**
   * A missing value gives an empty set.
   */
  private fun all(): Set<String> =
    (PeopleEnv.store.get("dismissed") ?: "").split(';').filter { it.isNotBlank() }.toSet()
  /**
   * Sorting the ids makes the pair order-independent: ("b", "a") and ("a", "b") both give "a|b".
   */
  private fun key(a: String, b: String): String = if (a < b) "$a|$b" else "$b|$a"
  fun add(aId: String, bId: String) {
    // Adding an existing pair leaves the stored set unchanged.
    PeopleEnv.store.put("dismissed", (all() + key(aId, bId)).joinToString(";"))
  }
  fun has(aId: String, bId: String): Boolean =
    all().contains(key(aId, bId))
}
