/*
 * Simulates a network load for the test banner. load() reports an error at once when an error code
 * or a non-blank error name is configured. Otherwise it waits loadTime milliseconds in a
 * Main-dispatcher coroutine and then calls onLoaded. destroy() cancels that scope and drops both
 * callbacks, so a pending load never reaches the adapter.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TestBannerBehavior(
    loadParams: TestLoadParams,
    onLoaded: () -> Unit,
    onFailedToLoad: (AdapterLoadError) -> Unit
) {
    private var onLoaded: (() -> Unit)? = onLoaded
    private var onFailedToLoad: ((AdapterLoadError) -> Unit)? = onFailedToLoad
    private val loadTime: Long = loadParams.loadTime
    private val loadErrorCode: Int? = loadParams.loadErrorCode
    private val loadErrorName: String? = loadParams.loadErrorName
    private val scope = CoroutineScope(Dispatchers.Main)

    fun load() {
        when {
            // A code alone, a name alone, or both take the failure path. A blank name with no code
            // counts as success.
            loadErrorCode != null || !loadErrorName.isNullOrBlank() -> onFailedToLoad?.invoke(
                AdapterLoadError.RequestFailed(
                    adapterCode = loadErrorCode,
                    reason = loadErrorName
                )
            )
            else -> scope.launch { loadFake() }
        }
    }

    fun destroy() {
        scope.cancel()
        onLoaded = null
        onFailedToLoad = null
    }

    private suspend fun loadFake() {
        delay(loadTime)
        onLoaded?.invoke()
    }
}
