/*
 * Contract for resuming a waiting caller either with a value or with a throwable.
 */
package com.drabenex.xmediator.core.utils

internal interface SafeContinuation<T> {

    fun resume(value: T)

    fun resumeWithException(throwable: Throwable)
}
