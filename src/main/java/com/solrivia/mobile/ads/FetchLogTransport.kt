/*
 * Sends each log post as a POST request through the native Fetch module, with the request encoded
 * as JSON.
 */
package com.solrivia.mobile.ads

import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.modules.Fetch
import com.solrivia.mobile.logger.LogTransport

/** 通过 Native Fetch 发送日志的传输。 */
class FetchLogTransport(private val fetch: Fetch) : LogTransport {
    /**
     * Adding the pair to the map makes the gzip Content-Encoding replace any caller value; the
     * body is passed unchanged here.
     */
    override suspend fun post(url: String, headers: Map<String, String>, body: String) {
        val props = Fetch.FetchProps(
            url, Fetch.FetchProps.Props(
                method = "POST",
                headers = headers + ("Content-Encoding" to "gzip"),
                body = body,
                ktor = Fetch.FetchProps.Ktor(3000, 3000, 3000, "log"),
            )
        )
        fetch.fetch(defaultJson.encodeToJsonElement(Fetch.FetchProps.serializer(), props)) { }
    }
}
