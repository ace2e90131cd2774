/*
 * Bridges the mediation core's banner contract to the Moloco SDK. load() checks that the activity
 * is still reachable, picks a Moloco factory by banner size and passes the adapter itself in as
 * the creation callback. invoke() then receives the created Banner, keeps it, loads it with the
 * bid response and wires its show events to showListener. The banner is also the exposed view, and
 * destroy() detaches the show listener before releasing it.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.describeAdLoadError
import com.drabenex.xmediator.mediation.moloco.utils.molocoCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.FullscreenAd
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import java.lang.ref.WeakReference

/**
 * Implements the creation callback function type so the adapter itself can be handed to the Moloco
 * factories as their last argument; invoke receives either a Banner or an AdCreateError.
 */
internal class MolocoBannerAdapter(
    private val loadParams: MolocoLoadParams,
    private val bannerSize: BannerSize,
    private val activityWeakReference: WeakReference<Activity>
) : BannerAdapter, (Banner?, MolocoAdError.AdCreateError?) -> Unit {

    /**
     * Null until a creation callback delivers a banner; while null, destroy and the show wiring
     * have nothing to act on.
     */
    private var banner: Banner? = null

    /**
     * Never changed by this class, so it keeps its false default.
     */
    override var networkImpressionAware: Boolean = false

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Assigned in invoke to the created banner itself, right after load is requested, so it is set
     * whether or not that load later succeeds.
     */
    override var view: View? = null

    override fun load() {
        XMediatorLogger.debug(Category.molocoCategory) { "onLoad" }
        // If the weak reference has been cleared, the load fails at once with MISSING_ACTIVITY and
        // no Moloco request is made; the activity is not used beyond this check.
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }

        // Size decides the factory: Mrec goes to createMREC, Tablet to createBannerTablet, and
        // every other size falls through to createBanner; all three receive the same mediation
        // info, placement, null and this adapter as callback.
        if (bannerSize == BannerSize.Mrec) {
            Moloco.createMREC(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                this
            )
        } else if (bannerSize == BannerSize.Tablet) {
            Moloco.createBannerTablet(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                this
            )
        } else {
            Moloco.createBanner(
                MolocoAdapter.mediationInfo,
                loadParams.placement,
                null,
                this
            )
        }
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.molocoCategory) { "onDestroy" }
        // Clearing the show listener first means show events from the banner being torn down are
        // no longer routed to this adapter's showListener.
        banner?.setAdShowListener(null)
        banner?.destroy()
    }

    // Moloco creation callback: loads the created banner or reports why it could not be created
    override fun invoke(
        banner: Banner?,
        createAdError: MolocoAdError.AdCreateError?
    ) {
        // A null banner means creation failed; each missing part of createAdError gets a fallback,
        // so a null error gives code -100, name UNKNOWN_ERROR and the generic reason.
        if (banner == null) {

            val error = AdapterLoadError.RequestFailed(
                adapterCode = createAdError?.errorCode ?: -100,
                errorName = createAdError?.name ?: "UNKNOWN_ERROR",
                reason = createAdError?.description ?: "Moloco didn't return specific error"
            )

            // The creation failure is logged at info level before the load listener is told.
            XMediatorLogger.info(Category.molocoCategory) { MolocoCreateFailureMessage(loadParams.placement, error.adapterCode ?: -100, error.reason, 0).invoke().toString() }
            loadListener?.onFailedToLoad(error)
        } else {
            XMediatorLogger.debug(Category.molocoCategory) { "onCreateSuccess: ${BannerAdapter::class.java.simpleName}" }
            // Stored before load is requested so destroy can reach the banner even while the load
            // is still pending.
            this.banner = banner

            // After a successful creation, this listener is the only path to onLoaded or
            // onFailedToLoad; the bid response from the load params is what gets loaded.
            this.banner?.load(loadParams.bidResponse, object : AdLoad.Listener {

                override fun onAdLoadFailed(adError: MolocoAdError) {
                    XMediatorLogger.info(Category.molocoCategory) { describeAdLoadError(adError) }
                    // errorType.ordinal becomes the adapter code, so the code follows the
                    // declaration order of Moloco's error type enum, e.g. its first constant maps
                    // to 0.
                    loadListener?.onFailedToLoad(
                        AdapterLoadError.RequestFailed(
                            adapterCode = adError.errorType.ordinal,
                            errorName = adError.errorType.name,
                            reason = adError.description
                        )
                    )
                }

                override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.molocoCategory) { "onLoadSuccess: ${BannerAdapter::class.java.simpleName}" }
                    loadListener?.onLoaded(AdapterLoadInfo())
                }
            })

            // Show events are wired at creation because this adapter has no show call of its own;
            // failures, hides and clicks are forwarded, while show success is only logged.
            this.banner?.setAdShowListener(object : BannerAdShowListener {
                override fun onAdShowSuccess(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.molocoCategory) { "onShowed: ${FullscreenAd::class.java.simpleName}" }
                }

                override fun onAdShowFailed(adError: MolocoAdError) {
                    XMediatorLogger.error(Category.molocoCategory) { describeAdLoadError(adError) }
                    showListener?.onFailedToShow(
                        AdapterShowError.ShowFailed(
                            adapterCode = adError.errorType.ordinal,
                            errorName = adError.errorType.name
                        )
                    )
                }

                override fun onAdHidden(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.molocoCategory) { "onDismissed: ${FullscreenAd::class.java.simpleName}" }
                    showListener?.onDismissed()
                }

                override fun onAdClicked(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.molocoCategory) { "onClick" }
                    showListener?.onClicked()
                }
            })
            view = this.banner
        }
    }
}
