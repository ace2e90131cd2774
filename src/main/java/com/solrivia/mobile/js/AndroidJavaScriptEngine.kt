/*
 * Runs JavaScript in an androidx.javascriptengine isolate and does all engine work on one thread
 * per instance. start() lets concurrent callers share a single bootstrap. Bootstrap connects a
 * sandbox that every instance in the process shares, creates an isolate and loads the bundle,
 * falling back to a cached or packaged copy. Only after a bundle loads does it publish jsIsolate.
 * evaluateJavaScript runs a script once, sorts the outcome into an Attempt, and rebuilds the
 * isolate and retries once if the isolate died or is missing.
 */
package com.solrivia.mobile.js

import android.content.Context
import android.util.Log
import androidx.javascriptengine.EvaluationFailedException
import androidx.javascriptengine.EvaluationResultSizeLimitExceededException
import androidx.javascriptengine.JavaScriptConsoleCallback
import androidx.javascriptengine.JavaScriptException
import androidx.javascriptengine.JavaScriptIsolate
import androidx.javascriptengine.JavaScriptSandbox
import com.solrivia.mobile.IS_DEBUG
import com.solrivia.mobile.logger.LogContext
import com.solrivia.mobile.logger.LogService
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AndroidJavaScriptEngine : JavaScriptEngineBase {
    private val context: Context
    private val logService: LogService
    private val engineId: Int
    /**
     * Flips to true only once. close() uses it to return early on later calls, and start() and
     * evaluateJavaScript check it to refuse work after close.
     */
    private val isClosed = AtomicBoolean(false)
    private val singleThreadExecutor: java.util.concurrent.ExecutorService

    private val singleThreadDispatcher: ExecutorCoroutineDispatcher
    /**
     * Bootstrap, evaluation and isolate-termination handling all run here, so isolate calls come
     * from one thread. close() cancels it.
     */
    val singleThreadScope: CoroutineScope

    /**
     * The sandbox the published isolate was created from. restartAndRetry uses it to discard only
     * that sandbox.
     */
    @Volatile
    private var currentSandbox: JavaScriptSandbox? = null

    /**
     * Non-null means started. Bootstrap sets it only as its last step, after a bundle reports
     * loaded.
     */
    @Volatile
    private var jsIsolate: JavaScriptIsolate? = null

    constructor(context: Context,
                javaScriptModules: JavaScriptModules,
                jsBundleSource: JSBundleSource,
                logService: LogService,
                logContextProvider: () -> LogContext = { LogContext() }) : super(
        javaScriptModules = javaScriptModules,
        jsBundleSource = jsBundleSource,
        logService = logService,
        logContextProvider = logContextProvider
    ) {
        this.context = context
        this.logService = logService
        // Comes from a process-wide counter, so the first engine gets 1 and its thread is named
        // "SolriviaJsEngine-1".
        engineId = engineIdCounter.incrementAndGet()

        this.singleThreadExecutor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "$THREAD_NAME_PREFIX-$engineId")
        }

        this.singleThreadDispatcher = this.singleThreadExecutor.asCoroutineDispatcher()

        this.singleThreadScope = CoroutineScope(singleThreadDispatcher + CoroutineName("$THREAD_NAME_PREFIX-$engineId"))
    }

    private var startDeferred: Deferred<Unit>? = null
    private val startLock = Any()

    override val isStarted: Boolean get() = jsIsolate != null

    override suspend fun start() {
        if (isClosed.get() || jsIsolate != null) return

        // Concurrent callers all join the same Deferred, so only one bootstrap runs at a time.
        // A finished attempt is not reused, so a later start() bootstraps again.
        val startJob = synchronized(startLock) {
            startDeferred?.takeIf { it.isActive } ?: singleThreadScope.async {
                bootstrap()
            }.also { startDeferred = it }
        }

        try {
            // join waits for the bootstrap but does not rethrow its failure, so a failed bootstrap
            // leaves jsIsolate null and callers see it that way.
            startJob.join() // everyone waits for same init
        } catch (e: CancellationException) {
            // the callers check jsIsolate afterwards
        }
    }

    private suspend fun bootstrap() {
        // jsSandbox lives in the companion, so the mutex keeps two engines from connecting at the
        // same time, and the first engine's connection is reused by the rest.
        sandboxMutex.withLock {
            if (jsSandbox == null) {
                jsSandbox = JavaScriptSandbox.createConnectedInstanceAsync(context).await()
            }
        }

        // Null when no sandbox is connected. execMainScript then passes null to getBundleStatus.
        var isolate = createIsolate()

        // Evaluates the bundle, then reads the global `status` from the same isolate and turns it
        // into a Status.
        val execMainScript: suspend (String) -> JavaScriptEngine.Status? = { script ->
            val bundleLoadResult = isolate?.evaluateJavaScriptAsync(script)?.await()
            println("Solrivia: JS: load bundle $bundleLoadResult")

            val loaded = isolate?.evaluateJavaScriptAsync("status")?.await()
            getBundleStatus(loaded)
        }

        if (localBundle) {
            val script = getBundleFromAssets().first
            val bundleStatus = execMainScript(script)

            if (bundleStatus?.loaded != true) {
                error("js bundle not loaded")
            }
            readBridgeMessages()
        }
        else {
            // only handle initial bundle loading fallbacks here
            val fallback = mainScriptFallback()
            // The fallback's version, or "0" when it has none, is passed to loadMainScript as its
            // minimum.
            val minVersion = fallback.second.version ?: "0"
            val pair = loadMainScript(minVersion) ?: error("js bundle not loaded")
            val script = pair.first
            val info = pair.second

            val bundleStatus = execMainScript(script)

            if (bundleStatus?.loaded == true) {
                // Only a bundle that reported loaded is written to the cache, so
                // mainScriptFallback never prefers a bundle that failed here.
                saveBundleToCache(script, info)
                readBridgeMessages()
            }
            else {
                isolate?.close()
                // A new isolate means the fallback runs without globals left behind by the script
                // that failed.
                isolate = createIsolate()
                // one iteration of the checking the fallback bundle
                val fallback = mainScriptFallback()
                val scriptFallback = fallback.first

                val bundleStatusFallback = execMainScript(scriptFallback)

                if (bundleStatusFallback?.loaded != true) {
                    logCritical("engine-android-bundle-not-loaded", bundleStatusFallback.toString())
                    error("js bundle not loaded")
                }
                else {
                    readBridgeMessages()
                }
            }
        }

        // Published last, so isStarted stays false until a bundle has loaded. Any error() above
        // leaves both fields as they were.
        currentSandbox = jsSandbox
        jsIsolate = isolate
    }

    override suspend fun mainScriptFallback(): Pair<String, JSBundleSource.Info> {
        // A cached bundle takes priority over the one packaged in assets.
        return getBundleFromCache() ?: getBundleFromAssets()
    }

    override fun close() {
        if (!isClosed.compareAndSet(false, true)) return

        try {
            // Each step is wrapped separately, so a failure in one step is printed and the
            // remaining steps still run.
            runCatching { super.close() } // base cleanup
                .onFailure { it.printStackTrace() }

            runCatching { singleThreadScope.cancel("engine closed") }
                .onFailure { it.printStackTrace() }

            runCatching {
                jsIsolate?.close()
            }
                .onFailure { it.printStackTrace() }
            jsIsolate = null
        } finally {
            // This sits in finally so the executor thread is stopped even if an earlier step
            // throws outside its runCatching.
            runCatching { singleThreadExecutor.shutdownNow() }
                .onFailure { it.printStackTrace() }
        }
    }

    private fun createIsolate(): JavaScriptIsolate? {
        val sandbox = jsSandbox
        // Returns null when no sandbox is connected.
        return sandbox?.createIsolate()?.also {
            it.addOnTerminatedCallback { _ ->
                singleThreadScope.launch {
                    closeIsolate() // isolate is already dead.
                    discardSandboxIfSame(sandbox)
                }
            }

            it.setConsoleCallback {
                when (it.level) {
                    JavaScriptConsoleCallback.ConsoleMessage.LEVEL_INFO -> {
                        Log.i("Solrivia:JS", "console.info: " + it.message)
                    }
                    JavaScriptConsoleCallback.ConsoleMessage.LEVEL_WARNING -> {
                        Log.w("Solrivia:JS", "console.warn: " + it.message)
                    }
                    JavaScriptConsoleCallback.ConsoleMessage.LEVEL_ERROR -> {
                        Log.e("Solrivia:JS", "console.error: " + it.message)
                    }
                    JavaScriptConsoleCallback.ConsoleMessage.LEVEL_DEBUG -> {
                        // Within this branch the second condition is false, so debug messages are
                        // logged only when IS_DEBUG.
                        if (IS_DEBUG || it.level != JavaScriptConsoleCallback.ConsoleMessage.LEVEL_DEBUG) {
                            Log.d("Solrivia:JS", "console.debug: " + it.message)
                        }
                    }
                    JavaScriptConsoleCallback.ConsoleMessage.LEVEL_LOG -> {
                        Log.v("Solrivia:JS", "console.log: " + it.message)
                    }
                    else -> {
                        Log.v("Solrivia:JS", "console: " + it.message)
                    }
                }
            }
        }
    }

    private fun closeIsolate() {
        jsIsolate?.close()
        jsIsolate = null
    }

    /**
     * Clear sandbox only if it is the one that actually died.
     */
    private suspend fun discardSandboxIfSame(dead: JavaScriptSandbox?) {
        sandboxMutex.withLock {
            // The identity check stops an engine from closing a sandbox that another engine has
            // already reconnected after this one died.
            if (dead != null && jsSandbox === dead) {
                runCatching { jsSandbox?.close() }
                jsSandbox = null
            }
        }
    }

    companion object {
        const val THREAD_NAME_PREFIX = "SolriviaJsEngine"

        @Volatile
        private var jsSandbox: JavaScriptSandbox? = null

        private val engineIdCounter = AtomicInteger(0)
        private val sandboxMutex = Mutex()
    }

    private suspend fun evaluateOnce(script: String): Attempt {
        // The evaluation runs on the engine thread, and the caller suspends until it finishes.
        return singleThreadScope.async {
            val isolate = jsIsolate ?: return@async Attempt.Gone
            try {
                val jsResult = isolate.evaluateJavaScriptAsync(script).await()
                Attempt.Ok(jsResult)
            } catch (e: CancellationException) {
                // Rethrown so cancellation reaches evaluateJavaScript, which maps it to "engine
                // closed".
                throw e
            } catch (e: EvaluationFailedException) {
                Attempt.Failed(e.message)
            } catch (e: EvaluationResultSizeLimitExceededException) {
                Attempt.Failed(e.message)
            } catch (e: JavaScriptException) {
                Attempt.Dead(e.message)
            } catch (t: Throwable) {
                Attempt.Failed(t.message)
            }
        }.await()
    }

    /**
     * Ok carries the result string. Dead means the engine reported an isolate-level error, Failed
     * means the script itself failed, and Gone means no isolate was published.
     */
    sealed interface Attempt {
        data class Ok(val result: String) : Attempt
        data class Dead(val message: String?) : Attempt
        data class Failed(val message: String?) : Attempt
        object Gone : Attempt
    }

    private suspend fun restartAndRetry(script: String): JavaScriptEngine.EvaluateResult {
        // Drops the current isolate and its sandbox so that start() connects fresh.
        closeIsolate()
        discardSandboxIfSame(currentSandbox)

        // This start() bootstraps again; a null jsIsolate afterwards is reported as not started.
        start()
        if (jsIsolate == null) return JavaScriptEngine.EvaluateFailure("engine not started")

        return when (val retry = evaluateOnce(script)) {
            is Attempt.Ok -> JavaScriptEngine.EvaluateSuccess(retry.result)
            Attempt.Gone -> JavaScriptEngine.EvaluateFailure("engine not started")
            is Attempt.Failed -> {
                logCritical("engine-android-evaluate-failed", retry.message)
                // Closing the isolate makes the next evaluateJavaScript call bootstrap again and
                // reload the bundle.
                closeIsolate()
                JavaScriptEngine.EvaluateFailure(retry.message ?: "Exception")
            }
            is Attempt.Dead -> {
                logCritical("engine-android-terminated", retry.message)
                closeIsolate()
                // After a second Dead result the sandbox is also dropped, so the next call
                // reconnects.
                discardSandboxIfSame(currentSandbox)
                JavaScriptEngine.EvaluateFailure(retry.message ?: "SandboxDeadException")
            }
        }
    }

    override suspend fun evaluateJavaScript(script: String): JavaScriptEngine.EvaluateResult {
        if (isClosed.get()) return JavaScriptEngine.EvaluateFailure("engine closed")

        // Starts lazily. For example, after a failed script closed the isolate, the next call
        // reloads the bundle first.
        if (jsIsolate == null) start()
        if (jsIsolate == null) return JavaScriptEngine.EvaluateFailure("engine not started")

        return try {
            // A script failure is returned without a retry. Only Dead or Gone trigger one restart
            // and retry.
            when (val first = evaluateOnce(script)) {
                is Attempt.Ok -> JavaScriptEngine.EvaluateSuccess(first.result)

                is Attempt.Failed -> {
                    logCritical("engine-android-evaluate-failed", first.message)
                    closeIsolate()
                    JavaScriptEngine.EvaluateFailure(first.message ?: "Exception")
                }

                is Attempt.Dead, Attempt.Gone -> {
                    // isolate/sandbox died -> restart & retry once
                    restartAndRetry(script)
                }
            }
        } catch (e: CancellationException) {
            // Reached when the engine scope is cancelled mid-evaluation, for example by close().
            JavaScriptEngine.EvaluateFailure("engine closed")
        }
    }

    private fun getBundleFromAssets(): Pair<String, JSBundleSource.Info> {
        // Both assets are read in full. bundle.js holds the script and info.json is decoded as its
        // JSBundleSource.Info.
        val js = context.assets.open("bundle.js").bufferedReader().use { it.readText() }
        val infoStr = context.assets.open("info.json").bufferedReader().use { it.readText() }
        val info = defaultJson.decodeFromString(JSBundleSource.Info.serializer(), infoStr)

        return js to info
    }
}
