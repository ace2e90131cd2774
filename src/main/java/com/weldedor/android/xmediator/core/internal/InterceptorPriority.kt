/*
 * Fixed lookup table from interceptor class to run order, with 100 for any class that is not
 * listed.
 */
package com.weldedor.android.xmediator.core.internal

import kotlin.reflect.KClass

/**
 * The order in which TaskRunner runs the interceptors registered with it: a lower number runs
 * first. The settings state header goes on first; an interceptor of any other class runs after
 * it, in the order TaskRunner's keys give.
 */
internal object InterceptorPriority {
    private const val OTHER = 100

    private val priorities: Map<KClass<*>, Int> = mapOf(
        SettingsHeaderInterceptor::class to 0,
    )

    /**
     * Exact class match: a subclass of SettingsHeaderInterceptor gets 100, not 0.
     */
    fun priorityOf(clazz: KClass<*>): Int = priorities[clazz] ?: OTHER
}
