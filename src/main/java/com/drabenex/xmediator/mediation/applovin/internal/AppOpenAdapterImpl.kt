/*
 * Adapts an AppOpenAdapter2 holder to the AppOpenAdapter contract. The show listener, readiness
 * and both show calls are forwarded to the holder. onLoad stores a load request and a newly built
 * MaxAppOpenAd on the holder, configures the ad and then asks the holder to load. onDestroy clears
 * both references again.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AppOpenAdapterImpl(
    private val appOpen: AppOpenAdapter2,
) : AppOpenAdapter(),
    ShowableFromAdSpace {

    override var showListener: AdapterShowListener?
        get() = appOpen.showListener
        set(value) {
            appOpen.showListener = value
        }

    override val isReady: Boolean get() = appOpen.isReady

    /**
     * Destroys the MaxAppOpenAd and drops the references.
     */
    override fun onDestroy() {
        // When onLoad never ran, appOpenAd is null and the destroy call is skipped.
        appOpen.loadRequest = null
        appOpen.appOpenAd?.destroy()
        appOpen.appOpenAd = null
    }

    override fun onLoad() {
        // The request and the ad are stored on the holder before load() runs.
        appOpen.loadRequest = AdapterHolder(this)
        appOpen.appOpenAd = MaxAppOpenAd(appOpen.adUnitId, appOpen.context).also {
            // A single AdEventListener instance serves as both the ad listener and the revenue
            // listener.
            val listener = appOpen.AdEventListener()
            it.setListener(listener)
            it.setRevenueListener(listener)
        }

        // The holder's isEnabled flag decides whether auto retries are disabled. Both this flag
        // and the load extra parameters are set on the ad before appOpen.load() is called.
        if (appOpen.isEnabled) {
            XMediatorLogger.debug(appOpen.category) {
                "AppOpen { adUnitId: ${appOpen.adUnitId} } - onLoad - disableAutoRetries"
            }
            appOpen.appOpenAd?.setExtraParameter("disable_auto_retries", "true")
        }
        appOpen.loadExtraParams.entries.forEach { (key, value) ->
            appOpen.appOpenAd?.setExtraParameter(key, value)
        }
        appOpen.load()
    }

    override fun onShowed(activity: Activity) {
        appOpen.show(activity)
    }

    override fun show(
        activity: Activity,
        adSpace: String,
    ) {
        appOpen.show(activity, adSpace)
    }
}
