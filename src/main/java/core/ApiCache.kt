/*
 * Sends JSON requests to the server and keeps a copy of each successful GET answer on disk as an
 * offline fallback. request picks the cache file and calls send for the network round trip. When a
 * GET fails with an IOException, request returns the last saved copy instead, and every answer is
 * parsed into a JsonElement. send uses one HttpURLConnection per call and turns non-2xx answers
 * into HttpException.
 */
package core

import `fun`.harshit.keelpeople.BuildConfig
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import network.HttpException

/**
 * JSON over HTTP to the server. GET answers are kept under [cacheRoot] and served from there
 * when the server cannot be reached.
 */
class ApiCache(private val token: () -> String?, private val cacheRoot: File) {
    /** The keel.base_url system property, when set, points the app at another server. */
    private val base get() = (System.getProperty("keel.base_url") ?: BuildConfig.BASE_URL).trimEnd('/')

    suspend fun request(path: String, method: String, body: JsonObject? = null, auth: Boolean): JsonElement =
        withContext(Dispatchers.IO) {
            // The cache file is named by the SHA-1 of the path as 40 lowercase hex characters, so
            // each distinct path, query included, gets its own file; the method plays no part in
            // the name.
            val copy = File(cacheRoot, MessageDigest.getInstance("SHA-1").digest(path.toByteArray()).joinToString("") { "%02x".format(it) })
            val text = try {
                // Only a GET that succeeds is written, and each such success overwrites the
                // previous copy.
                send(path, method, body, auth).also { if (method == "GET") { cacheRoot.mkdirs(); copy.writeText(it) } }
            } catch (e: IOException) {
                // Only a GET with a saved copy falls back; other methods, and a GET never cached,
                // rethrow the IOException.
                if (method == "GET" && copy.exists()) copy.readText() else throw e
            }
            // A blank answer, such as an empty 204, gives JsonNull instead of a parse error.
            if (text.isBlank()) JsonNull else Json.parseToJsonElement(text)
        }

    /** An authenticated PUT. */
    suspend fun update(path: String, body: JsonObject): JsonElement = request(path, "PUT", body, auth = true)

    private fun send(path: String, method: String, body: JsonObject?, auth: Boolean): String {
        val c = URL(base + path).openConnection() as HttpURLConnection
        try {
            c.requestMethod = method
            c.connectTimeout = 15_000
            c.readTimeout = 30_000
            c.setRequestProperty("Accept", "application/json")
            if (auth) token()?.let { c.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                c.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = c.responseCode
            // Error answers are read from errorStream, which can be null; either way a missing
            // body becomes an empty string.
            val text = (if (code in 200..299) c.inputStream else c.errorStream)?.use { it.readBytes().decodeToString() }.orEmpty()
            if (code !in 200..299) {
                // The server's {"error": "..."} text when it sends one, else the status line.
                val error = runCatching { ((Json.parseToJsonElement(text) as JsonObject)["error"] as JsonPrimitive).contentOrNull }.getOrNull()
                // For example, a 404 with a non-JSON body gives "HTTP 404 Not Found".
                throw HttpException(code, error ?: "HTTP $code ${c.responseMessage.orEmpty()}".trim())
            }
            return text
        } finally {
            // The connection is disconnected in the finally block, so this also happens when the
            // call throws.
            c.disconnect()
        }
    }
}
