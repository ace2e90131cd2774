/*
 * Native loads one ad through the shared ad loader in a coroutine and keeps it in loaded. show
 * then inflates the configured layout resource, binds its component views and lets the adapter
 * render into them, and the rendered view replaces the container's content. The flags loading,
 * loaded and used gate every call: an instance loads once and shows once, and destroy cancels the
 * scope and marks the instance used. After a render succeeds, the SDK tracks the impression event
 * and stats and calls onImpression. ShowCallbacks forwards the adapter's clicks, dismissals and
 * show failures.
 */
package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.MmpEventFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.native_.NativeComponentAction
import com.drabenex.xmediator.core.domain.native_.NativeComponentActionApplier
import com.drabenex.xmediator.core.domain.native_.NativeLayout
import com.drabenex.xmediator.core.domain.native_.NativeOption
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import com.weldedor.android.xmediator.core.internal.AdLoader
import com.weldedor.android.xmediator.core.internal.LoadedAd
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * A native ad of one placement: it loads once, then show inflates the app's layout into a
 * container and lets the network fill the views the layout names. Components the ad has no content
 * for get the action the render configuration sets for them.
 */
class Native internal constructor(
    val placementId: String,
    private val includeSi: Boolean,
) {
    enum class Size { COMPACT, STANDARD }

    /**
     * Holds the same callbacks as LoadListener and ShowListener, declared directly. onFailedToLoad
     * gets a LoadResult only for a no-fill and null in every other case.
     */
    interface Listener {
        fun onLoaded(loadResult: LoadResult)
        fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?)
        fun onShowed()
        fun onFailedToShow(showError: ShowError)
        fun onImpression(impressionData: ImpressionData)
        fun onClicked()
        fun onDismissed()
    }

    /**
     * A short tag made from the first dash-separated group of a random UUID, which has eight hex
     * characters. It tells this instance's log lines apart.
     */
    private val uuid = UUID.randomUUID().toString().split("-").first()
    private val logger = AdTypeLogger(AdType.NATIVE, uuid, placementId)
    /**
     * SupervisorJob keeps one failed child from cancelling the scope. destroy cancels the whole
     * scope, which stops a pending load or render.
     */
    internal val scope = CoroutineScope(XMediatorComponents.dispatchers.mainLazy.value + SupervisorJob())
    /**
     * Read at callback time, so a listener swapped in after load starts still receives the result.
     */
    internal var listener: Listener? = null
    /**
     * Set only by a successful load; destroy clears it.
     */
    private var loaded: LoadedAd? = null
    private var loading = false
    /**
     * Set by the first show that passes its checks, and by destroy. It is never cleared, which
     * makes the instance single-use.
     */
    private var used = false
    /**
     * Stored by show and sent with the impression event and stats.
     */
    private var adSpace: String? = null

    /** True once an ad is loaded and not yet shown. */
    val isReady: Boolean
        get() = loaded != null && !used

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) {
        logger.log(Level.INFO) { "Called Native#load() (si: $includeSi)" }
        // A load in flight, a loaded ad, or an earlier show or destroy all make this call fail
        // synchronously with AlreadyUsed and no LoadResult.
        if (loading || loaded != null || used) {
            listener?.onFailedToLoad(LoadError.AlreadyUsed, null)
            return
        }
        // Set before launching, so a second load made before the coroutine runs is rejected.
        loading = true
        scope.launch {
            val result = XMediatorComponents.adLoader.load(placementId, AdType.NATIVE, customProperties)
            // Cleared before any callback, so a show called from onLoaded does not fail with
            // Loading.
            loading = false
            // Disabled passes its own LoadError through, RequestFailed wraps the cause, and only
            // NoFill carries the waterfall's LoadResult.
            when (result) {
                is Either.Success -> {
                    loaded = result.value
                    listener?.onLoaded(result.value.loadResult)
                }
                is Either.Error -> when (val failure = result.error) {
                    is AdLoader.Failure.Disabled -> listener?.onFailedToLoad(failure.error, null)
                    is AdLoader.Failure.RequestFailed -> listener?.onFailedToLoad(LoadError.RequestFailed(failure.error), null)
                    is AdLoader.Failure.NoFill -> listener?.onFailedToLoad(LoadError.NoFill, failure.loadResult)
                }
            }
        }
    }

    /** Shows the loaded ad inside container; a second show reports AlreadyUsed. */
    @JvmOverloads
    fun show(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String? = null, forceRefresh: Boolean = false) {
        logger.log(Level.INFO) { "Called Native#show() with adSpace: $adSpace (force refresh: $forceRefresh)" }
        // Read once, so the checks and the render work on the same ad.
        val ad = loaded
        val adapter = ad?.adapter as? NativeAdapter
        // The checks run in this order, so a used instance reports AlreadyUsed even while loading.
        // A loaded ad whose adapter is not a NativeAdapter counts as NotRequested. Each failure
        // returns before used is set, so a later show can still succeed.
        when {
            used -> return fail(ShowError.AlreadyUsed)
            loading -> return fail(ShowError.Loading)
            ad == null || adapter == null -> return fail(ShowError.NotRequested)
            !adapter.isReady() -> return fail(ShowError.NoLongerAvailable)
        }
        // Marked before the asynchronous render starts, so a second show in between gets
        // AlreadyUsed.
        used = true
        this.adSpace = adSpace
        // The configuration must hold a LayoutResource; any other NativeLayout makes this cast
        // throw.
        val layout = configuration.layout as NativeLayout.LayoutResource
        // The container is passed as parent only for layout params; with false, the view is not
        // attached. The rendered ad view is added later.
        val root = LayoutInflater.from(container.context).inflate(layout.layoutResId, container, false)
        val nativeView = bind(root, layout.componentsResId)
        // Set before render, so callbacks raised during rendering reach ShowCallbacks, which keeps
        // this ad for click tracking.
        adapter!!.showListener = ShowCallbacks(ad!!)
        scope.launch {
            when (val rendered = adapter.render(nativeView, UUID.randomUUID().toString())) {
                is Either.Success -> {
                    // Only Unavailable options for components missing from availableComponents are
                    // applied. For example, if the ad has no PRICE_LABEL content and the option
                    // for it says GONE, the price view is removed from the layout.
                    configuration.options.filterIsInstance<NativeOption.Unavailable>()
                        .filter { it.component !in rendered.value.availableComponents }
                        .forEach { apply(it, nativeView) }
                    val adView = rendered.value.nativeAdView
                    (adView.parent as? ViewGroup)?.removeView(adView)
                    // Whatever the container held before is replaced.
                    container.removeAllViews()
                    container.addView(adView)
                    listener?.onShowed()
                    // The SDK counts the impression itself right after showing, which is why
                    // ShowCallbacks ignores the network's impression callbacks.
                    impression(ad)
                }
                is Either.Error -> fail(ShowError.ShowFailed(rendered.error.code, rendered.error.message))
            }
        }
    }

    /**
     * Cancels pending coroutines, destroys the adapter and sets used. After this, load and show
     * both fail with AlreadyUsed.
     */
    fun destroy() {
        scope.cancel()
        loaded?.adapter?.destroy()
        loaded = null
        used = true
    }

    /**
     * Only logs and notifies; used is left as it is, so a failure after the render started still
     * leaves the instance spent.
     */
    private fun fail(error: ShowError) {
        logger.log(Level.WARN) { "Native show failed: ${error.message}" }
        listener?.onFailedToShow(error)
    }

    /**
     * A component with no id in the map, or whose id is not found in the inflated tree, stays
     * null.
     */
    private fun bind(root: View, ids: Map<NativeComponent, Int>): NativeView = NativeView(root).apply {
        fun <T : View> find(component: NativeComponent): T? = ids[component]?.let { root.findViewById<T>(it) }
        title = find<TextView>(NativeComponent.TITLE_LABEL)
        body = find<TextView>(NativeComponent.BODY_LABEL)
        advertiser = find<TextView>(NativeComponent.ADVERTISER_LABEL)
        icon = find<ImageView>(NativeComponent.ICON_IMAGE_VIEW)
        options = find<ViewGroup>(NativeComponent.OPTIONS_VIEW)
        media = find<ViewGroup>(NativeComponent.MEDIA_VIEW)
        callToAction = find<Button>(NativeComponent.CALL_TO_ACTION_BUTTON)
        starRating = find<ViewGroup>(NativeComponent.STAR_RATING_VIEW)
        store = find<TextView>(NativeComponent.STORE_LABEL)
        price = find<TextView>(NativeComponent.PRICE_LABEL)
        adBadge = find<View>(NativeComponent.AD_BADGE)
    }

    /**
     * Routes the action to the view bound for that component. A view that was not bound arrives as
     * null.
     */
    private fun apply(option: NativeOption.Unavailable, view: NativeView) {
        val action = option.action
        when (option.component) {
            NativeComponent.TITLE_LABEL -> NativeComponentActionApplier.applyToTextView(action, view.title)
            NativeComponent.BODY_LABEL -> NativeComponentActionApplier.applyToTextView(action, view.body)
            NativeComponent.ADVERTISER_LABEL -> NativeComponentActionApplier.applyToTextView(action, view.advertiser)
            NativeComponent.CALL_TO_ACTION_BUTTON -> NativeComponentActionApplier.applyToTextView(action, view.callToAction)
            NativeComponent.STORE_LABEL -> NativeComponentActionApplier.applyToTextView(action, view.store)
            NativeComponent.PRICE_LABEL -> NativeComponentActionApplier.applyToTextView(action, view.price)
            NativeComponent.OPTIONS_VIEW -> NativeComponentActionApplier.applyToViewGroup(action, view.options)
            NativeComponent.MEDIA_VIEW -> NativeComponentActionApplier.applyToViewGroup(action, view.media)
            NativeComponent.STAR_RATING_VIEW -> NativeComponentActionApplier.applyToViewGroup(action, view.starRating)
            // As RenderNativeAdCoroutine does it: CLEAR drops the icon's drawable; the ad badge is never touched.
            NativeComponent.ICON_IMAGE_VIEW -> when (action) {
                NativeComponentAction.CLEAR -> view.icon?.setImageDrawable(null)
                NativeComponentAction.HIDE -> view.icon?.visibility = View.INVISIBLE
                NativeComponentAction.GONE -> view.icon?.visibility = View.GONE
            }
            NativeComponent.AD_BADGE -> Unit
        }
    }

    /**
     * Sends an impression event with the network and eCPM, then records stats under a new id. If
     * ImpressionData can be built, it goes to the MMP revenue tracker and to the listener. When
     * info is given, its eCPM replaces the instance's; show calls this without info.
     */
    private fun impression(ad: LoadedAd, info: AdapterImpressionInfo? = null) {
        XMediatorComponents.eventsRepository.track(
            "impression",
            mapOf("ad_type" to AdType.NATIVE.value, "placement_id" to placementId, "network" to ad.instance.name,
                "ecpm" to (info?.ecpm ?: ad.instance.ecpm), "ad_space" to adSpace),
        )
        // The same id goes to the stats and to the ImpressionData, which ties the two records
        // together.
        val id = UUID.randomUUID().toString()
        XMediatorComponents.trackImpressionStats(id, AdType.NATIVE, placementId, (info?.ecpm ?: ad.instance.ecpm).toFloat(), adSpace)
        // If from returns null, neither the revenue tracker nor onImpression is called. If
        // MmpEventFilter.instance is null, only the revenue tracking is skipped.
        ImpressionData.from(id, ad.loadResult, placementId, adSpace, AdType.NATIVE)
            ?.let { MmpEventFilter.instance?.trackAdRevenue(it); listener?.onImpression(it) }
    }

    /**
     * The network's impression and showed callbacks do nothing here, because show reports onShowed
     * and the impression itself once rendering succeeds.
     */
    private inner class ShowCallbacks(private val ad: LoadedAd) : AdapterShowListener {
        override fun onNetworkImpression() = Unit
        override fun onNetworkImpression(info: AdapterImpressionInfo) = Unit
        override fun onShowed() = Unit
        override fun onDismissed() {
            listener?.onDismissed()
        }
        override fun onFailedToShow(adapterShowError: AdapterShowError) {
            fail(ShowError.ShowFailed(adapterShowError.code, adapterShowError.message))
        }
        override fun onClicked() {
            // Each click is tracked as an event with the network name before the app listener
            // hears of it.
            XMediatorComponents.eventsRepository.track("clicked", mapOf("ad_type" to AdType.NATIVE.value, "placement_id" to placementId, "network" to ad.instance.name))
            listener?.onClicked()
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(placementId: String, includeSi: Boolean = false): Native = Native(placementId, includeSi)
    }
}
