package com.solrivia.mobile.bannerads

import com.solrivia.mobile.ads.AdService
import com.solrivia.mobile.js.JavaScriptEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException

/**
 * Destroys the ad service, then always cancels the view's own scope and closes
 * the given JavaScript engine.
 */
internal class BannerViewDestroyServiceCoroutine(
    private val service: AdService?,
    private val ownScope: CoroutineScope,
    private val engine: JavaScriptEngine?,
) {
    suspend fun invokeSuspend() {
        try {
            service?.onDestroy()
        } catch (ce: CancellationException) {
            // Cancellation is rethrown, but the finally block still cancels the scope and closes
            // the engine.
            throw ce
        } catch (t: Throwable) {
            // Any other error from onDestroy is only printed, so teardown continues.
            t.printStackTrace()
        } finally {
            // The scope is cancelled only after onDestroy finishes, so onDestroy can still use it.
            ownScope.cancel("BannerView destroyed")

            // The engine passed in is closed after onDestroy, whatever its outcome.
            runCatching { engine?.close() }
        }
    }
}
