/*
 * Implementations receive the name together with a suspending block, and execute itself suspends,
 * so callers wait for it to return.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Runs a suspending task under a name its log lines carry (the Kotlin form of the decompiled
 * TaskRunner.java, whose name the built interceptor registry TaskRunner holds).
 */
interface SuspendingTaskRunner {
    suspend fun execute(name: String, block: suspend () -> Unit)
}
