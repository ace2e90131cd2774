/*
 * Starts a JavaScript engine, passes the parameters to initContext.init as escaped JSON, and maps
 * the outcome to Success or Failure. Every error becomes Failure with a message: an engine
 * failure, an undecodable reply or anything thrown. The one exception is cancellation, which is
 * rethrown.
 */
package com.solrivia.mobile

import com.solrivia.mobile.js.JavaScriptEngine
import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.escapeForJs
import java.util.concurrent.CancellationException
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

class Initialization(
    private val javaScriptEngine: JavaScriptEngine
) {

    suspend fun init(params: InitParams): Result {
        return try {
            javaScriptEngine.start()

            // The JSON sits inside a template literal, so it is escaped before evaluation, which
            // runs only after start.
            val initResult: InitResult = when (val result = javaScriptEngine.evaluateJavaScript("initContext.init(`${defaultJson.encodeToString(InitParams.serializer(), params).escapeForJs()}`);")) {
                is JavaScriptEngine.EvaluateSuccess -> try {
                    defaultJson.decodeFromString(InitResult.serializer(), result.result)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    InitResult(error = e.message ?: "unknown init error")
                }
                is JavaScriptEngine.EvaluateFailure -> InitResult(error = result.error)
            }

            // Any non-null error, even an empty string, yields Failure.
            if (initResult.error != null) Result.Failure(initResult.error!!) else Result.Success
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates rather than being reported as an init
            // failure.
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            Result.Failure(e.message ?: "init error")
        }
    }

    @Serializable
    data class InitParams(val key: String, val sdkPlugin: String, val extra: Map<String, @Polymorphic Comparable<*>>? = emptyMap())

    @Serializable
    data class InitResult(val error: String? = null)

    sealed class Result {
        object Success : Result()
        data class Failure(val error: String) : Result()
    }
}
