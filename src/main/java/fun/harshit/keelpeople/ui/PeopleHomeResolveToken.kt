package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.PeopleEnv

/**
 * Delegates to PeopleEnv and passes a null result through unchanged.
 */
private suspend fun resolvePeopleToken(): String? = PeopleEnv.resolveToken()
