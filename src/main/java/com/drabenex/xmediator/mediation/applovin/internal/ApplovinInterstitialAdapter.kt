/*
 * Holds two InterstitialAdapter implementations over the MAX interstitial wrapper.
 * ApplovinInterstitialAdapter takes an InterstitialAdLoader2 from its params and only reports
 * whether that wrapper is already ready. AppLovinInterstitialAdapter owns the wrapper's lifecycle:
 * onLoad starts initialization with InterstitialLoadCallback, and the show, expiration and
 * ad-space calls are passed straight to the wrapper.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class ApplovinInterstitialAdapter(params: InterstitialParams) : InterstitialAdapter() {

    /**
     * Every listener, readiness check, destroy and show below goes through this loader's
     * maxInterstitial.
     */
    private val adapterState: InterstitialAdLoader2 = params.interstitial

    override var showListener: AdapterShowListener?
        get() = adapterState.maxInterstitial.showListener
        set(value) {
            adapterState.maxInterstitial.showListener = value
        }

    override val isReady: Boolean
        get() = adapterState.maxInterstitial.isReady

    override fun onDestroy() {
        adapterState.maxInterstitial.destroy()
    }

    override fun onLoad() {
        // No request is started here: a ready ad yields its load info, or a default
        // AdapterLoadInfo when loadedAd is null, and a not-ready ad yields Unexpected.
        if (isReady)
            loadListener?.onLoaded(
                adapterState.loadedAd?.toAdapterLoadInfo() ?: AdapterLoadInfo()
            )
        else
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
    }

    override fun onShowed(activity: Activity) {
        adapterState.maxInterstitial.show(activity)
    }
}

internal class AppLovinInterstitialAdapter(private val interstitial: ApplovinInterstitialAd) : InterstitialAdapter(),
    ShowableFromAdSpace, Expirable {

    /**
     * Reads and writes the wrapper's expirationHandler, so AdQuality blocks reach this listener.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = interstitial.expirationHandler.listener
        set(value) {
            interstitial.expirationHandler.setDelegate(value)
        }

    override var showListener: AdapterShowListener?
        get() = interstitial.showListener
        set(value) {
            interstitial.showListener = value
        }


    override val isReady: Boolean get() = interstitial.isReady

    override fun onDestroy() = interstitial.destroy()

    /**
     * Each call runs initialize, which builds a new MAX ad and loads it; results come back through
     * InterstitialLoadCallback bound to this adapter.
     */
    override fun onLoad() = interstitial.initialize(InterstitialLoadCallback(this))

    /**
     * The plain show passes a null ad space down to the wrapper's showAd.
     */
    override fun onShowed(activity: Activity) = interstitial.show(activity)

    /**
     * The ad-space overload calls the wrapper's show(activity, adSpace), not show(activity), so the plain and ad-space
     * paths stay distinct.
     */
    override fun show(activity: Activity, adSpace: String) = interstitial.show(activity, adSpace)

}
