/*
 * OkHttp interceptor that swaps each request's scheme, host and port for those parsed from
 * urlSource.tag, keeping path and query. When the tag doesn't parse, the request goes out
 * unchanged. The callback learns the outcome and the final URL, and failures are rethrown.
 */
package com.weldedor.android.xmediator.core.internal

import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class UrlRewriteInterceptor(private val urlSource: HttpCallback) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = urlSource.tag.toHttpUrlOrNull()?.let { baseUrl ->
            originalRequest.url.newBuilder()
                .scheme(baseUrl.scheme)
                .host(baseUrl.host)
                .port(baseUrl.port)
                .build()
        }?.let {
            originalRequest.newBuilder().url(it).build()
        } ?: originalRequest
        try {
            return chain.proceed(newRequest).also { response -> urlSource.onResponse(response, newRequest.url) }
        } catch (e: IOException) {
            urlSource.onFailure(e, newRequest.url)
            // Rethrown so OkHttp's caller still sees the failure after the callback has.
            throw e
        }
    }
}
