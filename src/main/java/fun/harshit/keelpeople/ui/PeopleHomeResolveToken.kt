package `fun`.harshit.keelpeople.ui

import `fun`.harshit.keelpeople.PeopleEnv

/**
 * Delegates to PeopleEnv: the token once one is found, else null.
 */
internal suspend fun resolvePeopleToken(): String? = if (PeopleEnv.resolveToken()) PeopleEnv.token else null
