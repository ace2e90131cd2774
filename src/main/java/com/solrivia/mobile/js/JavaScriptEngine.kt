/*
 * Contract for a script engine: callers may start it, evaluate script text into a success or
 * failure result, then close it. start does nothing and isStarted is true unless overridden.
 */
package com.solrivia.mobile.js

import kotlinx.serialization.Serializable

interface JavaScriptEngine {
    suspend fun start() {}
    val isStarted: Boolean get() = true

    suspend fun evaluateJavaScript(script: String): EvaluateResult

    fun close()

    @Serializable
    data class Status(
        val loaded: Boolean? = null,
        val version: String? = null,
        val minSdkVersion: MinSdk? = null
    )

    @Serializable
    data class MinSdk(
        val android: String? = null,
        val ios: String? = null
    )

    /**
     * Sealed, so a when over results needs only these two branches.
     */
    sealed class EvaluateResult
    data class EvaluateSuccess(val result: String) : EvaluateResult()
    data class EvaluateFailure(val error: String) : EvaluateResult()
}
