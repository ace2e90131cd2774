/*
 * Base for interstitial adapters: load, show and destroy wrap the subclass hooks onLoad, onShowed
 * and onDestroy, adding a loaded flag and exception handling around showing.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.short_
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

abstract class InterstitialAdapter : Loadable, Showable {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Set by load and never cleared here, so destroy reaches onDestroy only after load has run.
     */
    val loaded = AtomicBoolean(false)

    val shortUuid = UUID.randomUUID().short_()

    override fun load() {
        // The flag is set before onLoad, so a later destroy still calls onDestroy even if onLoad
        // threw.
        loaded.set(true)
        onLoad()
    }

    override fun show(activity: Activity) {
        try {
            onShowed(activity)
        } catch (e: Exception) {
            logWarning { "Show exception: $e" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "show_exception"))
        }
    }

    override fun destroy() {
        if (loaded.get()) {
            onDestroy()
        }
    }

    abstract fun onLoad()
    abstract fun onShowed(activity: Activity)
    abstract fun onDestroy()

    fun logWarning(function: () -> String) {
        XMediatorLogger.warning { "(InterstitialAdapter: $shortUuid) ${function()}" }
    }
}
