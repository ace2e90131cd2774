/*
 * Loads and shows an IronSource demand-only banner for one instance id and forwards the SDK's
 * banner callbacks to the mediation listeners. load() reserves the instance id in a set shared by
 * all banner adapters, builds the SDK layout, exposes it as view and starts the request. The
 * listener object then reports loaded, failed, clicked and shown. destroy() releases the
 * reservation and the SDK banner only when this adapter made that reservation, so an adapter
 * rejected as already loaded cannot free another adapter's instance.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.tag
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.lang.ref.WeakReference

internal class IronSourceBannerAdapter(
    private val activityRef: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    /**
     * Set once this adapter has reserved the instance id; destroy reads it to decide whether the
     * id and SDK banner are its own to release.
     */
    private var bannerLoaded: Boolean = false

    override var loadListener: LoadableListener? = null
    override var view: View? = null

    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false

    private var demandOnlyBannerLayout: ISDemandOnlyBannerLayout? = null

    companion object {
        /**
         * Instance ids reserved across every banner adapter object in the process; an id stays
         * here from load until destroy of the adapter that added it, including after a failed
         * load.
         */
        private val loadedInstanceIds = hashSetOf<String>()
    }

    override fun destroy() {
        XMediatorLogger.info(Category.tag) { "Destroying adapter IronSource" }
        if (bannerLoaded) {
            loadedInstanceIds.remove(loadParams.instanceId)
            IronSource.destroyISDemandOnlyBanner(loadParams.instanceId)
        }
        bannerLoaded = false
        demandOnlyBannerLayout?.removeBannerListener()
        demandOnlyBannerLayout = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.tag) { "IronSourceBannerAdapter load." }

        val activity = activityRef.get()
        // The activity is held weakly and may already be collected; no id is reserved in that
        // case.
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY", null))
            return
        }

        // A second adapter for the same id fails here without setting bannerLoaded, so its destroy
        // leaves the first adapter's reservation in place.
        if (loadedInstanceIds.contains(loadParams.instanceId)) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_LOADED", null))
            return
        }
        loadedInstanceIds.add(loadParams.instanceId)
        bannerLoaded = true

        // Phone and Mrec map to the SDK's fixed sizes, Tablet passes its own width and height, and
        // any other size falls back to the standard banner.
        val bannerSize = when (bannerSize) {
            BannerSize.Phone -> ISBannerSize.BANNER
            BannerSize.Mrec -> ISBannerSize.RECTANGLE
            BannerSize.Tablet -> ISBannerSize(bannerSize.width, bannerSize.height)
            else -> ISBannerSize.BANNER
        }

        demandOnlyBannerLayout = IronSource.createBannerForDemandOnly(activity, bannerSize)
        demandOnlyBannerLayout?.setBannerDemandOnlyListener(listener)
        // view is assigned before the SDK reports a result, so it is non-null even while the load
        // is pending or after it fails.
        view = demandOnlyBannerLayout

        IronSource.loadISDemandOnlyBanner(activity, demandOnlyBannerLayout, loadParams.instanceId)
    }

    /**
     * Although written below load(), this initializer runs at construction, so the listener exists
     * before load() attaches it; the instanceId arguments are ignored because each layout gets its
     * own listener.
     */
    private val listener = object : ISDemandOnlyBannerListener {

        override fun onBannerAdClicked(instanceId: String?) {
            XMediatorLogger.debug(Category.tag) { "IronSource came back with an event: Banner Clicked." }
            showListener?.onClicked()
        }

        override fun onBannerAdLeftApplication(instanceId: String?) {
            XMediatorLogger.info(Category.tag) { "IronSource came back with an event: Banner left application." }
        }

        override fun onBannerAdLoaded(instanceId: String?) {
            XMediatorLogger.info(Category.tag) { "IronSource came back with an event: Banner loaded." }
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        // Code and message may both be null; the middle argument stays null here, while the local
        // failures above fill it with a reason string.
        override fun onBannerAdLoadFailed(instanceId: String?, error: IronSourceError?) {
            XMediatorLogger.info(Category.tag) { "Banner loading error: ${error?.getErrorMessage()} ${error?.getErrorCode()}" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error?.getErrorCode(), null, error?.getErrorMessage()))
        }

        override fun onBannerAdShown(instanceId: String?) {
            showListener?.onShowed()
        }
    }

}
