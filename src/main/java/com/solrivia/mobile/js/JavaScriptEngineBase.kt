/*
 * Loads the JavaScript bundle, either from the bundle source or from a subclass fallback, and
 * caches it. It also decodes the status and info JSON that the engine reports. Its main job is a
 * single background pump: the pump repeatedly evaluates the bridge's pullMessages call, passes
 * each message to the modules, and feeds results back into the engine. The pump and the log sends
 * share one coroutine scope, and a lock-guarded flag keeps the pump unique. Calling close cancels
 * that scope, which ends the pump and any pending logging.
 */
package com.solrivia.mobile.js

import com.solrivia.mobile.BuildKonfig
import com.solrivia.mobile.SyncLock
import com.solrivia.mobile.logger.ErrorCode
import com.solrivia.mobile.logger.LogContext
import com.solrivia.mobile.logger.LogService
import com.solrivia.mobile.logger.kotlinSdkEvent
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.util.concurrent.CancellationException

/**
 * localBundle is true only when BuildKonfig.JS_ENV equals "local". logContextProvider is called
 * anew for each logged event, so each event gets a fresh context.
 */
abstract class JavaScriptEngineBase(
    private val javaScriptModules: JavaScriptModules,
    internal val jsBundleSource: JSBundleSource,
    private val logService: LogService,
    private val logContextProvider: () -> LogContext = { LogContext() },
    val localBundle: Boolean = (BuildKonfig.JS_ENV == "local")
) : JavaScriptEngine {
    // Open so subclasses can change the pause taken after a non-array reply or a thrown error
    // before the next pull.
    open val bridgeRetryDelayMs = 1_000L
    private val coroutineScope = CoroutineScope(Dispatchers.Default + CoroutineName("SolriviaJsEngineBase"))

    abstract suspend fun mainScriptFallback(): Pair<String, JSBundleSource.Info>?

    suspend fun loadMainScript(currentVersion: String): Pair<String, JSBundleSource.Info>? {
        // Only a Success result is used; any other result defers to mainScriptFallback, which may
        // itself return null.
        val result = jsBundleSource.load(currentVersion)
        if (result is JSBundleSource.Result.Success) {
            return result.bundle to result.info
        }
        return mainScriptFallback()
    }

    suspend fun getBundleFromCache(): Pair<String, JSBundleSource.Info>? {
        val bundle = jsBundleSource.getBundleFromCache()
        val info = jsBundleSource.getInfoFromCache()
        // Both cached parts must be present; a bundle without info, or info without a bundle,
        // yields null.
        return if (bundle != null && info != null) bundle to info else null
    }

    fun getBundleStatus(statusJson: String?): JavaScriptEngine.Status? {
        return try {
            // A null argument returns null without decoding, and the nullable serializer also maps
            // the JSON literal null to null; malformed text is logged and also gives null.
            statusJson?.let { defaultJson.decodeFromString(JavaScriptEngine.Status.serializer().nullable, it) }
        } catch (exception: Throwable) {
            exception.printStackTrace()
            logCritical("engine-base-bundle-status-failed", exception.message)
            null
        }
    }

    fun saveBundleToCache(
        bundle: String,
        info: JSBundleSource.Info
    ) {
        jsBundleSource.saveBundleToCache(bundle, info)
    }

    fun readBridgeMessages() {
        // The check and set happen together under pumpLock, so concurrent callers start at most
        // one pump, and later calls return at once while it runs.
        if (pumpLock.withLock { !tryStartBridgePump() }) return

        coroutineScope.launch {
            try {
                pumpLoop()
            } finally {
                pumpLock.withLock { stopBridgePump() }
            }
        }
    }

    private suspend fun pumpLoop() {
        // Cleared when the pump stops, so late callbacks no longer reach the engine
        var running = true
        while (coroutineScope.isActive) {
            var messagesJson: String? = null

            try {
                val result = evaluateJavaScript("javaScriptEngineBridge.pullMessages();")

                when (result) {
                    is JavaScriptEngine.EvaluateSuccess -> {
                        messagesJson = result.result

                        when {
                            // A stringified promise means pullMessages answered asynchronously;
                            // the pump stops rather than retrying.
                            messagesJson == "[object Promise]" -> {
                                val msg = "promise-return unsupported: $messagesJson"
                                logCritical("engine-base-bridge-non-json", msg)
                                running = false
                                break
                            }

                            // A null reply or text not starting with "[" is logged and pulled
                            // again after bridgeRetryDelayMs; after a dispatched batch the loop
                            // pulls again without waiting.
                            messagesJson == null || !messagesJson.startsWith("[") -> {
                                logCritical("engine-base-bridge-non-json", messagesJson)
                                delay(bridgeRetryDelayMs)
                            }

                            else -> {
                                // If this text fails to parse, the outer catch logs it with the
                                // raw JSON and waits before retrying.
                                val messages = defaultJson.parseToJsonElement(messagesJson).jsonArray

                                for (message in messages) {
                                    try {
                                        val obj = message.jsonObject
                                        // The id is null when it is missing or not a whole number,
                                        // and then appears as null inside the callResult script.
                                        val messageId = obj["id"]?.jsonPrimitive?.longOrNull
                                        val method = obj["method"]?.jsonPrimitive?.content
                                        val props = obj["props"]
                                        // The first callback returns a result tagged with the
                                        // message id, with the payload text inserted into the
                                        // script as is; the second evaluates script text supplied
                                        // by the module.
                                        javaScriptModules.callMethod(
                                            method,
                                            props,
                                            {
                                                if (running) {
                                                    evaluateJavaScript(
                                                        "javaScriptEngineBridge.callResult({messageId:$messageId,payload:$it});"
                                                    )
                                                }
                                            },
                                            {
                                                if (running) {
                                                    evaluateJavaScript(it)
                                                }
                                            },
                                        )
                                    } catch (exception: CancellationException) {
                                        // Cancellation is rethrown so cancelling the scope ends
                                        // the loop; any other error is logged for that message
                                        // only, and the remaining messages are still dispatched.
                                        throw exception
                                    } catch (exception: Throwable) {
                                        val err = "message dispatch: ${exception.message}\n\nmessage: $message"
                                        logCritical("engine-base-read-bridge-failed", err)
                                    }
                                }
                            }
                        }
                    }

                    is JavaScriptEngine.EvaluateFailure -> {
                        // A failed evaluation ends the pump, and callbacks from messages already
                        // dispatched then skip evaluating.
                        running = false
                        break
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (ex: Throwable) {
                logCritical("engine-base-read-bridge-failed", "" + ex.message + "\n\nmessagesJson: $messagesJson")
                delay(bridgeRetryDelayMs)
            }
        }
    }

    private val pumpLock = SyncLock()
    private var bridgePumpActive = false

    private fun tryStartBridgePump(): Boolean {
        if (bridgePumpActive) return false
        bridgePumpActive = true
        return true
    }

    private fun stopBridgePump() {
        bridgePumpActive = false
    }

    fun getInfo(infoJson: String): JSBundleSource.Info {
        return try {
            defaultJson.decodeFromString(JSBundleSource.Info.serializer(), infoJson)
        } catch (exception: Throwable) {
            logCritical("engine-base-get-info-failed", exception.message)
            // Malformed info is logged and replaced by a default Info, so callers always receive a
            // value.
            JSBundleSource.Info()
        }
    }

    fun logCritical(eventName: String, error: String?) {
        // Sent asynchronously on the engine scope, so once close has cancelled it, no further
        // events are sent.
        coroutineScope.launch {
            logService.send(kotlinSdkEvent(eventName, error, logContextProvider(), ErrorCode.ENGINE))
        }
    }

    override fun close() {
        // Each step has its own runCatching, so one failing close does not skip the others; the
        // scope is cancelled last.
        runCatching { javaScriptModules.close() }.onFailure { it.printStackTrace() }
        runCatching { jsBundleSource.close() }.onFailure { it.printStackTrace() }
        runCatching { coroutineScope.cancel() }.onFailure { it.printStackTrace() }
    }
}
