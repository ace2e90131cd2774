/*
 * Joins a fullscreen ad's callbacks to a FullscreenTimeoutDetector: start stores the two
 * callbacks, builds the detector and gives it two actions wrapping this object. onEvent records
 * whether a show-type event came and stops everything on dismiss or a failed show. Once stopped,
 * finished stays true and both handlers return at once; start must run first, or the handlers have
 * no callback to call.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Watches one fullscreen show for the network callbacks that never come: a show that the network
 * does not report within showDelay, or a close that it does not report once the app's activity is
 * back on screen for closeDelay. The ad's own events (onEvent) tell it what already came; the
 * lifecycle side is FullscreenTimeoutDetector's.
 */
internal class MissingCloseDetector(
    private val logTag: String,
    private val showDelay: Long,
    private val closeDelay: Long,
    private val config: LazyDependencies,
) {
    enum class Event { SHOW, IMPRESSION, CLICK, EARN_REWARD, DISMISS, FAIL_SHOW }

    private var detector: FullscreenTimeoutDetector? = null
    private var onMissingClose: (() -> Unit)? = null
    private var onMissingShow: (() -> Unit)? = null
    private var shown = false
    private var finished = false

    fun start(activity: Activity, onMissingClose: () -> Unit, onMissingShow: () -> Unit) {
        this.onMissingClose = onMissingClose
        this.onMissingShow = onMissingShow
        val detector = FullscreenTimeoutDetector(logTag, activity, config, showDelay, closeDelay, Category.Default)
        this.detector = detector
        detector.start(MissingShowDetectionAction(this), MissingCloseDetectionAction(this))
    }

    fun onEvent(event: Event) {
        XMediatorLogger.debug { "$logTag MissingCloseDetector received $event" }
        when (event) {
            // Any of these counts as shown, so a later missing-show detection is ignored.
            Event.SHOW, Event.IMPRESSION, Event.CLICK, Event.EARN_REWARD -> shown = true
            // The show is over: nothing is missing any more.
            Event.DISMISS, Event.FAIL_SHOW -> stop()
        }
    }

    fun handleMissingShowDetection() {
        if (finished || shown) return
        XMediatorLogger.warning { "$logTag Missing show detected" }
        // A missing show only calls back and does not stop, so a missing close can still follow.
        onMissingShow?.invoke()
    }

    fun handleMissingCloseDetection() {
        if (finished) return
        XMediatorLogger.warning { "$logTag Missing close detected" }
        // The callback is saved before stop clears it, so it still runs once; stopping first makes
        // a repeat detection return early.
        val callback = onMissingClose
        stop()
        callback?.invoke()
    }

    fun stop() {
        finished = true
        detector?.stop()
        detector = null
        onMissingClose = null
        onMissingShow = null
    }
}
