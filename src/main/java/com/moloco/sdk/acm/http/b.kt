/*
 * Stores an HTTP client and URL once, then a() lazily builds and caches one instance from them;
 * calling a() before a(client, url) throws.
 */
package com.moloco.sdk.acm.http

internal object b {

    private lateinit var httpClient: Ga.c
    private lateinit var apiUrl: String

    private val d: Lazy<e> = lazy { b() }

    fun b(): f {
        return f(httpClient, apiUrl)
    }

    fun a(
        httpClient: Ga.c,
        apiUrl: String
    ) {
        if (!this::httpClient.isInitialized) {
            this.httpClient = httpClient
            this.apiUrl = apiUrl
        }
    }

    fun a(): e = d.value
}
