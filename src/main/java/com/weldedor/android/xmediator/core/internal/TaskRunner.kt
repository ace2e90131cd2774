package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.ConcurrentSkipListSet
import kotlin.reflect.KClass
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that runs the registered interceptors in priority order before the rest of the chain.
 */
object TaskRunner : Interceptor {
    /**
     * A sorted concurrent set lets interceptors register or be removed while requests are running;
     * keys that compare equal are kept only once.
     */
    private val interceptors = ConcurrentSkipListSet<PriorityKey>()

    override fun intercept(chain: Interceptor.Chain): Response {
        // Copies the set so a chain iterates a fixed list even if the registry changes
        // mid-request.
        val sortedInterceptors = interceptors.toSortedSet()
        val interceptorChain = InterceptorChain(chain, sortedInterceptors)
        return interceptorChain.proceed(chain.request())
    }

    /**
     * Registers an interceptor, ordered by the priority assigned to its class.
     */
    fun registerInterceptor(interceptor: Interceptor) {
        val priority = InterceptorPriority.priorityOf(interceptor::class)
        interceptors.add(PriorityKey(priority, interceptor))
    }

    fun removeInterceptorsOfType(clazz: KClass<*>) {
        // Matches the exact class of the registered interceptor, not subclasses.
        interceptors.removeAll { it.key::class == clazz }
    }
}
