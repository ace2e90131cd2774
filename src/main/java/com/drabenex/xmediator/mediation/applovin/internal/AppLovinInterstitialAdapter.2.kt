package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace

/**
 * Interstitial adapter that delegates listeners and lifecycle to ApplovinInterstitialAd;
 * expiration is stored on its expiration handler.
 */
class AppLovinInterstitialAdapter(private val interstitial: ApplovinInterstitialAd) : InterstitialAdapter(),
    ShowableFromAdSpace, Expirable {

    override var expirationListener: AdapterExpirationListener?
        get() = interstitial.expirationHandler.listener
        set(value) {
            interstitial.expirationHandler.setListener(value)
        }

    override var showListener: AdapterShowListener?
        get() = interstitial.showListener
        set(value) {
            interstitial.showListener = value
        }


    override val isReady: Boolean get() = interstitial.isReady

    override fun onDestroy() = interstitial.destroy()

    /**
     * Loading goes through initialize, with a callback reporting to this adapter's load listener.
     */
    override fun onLoad() = interstitial.initialize(InterstitialLoadCallback(this))

    override fun onShowed(activity: Activity) = interstitial.show(activity)

    /**
     * The ad-space overload calls the wrapper's onShowed, not show, so the plain and ad-space
     * paths stay distinct.
     */
    override fun onShowed(activity: Activity, adSpace: String) = interstitial.onShowed(activity, adSpace)

}
