/*
 * Creates and closes Ktor HttpClient instances on Android. Creation only applies the caller's
 * configuration, and closing only closes the client, with no tracking here.
 */
package com.solrivia.mobile.js.modules

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig

internal fun createTrackedHttpClient(configure: HttpClientConfig<*>.() -> Unit): HttpClient {
    return HttpClient(configure)
}

internal fun closeTrackedHttpClient(client: HttpClient) {
    client.close()
}
