/*
 * Wraps a LevelPlay native ad so the mediation core can load, check, render and destroy it through
 * the NativeAdapter contract. The constructor builds the LevelPlay ad with the ad space as
 * placement name and an inner listener. load() starts the request, and that listener's callbacks
 * set the ready flag and forward results to loadListener, and clicks and impressions to
 * showListener. render() places the caller's NativeView inside a new NativeAdLayout, fills it with
 * the loaded ad's assets and keeps that layout until destroy() clears it. Both listeners are
 * nullable vars set by the caller, and any event that arrives while one is null is dropped.
 */
package com.drabenex.xmediator.mediation.levelplay.nativead

import android.content.Context
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.ecpm
import com.drabenex.xmediator.mediation.levelplay.isInvalid
import com.drabenex.xmediator.mediation.levelplay.levelPlay
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.UUID

internal class LevelPlayNativeAdapter(
    private val appContext: Context,
    private val loadParams: LevelPlayLoadParams
) : NativeAdapter {

    /**
     * Turns LevelPlay callbacks into core listener calls. Being inner, it can write the adapter's
     * ready flag and read its current listeners.
     */
    private inner class Listener : LevelPlayNativeAdListener {
        override fun onAdLoaded(nativeAd: LevelPlayNativeAd?, adInfo: AdInfo?) {
            XMediatorLogger.info(Category.levelPlay) { logMessage("onAdLoaded: adInfo: $adInfo, nativeAd: $nativeAd") }
            // When adInfo is present, the ad is validated and its network and ecpm go into the
            // load info. Without adInfo the load is still reported as a success, but with no
            // details.
            if (adInfo != null) {
                if (adInfo.isInvalid()) {
                    XMediatorLogger.error(Category.levelPlay) { logMessage("invalid ad: $adInfo") }
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(
                            adapterCode = 100301,
                            reason = "invalid_ad"
                        )
                    )
                    // Returning here stops an invalid ad from also being reported as loaded, and
                    // leaves ready as it was.
                    return
                }
                ready = true
                loadListener?.onLoaded(
                    AdapterLoadInfo(
                        subNetwork = adInfo.getAdNetwork(),
                        extras = adInfo.ecpm.toExtrasMap()
                    )
                )
            } else {
                ready = true
                loadListener?.onLoaded()
            }
        }

        override fun onAdLoadFailed(nativeAd: LevelPlayNativeAd?, error: IronSourceError?) {
            XMediatorLogger.info(Category.levelPlay) { logMessage("onAdLoadFailed: error: $error") }
            ready = false
            // A null error falls back to code -1 and the reason "Unknown error".
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error?.getErrorCode() ?: -1,
                    reason = error?.getErrorMessage() ?: "Unknown error"
                )
            )
        }

        override fun onAdClicked(nativeAd: LevelPlayNativeAd?, adInfo: AdInfo?) {
            XMediatorLogger.debug(Category.levelPlay) { logMessage("onAdClicked") }
            showListener?.onClicked()
        }

        override fun onAdImpression(nativeAd: LevelPlayNativeAd?, adInfo: AdInfo?) {
            XMediatorLogger.info(Category.levelPlay) { logMessage("onAdImpression: adInfo: $adInfo") }
            if (adInfo != null) {
                val adapterImpressionInfo = adInfo.toAdapterImpressionInfo()
                // The conversion can yield null, and then the impression is reported without
                // details.
                if (adapterImpressionInfo != null) {
                    showListener?.onNetworkImpression(adapterImpressionInfo)
                } else {
                    showListener?.onNetworkImpression()
                }
            } else {
                showListener?.onNetworkImpression()
            }
        }
    }

    private val nativeAd: LevelPlayNativeAd
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    private var adLayout: NativeAdLayout? = null

    /**
     * Keeps only the first group of a random UUID, so "123e4567-e89b-…" gives "123e4567". It is
     * used only to tell adapter instances apart in log lines.
     */
    private val adapterId: String = UUID.randomUUID().toString().split("-").first()

    private var ready = false

    /**
     * Runs once per adapter. When adSpace is null, no placement name is passed to the builder.
     */
    init {
        nativeAd = LevelPlayNativeAd.Builder()
            .apply {
                loadParams.adSpace?.let { withPlacementName(it) }
                withListener(Listener())
            }.build()
    }

    // Prefixes a log message with the adapter id and, if present, the ad space.
    private fun logMessage(message: String): String =
        "Native { adapterId: $adapterId ${loadParams.adSpace?.let { "adSpace: $it" } ?: ""} } - $message"

    override fun load() {
        XMediatorLogger.info(Category.levelPlay) { logMessage("loading") }
        nativeAd.loadAd()
    }

    override fun destroy() {
        XMediatorLogger.info(Category.levelPlay) { logMessage("destroy") }

        // Cleared first, so isReady() returns false for the whole teardown.
        ready = false

        adLayout?.removeAllViews()
        adLayout = null
        // The listener is detached before destroyAd(), so the destroyed ad cannot call back into
        // this adapter.
        nativeAd.setListener(null)
        nativeAd.destroyAd()
        loadListener = null
        showListener = null
    }

    /**
     * True only after onAdLoaded accepts an ad, until a later load failure or destroy().
     */
    override fun isReady(): Boolean = ready

    /**
     * Any exception thrown while binding is caught and returned as ShowFailed with code 100600, so
     * it never reaches the caller.
     */
    override suspend fun render(nativeView: NativeView, clickId: String?): Either<AdapterShowError, NativeAdapterView> {
        XMediatorLogger.info(Category.levelPlay) { logMessage("rendering") }
        return try {
            bindNativeView(nativeView)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.levelPlay) { logMessage("rendering failed. Error: ${e.message}") }
            AdapterShowError.ShowFailed(adapterCode = 100600).error()
        }
    }

    private fun bindNativeView(nativeView: NativeView): Either<AdapterShowError, NativeAdapterView> {
        // Collects the components whose asset the ad actually has, so the caller learns which
        // views were filled.
        val rendered = mutableSetOf<NativeComponent>()

        // On a repeat render, the views bound last time are emptied before new ones are bound.
        nativeAd.nativeAdViewBinder?.let { nativeAdViewBinder ->
            XMediatorLogger.debug(Category.levelPlay) { logMessage("unregistering previous view") }
            nativeAdViewBinder.networkNativeAdView?.removeAllViews()
            nativeAdViewBinder.nativeAdViewHolder.mediaView?.removeAllViews()
        }

        // Each render wraps the caller's root in a fresh NativeAdLayout.
        val layout = NativeAdLayout(appContext).apply {
            addView(nativeView.root)
        }

        // Bind the title.
        nativeAd.title?.let {
            rendered.add(NativeComponent.TITLE_LABEL)
            // The title counts as rendered whenever the ad has one, even if nativeView.title is
            // null. In that case no text is set and a null view is passed to the layout.
            nativeView.title?.text = it
            layout.setTitleView(nativeView.title)
        }

        // Bind the body.
        nativeAd.body?.let {
            rendered.add(NativeComponent.BODY_LABEL)
            nativeView.body?.text = it
            layout.setBodyView(nativeView.body)
        }

        // Bind the advertiser.
        nativeAd.advertiser?.let {
            rendered.add(NativeComponent.ADVERTISER_LABEL)
            nativeView.advertiser?.text = it
            layout.setAdvertiserView(nativeView.advertiser)
        }

        // Bind the icon.
        nativeAd.icon?.let { icon ->
            rendered.add(NativeComponent.ICON_IMAGE_VIEW)
            nativeView.icon?.setImageDrawable(icon.drawable)
            layout.setIconView(nativeView.icon)
        }

        // Bind the callToAction.
        nativeAd.callToAction?.let {
            rendered.add(NativeComponent.CALL_TO_ACTION_BUTTON)
            nativeView.callToAction?.text = it
            layout.setCallToActionView(nativeView.callToAction)
        }

        // Bind the media view.
        nativeView.media?.let { media ->
            rendered.add(NativeComponent.MEDIA_VIEW)
            val levelPlayMediaView = LevelPlayMediaView(appContext)
            media.addView(levelPlayMediaView)
            layout.setMediaView(levelPlayMediaView)
        }

        // Registration comes after every view is set, so LevelPlay sees the full set. The layout
        // is then kept so destroy() can empty it.
        layout.registerNativeAdViews(nativeAd)
        adLayout = layout

        return Either.Success(
            NativeAdapterView(
                nativeAdView = layout,
                availableComponents = rendered
            )
        )
    }
}
