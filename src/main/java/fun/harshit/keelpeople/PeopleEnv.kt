package `fun`.harshit.keelpeople

import android.app.Application
import android.net.Uri
import java.io.File
import core.ApiCache
import core.IdentityStore
import core.PeopleStore

/** Process-wide singletons: the API client, the identity, the store and the token. */
object PeopleEnv {
    /**
     * Must be set through init before any lazy member below is first read, or the lateinit access
     * throws.
     */
    lateinit var app: Application
        private set

    /**
     * The token lambda reads the identity on every call, so a token resolved after this client is
     * built is still used.
     */
    val api: ApiCache by lazy {
        ApiCache(
            token = { identity.token() },
            cacheRoot = File(app.cacheDir, "api"),
        )
    }

    /** One shared instance. */
    val identity: IdentityStore by lazy { IdentityStore(app) }

    val store: PeopleStore by lazy { PeopleStore(app, "people") }

    val token: String? get() = identity.token()

    fun init(application: Application) {
        app = application
    }

    /** Whether a token is available: the cached one, else the first token
     *  provider that answers, then the first bundle provider. */
    fun resolveToken(): Boolean {
        // Order matters: the cached token wins, then token providers, then bundle providers; the
        // first that answers stops the search.
        if (identity.token() != null) return true
        for (authority in IdentityStore.TOKEN_AUTHORITIES)
            if (identity.tryUri(Uri.parse("content://$authority.token/token"))) return true
        for (authority in IdentityStore.BUNDLE_AUTHORITIES)
            if (identity.tryUri(Uri.parse("content://$authority.suite/identity"))) return true
        return identity.token() != null
    }
}
