/*
 * Serves AppLovin interstitials per zone through a pool held in the companion object and shared by
 * all instances. onLoad tries to claim the zone's slot in zoneRegistry. The instance that claims
 * it either reports success at once when an ad is already queued or asks the AppLovin ad service
 * for one, and ZoneLoadListener puts that ad in the queue. onShowed takes a queued ad, shows it
 * through AppLovinInterstitialAd and hands the slot back, while onDestroy releases a slot that is
 * still held. In this adapter every access to adsByZone is wrapped in synchronized(zoneRegistry),
 * and display and click events reach showListener through AdEventListener.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

/**
 * Several instances may target the same zone; only the one that wins tryAcquire requests or
 * reports an ad, but the queue is shared, so any instance for the zone can take an ad in onShowed.
 */
class InterstitialAdapter2(
    private val applicationContext: Application,
    @JvmField val loadParams: ZoneId,
) : InterstitialAdapter() {

    // True while this adapter holds the zone's load slot in the shared pool.
    @JvmField var zoneAcquired: Boolean = false

    companion object {
        /**
         * Because it lives in the companion, every instance sees the same per-zone queue and inUse
         * flag; it also serves as the lock object for them.
         */
        @JvmField val zoneRegistry = PreloadedAdPool()
    }

    /**
     * Reports ready whenever the zone's queue holds an ad, whether or not this instance acquired
     * the zone.
     */
    override val isReady: Boolean get() =
        synchronized(zoneRegistry) { zoneRegistry.adsByZone[loadParams.zoneId]!!.queue.isNotEmpty() }

    override fun onDestroy() {
        XMediatorLogger.debug(LogTags.APPLOVIN_TAG, InterstitialEventMessage(this, 5))

        // Clears inUse only while this instance holds the slot, so an instance that lost
        // tryAcquire, or already released the slot in onShowed, leaves the current holder's flag
        // alone.
        if (zoneAcquired) {
            synchronized(zoneRegistry) { zoneRegistry.adsByZone[loadParams.zoneId]!!.inUse = false }
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(LogTags.APPLOVIN_TAG, InterstitialEventMessage(this, 0))
        // The result is kept so that onShowed and onDestroy know whether this instance has to
        // clear inUse.
        zoneAcquired = zoneRegistry.tryAcquire(loadParams.zoneId)

        if (zoneAcquired) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, InterstitialEventMessage(this,1))
            // Reuses an ad left over from an earlier load: if adapter A loads an ad and is
            // destroyed without showing it, inUse goes false but the ad stays queued, so adapter B
            // acquires and reports loaded without a request.
            if (synchronized(zoneRegistry) { zoneRegistry.adsByZone[loadParams.zoneId]!!.queue.isNotEmpty() }) {
                loadListener?.onLoaded()
                XMediatorLogger.debug(LogTags.APPLOVIN_TAG, InterstitialEventMessage(this,6))
            } else {
                // The result arrives later on ZoneLoadListener, which fills the shared queue.
                AppLovinSdk.getInstance(applicationContext).adService.loadNextAdForZoneId(
                    loadParams.zoneId,
                    ZoneLoadListener()
                )
                XMediatorLogger.debug(LogTags.APPLOVIN_TAG, InterstitialEventMessage(this,7))
            }
        } else {
            // Another instance holds the zone, so this load fails with ALREADY_LOADED instead of
            // issuing a second request.
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, InterstitialEventMessage(this,2))
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "ALREADY_LOADED"
                )
            )
        }

    }

    /**
     * Being inner, it uses this adapter's loadListener and zone; the ad is queued before onLoaded,
     * so isReady is already true when the caller learns of the load.
     */
    inner class ZoneLoadListener : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, AdEventMessage(ad, 1))
            synchronized(zoneRegistry) { zoneRegistry.adsByZone[loadParams.zoneId]!!.queue.offer(ad) }
            loadListener?.onLoaded()
        }

        override fun failedToReceiveAd(errorCode: Int) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG) { "Interstitial failed to receive ad: $errorCode" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(LogTags.APPLOVIN_TAG, InterstitialEventMessage(this, 3))
        // poll removes the oldest ad as it takes it, so no ad can be shown twice, and it returns
        // null on an empty queue.
        val loadedAd: AppLovinAd? =
            synchronized(zoneRegistry) { zoneRegistry.adsByZone[loadParams.zoneId]!!.queue.poll() }
        if (loadedAd != null) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, AdEventMessage(loadedAd, 0))

            // A single object serves as both the display listener and the click listener.
            val listener = AdEventListener(this)
            AppLovinInterstitialAd.create(AppLovinSdk.getInstance(applicationContext), activity).apply {
                setAdDisplayListener(listener)
                setAdClickListener(listener)
                showAndRender(loadedAd)
            }

            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, InterstitialEventMessage(this,8))
            // Frees the slot so a new load for the zone can start. Clearing zoneAcquired stops
            // onDestroy from releasing it again.
            if (zoneAcquired) {
                synchronized(zoneRegistry) {
                    zoneRegistry.adsByZone[loadParams.zoneId]!!.inUse = false
                }
            }
            zoneAcquired = false
        } else {
            // Reached when the queue is empty, for example because another instance for the same
            // zone took the ad after this one reported loaded.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "NO_LONGER_AVAILABLE"))
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, InterstitialEventMessage(this,4))
        }
    }

    /**
     * Nested rather than inner, it holds the adapter through a WeakReference, so a listener kept
     * by the SDK does not by itself keep the adapter alive; events that arrive after the adapter
     * is collected are dropped.
     */
    class AdEventListener(adapter: InterstitialAdapter2) :
        AppLovinAdDisplayListener,
        AppLovinAdClickListener {

        private val adapterRef = WeakReference(adapter)

        override fun adClicked(ad: AppLovinAd?) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, AdEventMessage(ad, 4))
            adapterRef.get()?.showListener?.onClicked()
        }

        override fun adDisplayed(ad: AppLovinAd) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, AdEventMessage(ad, 3))
            adapterRef.get()?.showListener?.onShowed()
        }

        override fun adHidden(ad: AppLovinAd) {
            XMediatorLogger.debug(LogTags.APPLOVIN_TAG, AdEventMessage(ad, 2))
            adapterRef.get()?.showListener?.onDismissed()
        }
    }
}
