/*
 * Lets prioritised interceptors run as one OkHttp chain. Each proceed call advances an index,
 * records the request it was given so that request() returns it, and passes this wrapper to the
 * next interceptor in the sorted set. When the set runs out, the request goes on to the wrapped
 * chain. Timeouts, connection and call are delegated unchanged.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.SortedSet
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class InterceptorChain(
    private val chain: Interceptor.Chain,
    private val interceptors: SortedSet<PriorityKey>,
) : Interceptor.Chain {
    private var currentRequest : Request = chain.request()
    /**
     * Starts at -1 so the first proceed selects element 0; with two interceptors the calls use 0
     * and 1, and the third reaches index 2 and forwards to chain.
     */
    private var index = -1


    override fun call(): Call {
        return chain.call()
    }

    override fun connectTimeoutMillis(): Int {
        return chain.connectTimeoutMillis()
    }

    override fun connection(): Connection? {
        return chain.connection()
    }

    override fun proceed(request: Request): Response {
        index++

        if (index >= interceptors.size) {
            return chain.proceed(request)
        }

        val interceptor = interceptors.elementAt(index)
        currentRequest = request

        // index never goes back, so a second proceed from the same interceptor reaches the
        // following one instead.
        return interceptor.key.intercept(this)
    }

    override fun readTimeoutMillis(): Int {
        return chain.readTimeoutMillis()
    }

    override fun request(): Request {
        return currentRequest
    }

    override fun withConnectTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain {
        return chain.withConnectTimeout(timeout, unit)
    }

    override fun withReadTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain {
        return chain.withReadTimeout(timeout, unit)
    }

    override fun withWriteTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain {
        return chain.withWriteTimeout(timeout, unit)
    }

    override fun writeTimeoutMillis(): Int {
        return chain.writeTimeoutMillis()
    }
}
