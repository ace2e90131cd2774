/*
 * Runs HTTP requests described by a JSON element on a background coroutine scope and reports each
 * result to a callback as a JavaScript object literal string. The fetch method decodes the JSON
 * into FetchProps, picks a pooled or owned client, builds and executes the request, then renders
 * status, status text, url and body. Failures other than cancellation go through the same callback
 * as an error literal. Calling close cancels the scope, which stops outstanding jobs, and releases
 * the module's own client.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.js.escapeForJs
import com.solrivia.mobile.js.defaultJson
import io.ktor.client.HttpClient
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readBytes
import io.ktor.http.HttpMethod
import io.ktor.util.decodeBase64Bytes
import io.ktor.util.encodeBase64
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

class Fetch(
    private val coroutineScope: CoroutineScope = CoroutineScope(
        Dispatchers.IO + CoroutineName("SolriviaFetch"),
    ),
    private val httpClient: HttpClient = createTrackedHttpClient { SharedHttpClients.applyConfig(this) },
) : ClosableModule {
    override fun close() {
        // Cancelling the scope first asks running fetch jobs to stop before the client they may be
        // using is closed.
        coroutineScope.cancel("Fetch closed")
        closeTrackedHttpClient(httpClient)
    }

    // Shape of the incoming JSON; props has no default, so JSON without it fails to decode and is
    // reported as an error payload.
    @Serializable
    data class FetchProps(
        val resource: String? = null,
        val props: Props,
    ) {
        /**
         * Optional per-request timeouts, plus a pool name that selects a shared client instead of
         * this module's client.
         */
        @Serializable
        data class Ktor(
            val connectTimeoutMillis: Long? = null,
            val requestTimeoutMillis: Long? = null,
            val socketTimeoutMillis: Long? = null,
            val pool: String? = null,
        )

        /**
         * With no fields given, these defaults describe a bodyless GET with no extra headers and a
         * text body.
         */
        @Serializable
        data class Props(
            val method: String = "GET",
            val headers: Map<String, String> = emptyMap(),
            val body: String? = null,
            val binary: Boolean = false,
            val ktor: Ktor? = null,
        )
    }

    fun fetch(props: JsonElement?, onPayload: suspend (payload: String) -> Unit): Job {
        return coroutineScope.launch {
            try {
                val fetchProps = props?.let { defaultJson.decodeFromJsonElement<FetchProps?>(it) }
                // A null props element leaves resource empty and every request option at its
                // default.
                val resource = fetchProps?.resource ?: ""
                val props = fetchProps?.props

                // A named pool selects a shared client; otherwise this module's own client is used
                val client = props
                    ?.ktor
                    ?.pool
                    ?.let { SharedHttpClients.get(it) } ?: httpClient

                // The map lookup is case-sensitive on the header name, but the value matches
                // "gzip" in any case; the header itself is still sent unchanged.
                val gzip = props
                    ?.headers
                    ?.get("Content-Encoding")
                    ?.equals("gzip", true) == true

                // The binary flag governs both directions: the request body is read as base64 and
                // the response body is returned as base64.
                val binary = props?.binary == true

                val call = HttpStatement(
                    builder = HttpRequestBuilder().apply {
                        url(resource)

                        // A timeout block is installed only when a ktor section exists.
                        props?.ktor?.also {
                            timeout {
                                connectTimeoutMillis = it.connectTimeoutMillis
                                requestTimeoutMillis = it.requestTimeoutMillis
                                socketTimeoutMillis = it.socketTimeoutMillis
                            }
                        }

                        // HttpMethod.parse accepts any string, so a custom method name passes
                        // through as given.
                        method = HttpMethod.parse(props?.method ?: "GET")

                        props?.headers?.forEach { (name, value) ->
                            headers.append(name, value)
                        }

                        props?.body?.also { body ->
                            val bodyBytes = if (binary) {
                                body.decodeBase64Bytes()
                            } else {
                                body
                                    .encodeToByteArray()
                            }
                            val bytes = if (gzip) {
                                gzip(bodyBytes)
                            } else {
                                bodyBytes
                            }

                            setBody(bytes)
                        }
                    },
                    client = client,
                ).execute()

                val body = if (binary) {
                    // Base64 output is embedded without escaping, since its alphabet has no
                    // backtick, backslash or dollar sign.
                    call
                        .readBytes()
                        .encodeBase64()
                } else {
                    call
                        .bodyAsText(Charsets.UTF_8)
                        .escapeForJs()
                }

                // The payload is a JS object literal with template-string values
                onPayload(
                    "{status:${call.status.value},statusText:`${call.status.description.escapeForJs()}`,url:`${resource.escapeForJs()}`,body:`$body`}",
                )
            } catch (ex: CancellationException) {
                // Rethrowing keeps coroutine cancellation from being reported to the callback as a
                // fetch error.
                throw ex
            } catch (ex: Throwable) {
                // The message falls back to the exception's class name, then to "error".
                onPayload(
                    "{ error: `${(ex.message ?: ex::class.simpleName ?: "error").escapeForJs()}` }",
                )
            }
        }
    }
}
