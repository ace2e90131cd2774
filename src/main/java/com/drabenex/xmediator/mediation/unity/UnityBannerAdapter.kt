/*
 * Adapts a Unity banner to the mediator's BannerAdapter. load builds a BannerView on the weakly
 * held activity, sized from bannerSize, and exposes it as view. It then resolves load options from
 * an ad string URL, inline markup or defaults, and loads the banner with them. The banner's
 * listener relays loaded, failed and clicked events to whichever listeners the caller has set. The
 * resolver is created once per adapter with a random request id, so every load of one adapter uses
 * the same Unity object id.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.infrastructure.AdStringServiceDefault
import com.drabenex.xmediator.mediation.unity.utils.unity
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.lang.ref.WeakReference
import java.util.UUID

internal class UnityBannerAdapter(
    private val bannerSize: BannerSize,
    private val loadParams: UnityLoadParams,
    private val activityWeakReference: WeakReference<Activity>
) : BannerAdapter {

    override var view: View? = null

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false
    private var bannerView: BannerView? = null
    private val adLoadOptionsResolver = AdLoadOptionsResolver(
        adStringService = AdStringServiceDefault(),
        loadParams = loadParams,
        unityRequestId = UUID.randomUUID().toString()
    )

    /**
     * Releases the resolver's ad string service, then destroys the Unity banner. Clearing
     * bannerView turns any late options callback into a no-op.
     */
    override fun destroy() {
        adLoadOptionsResolver.release()
        bannerView?.destroy()
        bannerView = null
    }

    override fun load() {
        val activity = activityWeakReference.get()
        // If the activity was collected, the load fails with "MISSING_ACTIVITY" before any banner
        // is built, and view is left unchanged.
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }
        // Width and height are passed straight from bannerSize to Unity with no conversion.
        val unityBannerSize = UnityBannerSize(bannerSize.width, bannerSize.height)
        bannerView = BannerView(activity, loadParams.placementId, unityBannerSize).apply {
            // The listener is attached before the load begins, so this load's callbacks reach it.
            listener = bannerListener
        }
        // view is set before the options resolve, so the caller sees the banner view even if
        // loading later fails.
        view = bannerView

        // resolve may call back later when an ad string URL has to be fetched. loadWithOptions
        // then loads into whatever bannerView holds at that point, so nothing loads if destroy ran
        // in between.
        adLoadOptionsResolver.resolve(
          ::loadWithOptions
        )
    }

    /**
     * Resolved options load the banner; an error, such as a failed ad string fetch, goes straight
     * to the load listener without reaching Unity.
     */
    private fun loadWithOptions(result: Either<AdapterLoadError, UnityAdsLoadOptions>) {
        when (result) {
            is Either.Success -> bannerView?.load(result.value)
            is Either.Error -> loadListener?.onFailedToLoad(result.error)
        }
    }

    private val bannerListener = object : BannerView.Listener() {
        override fun onBannerLoaded(bannerAdView: BannerView) {
            XMediatorLogger.info(Category.unity) { LoadBannerSuccess(bannerAdView).toString() }
            loadListener?.onLoaded()
        }

        override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo) {
            XMediatorLogger.info(Category.unity) { LoadBannerFail(errorInfo).toString() }
            // The first argument is the ordinal of Unity's error code enum, so its value follows
            // that enum's declaration order; Unity's message is passed through as is.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorInfo.errorCode.ordinal,
                    errorInfo.errorMessage
                )
            )
        }

        override fun onBannerClick(bannerAdView: BannerView?) {
            showListener?.onClicked()
        }

        override fun onBannerShown(bannerAdView: BannerView?) {
        }
    }
}
