/*
 * Tests ApiCache against a local HTTP server. It checks that methods and bodies reach the server
 * and that only authenticated calls carry the bearer token. It checks that error statuses become
 * HttpException, carrying either the server's error text or a message starting "HTTP <code>". Once
 * the server stops, a GET answered before is still served from cache, while writes and
 * never-cached reads throw IOException. The base URL comes from the keel.base_url system property,
 * which the test overrides and then restores.
 */
package core

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.HttpException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class ApiCacheTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test fun tokenOnWritesErrorsAndCachedReads() {
        val seen = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which is read back from server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { x ->
            val body = x.requestBody.readBytes().decodeToString()
            // Records method, URI, Authorization header and body. An unauthenticated GET with no
            // body records "GET /ok null " with a trailing space.
            seen += "${x.requestMethod} ${x.requestURI} ${x.requestHeaders.getFirst("Authorization")} $body"
            val (code, answer) = when (x.requestURI.path) {
                "/ok" -> 200 to """{"a":1}"""
                "/denied" -> 403 to """{"error":"nope"}"""
                else -> 500 to ""
            }
            val bytes = answer.toByteArray()
            // A length of -1 sends no body, which the empty 500 answer needs.
            x.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            x.responseBody.use { it.write(bytes) }
        }
        server.start()
        val old = System.getProperty("keel.base_url")
        System.setProperty("keel.base_url", "http://127.0.0.1:${server.address.port}/")
        try {
            val api = ApiCache({ "tok" }, tmp.newFolder("api"))
            val ok = Json.parseToJsonElement("""{"a":1}""")
            val body = buildJsonObject { put("x", 1) }
            // Only POST sends the body; other methods send null.
            fun call(path: String, method: String = "GET", auth: Boolean = false) = runBlocking { api.request(path, method, body.takeIf { method == "POST" }, auth) }
            assertEquals(ok, call("/ok"))
            call("/ok", "POST", auth = true)
            runBlocking { api.update("/ok", body) }
            // The expected list shows update sending a PUT with the token and the body.
            assertEquals(listOf("GET /ok null ", "POST /ok Bearer tok {\"x\":1}", "PUT /ok Bearer tok {\"x\":1}"), seen)

            val denied = assertThrows(HttpException::class.java) { call("/denied") }
            assertEquals(403 to "nope", denied.code to denied.message)
            val broken = assertThrows(HttpException::class.java) { call("/broken", "DELETE", auth = true) }
            assertEquals(500, broken.code)
            assertTrue(broken.message!!.startsWith("HTTP 500"))

            // Server gone: a cached GET is answered from the cache; writes and uncached reads fail.
            server.stop(0)
            // Served from cache only because this same GET succeeded earlier.
            assertEquals(ok, call("/ok"))
            assertThrows(IOException::class.java) { call("/ok", "POST", auth = true) }
            // /denied only ever answered 403, so it has no cached copy to fall back on.
            assertThrows(IOException::class.java) { call("/denied") }
        } finally {
            runCatching { server.stop(0) }
            // Restores the property so later tests see the original base URL.
            if (old == null) System.clearProperty("keel.base_url") else System.setProperty("keel.base_url", old)
        }
    }
}
