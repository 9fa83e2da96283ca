// Stands in for the world around the app (the Keel server and launcher): starts the people server
// stand-in, points keel.base_url at it and registers the launcher's token provider stand-in.
package stubs

import core.IdentityStore
import org.robolectric.Robolectric

object StubWorld {
    const val TOKEN = "stub-token"

    /** The running server, once [start] has been called. */
    var server: PeopleServer? = null
        private set

    /**
     * Starts the server on a free port the first time (later calls put its data back to the seed),
     * sets keel.base_url to it and, when [signedIn], registers the token provider under the first
     * of IdentityStore.TOKEN_AUTHORITIES. Call it inside a Robolectric test (or run), once per test.
     */
    fun start(signedIn: Boolean = true): PeopleServer {
        val s = server ?: PeopleServer(TOKEN).also { server = it }
        s.reset()
        System.setProperty("keel.base_url", s.baseUrl)
        if (signedIn) Robolectric.setupContentProvider(StubTokenProvider::class.java, "${IdentityStore.TOKEN_AUTHORITIES.first()}.token")
        return s
    }

    fun stop() {
        server?.stop()
        server = null
        System.clearProperty("keel.base_url")
    }
}
