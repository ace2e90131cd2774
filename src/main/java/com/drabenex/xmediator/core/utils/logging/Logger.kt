/*
 * Contract for a log sink, with suspending setup, single-entry writes that may lack a timestamp,
 * and cancellation.
 */
package com.drabenex.xmediator.core.utils.logging

internal interface Logger {

    suspend fun init()
    fun log(
        timestamp: Long?,
        category: Category,
        level: Level,
        message: String
    )
    fun cancel()
}
