/*
 * Keeps the endpoint and token for remote logging and checks that the endpoint parses as a web
 * URL.
 */
package com.drabenex.xmediator.core.utils.logging.config

import java.net.URI

internal class ServerConfiguration(
    bulkEndpoint: String,
    val token: String
) {
    val endpoint: String = bulkEndpoint

    /**
     * Only http or https URIs with a non-blank host count; a malformed string makes URI throw,
     * which yields false.
     */
    fun isValidUrl(): Boolean = runCatching {
        val uri = URI(endpoint)
        val scheme = uri.scheme
        val host = uri.host

        (scheme == "http" || scheme == "https") && host?.isNotBlank() == true
    }.getOrDefault(false)
}
