/*
 * Shared helpers for the Robolectric tests. `awaitUntil` and `drive` let tests wait on main-thread
 * and background work without real Android scheduling: `drive` launches a suspend block on the
 * main dispatcher, and `awaitUntil` pumps the paused main looper until the block's result is
 * stored. `ScriptedEngine` and `recorder` stand in for collaborators and log every call for later
 * assertions. `LoadingShadowWebView` makes HTML loads complete, so code that waits for
 * page-finished callbacks can go on.
 */
package com.solrivia.mobile

import android.webkit.WebView
import com.solrivia.mobile.js.JavaScriptEngine
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import java.lang.reflect.Proxy
import kotlinx.coroutines.launch

/** Runs the main looper (and lets the SDK's background threads work) until [done] holds. */
fun awaitUntil(timeoutMs: Long = 5_000, done: () -> Boolean) {
    // The deadline is wall-clock time. With the default of 5000 ms, a condition still false after
    // five seconds fails through `check`.
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        // The short sleep gives background threads time to post their work before the looper is
        // idled again.
        Thread.sleep(10)
    }
    // One last idle runs anything posted after the condition became true, such as callbacks queued
    // by the thread that set it.
    ShadowLooper.idleMainLooper()
}

/** The JS runtime's side of a test: answers each script with [answer] (null means a failed evaluation). */
class ScriptedEngine(private val answer: (String) -> String?) : JavaScriptEngine {
    /**
     * Scripts may be evaluated from coroutines on other threads while the test reads the list, so
     * adds and reads are synchronized.
     */
    val scripts = java.util.Collections.synchronizedList(mutableListOf<String>())

    override suspend fun evaluateJavaScript(script: String): JavaScriptEngine.EvaluateResult {
        scripts.add(script)
        // A null answer becomes `EvaluateFailure("no answer")`. Any string, including an empty
        // one, counts as success.
        return answer(script)?.let { JavaScriptEngine.EvaluateSuccess(it) } ?: JavaScriptEngine.EvaluateFailure("no answer")
    }

    override fun close() {}
}

/** An implementation of [type] that records every call and answers with [answers] by method name. */
fun <T> recorder(type: Class<T>, calls: MutableList<String>, answers: Map<String, Any?> = emptyMap()): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> type.simpleName
            else -> {
                // Calls may come from several threads, so appends to the shared list are
                // serialized on the list itself.
                synchronized(calls) { calls.add(method.name) }
                // Unlisted methods that return a primitive boolean get `false`, because a null
                // could not be unboxed to a primitive. Other unlisted methods return null.
                answers[method.name] ?: if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        }
    })

/** A WebView whose pages finish loading (Robolectric's renderer loads nothing by itself). */
@Implements(WebView::class)
class LoadingShadowWebView : ShadowWebView() {
    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        // The success callbacks fire before the real load is recorded, so page-finished listeners
        // run even though nothing renders.
        performSuccessfulPageLoadClientCallbacks()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }
}

/** Runs [block] on the main dispatcher, pumping the main looper until it has finished. */
fun <T> drive(block: suspend () -> T): T {
    var result: Result<T>? = null
    // Robolectric keeps the main looper paused, so this launch only runs while `awaitUntil` idles
    // the looper.
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
        // `runCatching` keeps an exception from the block, so `getOrThrow` rethrows it on the test
        // thread instead of losing it in the coroutine.
        result = runCatching { block() }
    }
    awaitUntil { result != null }
    return result!!.getOrThrow()
}
