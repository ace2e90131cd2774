/*
 * Simulates showing a fullscreen test ad: show either reports a configured failure at once or,
 * after an optional open delay, starts the test activity and, in develop mode, fires timed fake
 * callbacks from parallel coroutines on the main thread. Listeners are fetched through getter
 * lambdas at each event, so every callback reaches whatever listener is current then. destroy
 * cancels all pending events and drops the getters. The session id taken from the activity intent
 * lets the close event finish that same activity.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class TestFullScreenBehavior(
    private val loadParams: TestLoadParams,
    private val applicationContext: Context,
    getShowListener: () -> AdapterShowListener?,
    getRewardListener: () -> RewardListener?,
    private val adType: AdType,
) {
    /**
     * Kept as nullable getters so destroy can clear them, after which the safe calls turn any late
     * callback into a no-op.
     */
    private var showListener: (() -> AdapterShowListener?)? = getShowListener
    private var rewardListener: (() -> RewardListener?)? = getRewardListener
    private val openTime = loadParams.openTime
    private val showTime = loadParams.showTime
    private val impressionTime = loadParams.impressionTime
    private val clickTime = loadParams.clickTime
    private val closeTime = loadParams.closeTime
    private val rewardTime = loadParams.rewardTime
    private val exceptionTime = loadParams.exceptionTime
    private val presentErrorCode = loadParams.presentErrorCode
    private val presentErrorName = loadParams.presentErrorName
    private val developMode = loadParams.developMode
    /**
     * A single scope means one cancel in destroy stops every pending fake event.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var sessionId: String? = null

    fun show() {
        val adFormat = loadParams.presentErrorAdFormat
        // A configured error applies to every format unless a comma-separated list of formats is given
        val shouldFail = (presentErrorCode != null || !presentErrorName.isNullOrBlank()) &&
            (adFormat.isNullOrBlank() || adFormat.split(",").map { it.trim().lowercase() }.contains(adType.value.lowercase()))
        // For example, an error format list of "Interstitial, rewarded" with an ad type value of
        // "rewarded" splits into interstitial and rewarded, matches, and fails the show.
        if (shouldFail) {
            showListener?.invoke()?.onFailedToShow(AdapterShowError.ShowFailed(presentErrorCode, presentErrorName))
        } else {
            scope.launch {
                // A null open time starts the activity at once.
                delay(openTime ?: 0)
                openActivity()
                // Each event runs in its own child coroutine, so every delay is counted from the
                // activity start, not from the previous event. A null time skips that event.
                if (developMode) {
                    launch {
                        impressionFake()
                    }
                    launch {
                        showFake()
                    }
                    launch {
                        clickFake()
                    }
                    // Reward events are only simulated for rewarded ads.
                    if (adType == AdType.REWARDED) {
                        launch {
                            rewardFake()
                        }
                    }
                    launch {
                        closeFake()
                    }
                    launch {
                        exceptionFake()
                    }
                }
            }
        }
    }

    fun destroy() {
        scope.cancel()
        showListener = null
        rewardListener = null
    }

    private fun openActivity() {
        val intent =
            TestFullscreenActivity.newTestFullscreenActivity(
                applicationContext,
                loadParams,
                showListener?.invoke(),
                if (adType == AdType.REWARDED) {
                    rewardListener?.invoke()
                } else {
                    null
                },
            )
        // Read back here because closeFake needs it to finish this activity. It is set before any
        // fake event is launched.
        sessionId = intent.getStringExtra("com.weldedor.extra.SESSION_ID")
        applicationContext.startActivity(intent)
    }

    private suspend fun showFake() {
        showTime?.let { showTimeNotNull ->
            delay(showTimeNotNull)
            showListener?.invoke()?.onShowed()
        }
    }

    private suspend fun impressionFake() {
        impressionTime?.let { impressionTimeNotNull ->
            delay(impressionTimeNotNull)
            showListener?.invoke()?.onNetworkImpression()
        }
    }

    private suspend fun clickFake() {
        clickTime?.let { clickTimeNotNull ->
            delay(clickTimeNotNull)
            showListener?.invoke()?.onClicked()
        }
    }

    private suspend fun rewardFake() {
        rewardTime?.let { rewardTimeNotNull ->
            delay(rewardTimeNotNull)
            rewardListener?.invoke()?.onEarnReward()
        }
    }

    private suspend fun closeFake() {
        closeTime?.let { closeTimeNotNull ->
            delay(closeTimeNotNull)
            showListener?.invoke()?.onDismissed()
            // Dismissal is reported to the listener before the activity is finished.
            sessionId?.let { sessionId ->
                TestFullscreenActivity.finishActivity(sessionId)
            }
        }
    }

    private suspend fun exceptionFake() {
        exceptionTime?.let { exceptionTimeNotNull ->
            delay(exceptionTimeNotNull)
            // Nothing catches this exception, and the scope is neither a supervisor nor given a
            // handler. So it cancels the scope, including any fake events still pending.
            withContext(Dispatchers.Main) {
                throw Exception("Test Mode Fake exception")
            }
        }
    }
}
