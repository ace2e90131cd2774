/*
 * Drives one native ad placement through its lifecycle. The current phase lives in status, which
 * every public method reads or replaces. load builds a fresh loader and moves status to loading,
 * then to loaded or failed-to-load depending on the loader's result. The first show on a loaded ad
 * takes the adapter from the loaded context, wires a NativeShowListener to it and renders into a
 * newly inflated view; each later show reuses that listener as the session and renders into
 * another freshly inflated view. destroy tears down a showing session and leaves the ad destroyed,
 * after which show returns an error and isReady is false.
 */
package com.drabenex.xmediator.core.domain.native_

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import com.weldedor.android.xmediator.core.internal.NativeAdLoader
import com.weldedor.android.xmediator.core.internal.NativeShowListener
import com.weldedor.android.xmediator.core.internal.CacheStore
import com.weldedor.android.xmediator.core.internal.LoadableProvider2
import com.weldedor.android.xmediator.core.internal.NativeShowSuccess
import com.weldedor.android.xmediator.core.internal.ShowErrors
import com.weldedor.android.xmediator.core.internal.ResolutionError
import com.weldedor.android.xmediator.core.internal.AdOpportunityTrackerFactory

/**
 * Within this class, uuid is used only to tag log messages.
 */
internal class NativeAd(
    val uuid: String,
    private val placementId: String,
    private val adTypeLogger: AdTypeLogger,
    private val adNotifierProvider: AdOpportunityTrackerFactory,
    private val adProviderService: CacheStore,
) {

    /**
     * Starts idle, and only this class changes it; show, isReady, hasImpression and destroy all
     * branch on it.
     */
    var status: NativeAdState = NativeAdState.IdleState()
        private set

    suspend fun load(): Either<ResolutionError, LoadableProvider2> {
        // Each call builds its own loader, and status points at it before the suspending load so
        // anyone reading status meanwhile sees the loading state.
        val loader = NativeAdLoader(adTypeLogger, adNotifierProvider, adProviderService)
        status = NativeAdState.LoadingState(loader)
        return when (val loadResult = loader.load(placementId)) {
            is Either.Error -> {
                status = NativeAdState.FailedToLoadState(loadResult.error)
                loadResult.error.error()
            }

            is Either.Success -> {
                // The whole loaded value is kept in the state because show later needs its loader,
                // presenter and logger; only its loader is returned to the caller.
                status = NativeAdState.LoadedState(loadResult.value)
                loadResult.value.loader.success()
            }
        }
    }

    /**
     * status is read once into currentState so each branch works on one snapshot even though the
     * called methods change status. States with nothing to render map straight to an error, and a
     * failed show returns the error stored by that failure.
     */
    suspend fun show(
        root: ViewGroup,
        renderConfig: NativeRenderConfiguration,
        clickId: String?,
        listener: Native.Listener?,
    ): Either<NativeShowError, NativeShowSuccess> = when (val currentState = status) {
        is NativeAdState.ShowingState -> {
            // Already showing: the existing listener acts as the session and renders again.
            renderNext(
                currentState.session, root, renderConfig,
                clickId, listener
            )
        }

        is NativeAdState.LoadedState -> {
            // If the layout cannot be inflated, show fails with a fixed error code and status
            // stays loaded, so a later show can try again.
            val nativeView = inflateView(root, renderConfig.layout)
                ?: return NativeShowError.FailedToShow(100600).error()
            consumeAndRenderFirst(
                currentState.ad, root, nativeView, renderConfig,
                clickId, listener
            )
        }

        is NativeAdState.IdleState -> NativeShowError.NotRequested.error()
        is NativeAdState.LoadingState -> NativeShowError.Loading.error()
        is NativeAdState.FailedToLoadState -> NativeShowError.FailedToLoad.error()
        is NativeAdState.FailedToShowState -> currentState.showError.error()
        is NativeAdState.DestroyedState -> NativeShowError.Destroyed.error()
    }

    private suspend fun consumeAndRenderFirst(
        nativeContext: NativeAdContext, root: ViewGroup, nativeView: NativeView,
        renderConfig: NativeRenderConfiguration, clickId: String?, listener: Native.Listener?,
    ): Either<NativeShowError, NativeShowSuccess> {
        // The safe cast gives null both when loadable() returns null and when it returns something
        // that is not a NativeAdapter; either way the ad counts as no longer available.
        val adapter = nativeContext.loader.loadable() as? NativeAdapter
        val showListener: Either<NativeShowError, NativeShowListener> = when (adapter) {
            null -> {
                // The presenter hears that a show was requested before it hears that the show
                // failed with the cache-empty error, so the two notices arrive as a pair.
                nativeContext.presenter.notifyShowRequested(clickId)
                nativeContext.presenter.notifyShowFailed(ShowErrors.cacheEmptyError)
                NativeShowError.NoLongerAvailable.error()
            }
            else -> {
                NativeShowListener(
                    nativeContext.loader.loadResult(), nativeContext.presenter,
                    adapter, nativeContext.logger,
                ).success()
            }
        }
        return when (showListener) {
            is Either.Success -> {
                renderFirstAd(
                    showListener, root, nativeView, renderConfig, clickId,
                    listener, nativeContext,
                )
            }

            is Either.Error -> {
                // Reached only when no adapter was found; from here on every show returns this
                // same error.
                status = NativeAdState.FailedToShowState(showListener.error)
                showListener.error.error()
            }
        }
    }

    private suspend fun renderFirstAd(
        showListener: Either.Success<NativeShowError, NativeShowListener>,
        root: ViewGroup, nativeView: NativeView, renderConfig: NativeRenderConfiguration,
        clickId: String?, listener: Native.Listener?, nativeContext: NativeAdContext,
    ): Either<NativeShowError, NativeShowSuccess> {
        // The new listener is paired with the render options only so the next lambda can
        // destructure them.
        return showListener.value.let { it to renderConfig.options }
            .let { (nativeListener, options) ->
                nativeListener.session.notifyShowRequested(clickId)
                nativeListener.showNativeAdapterOnAdView(clickId, listener)
                nativeListener.render(nativeView, clickId, options, root)
                    .let { result ->
                        when (result) {
                            is Either.Success -> {
                                adTypeLogger.log(Level.DEBUG) {
                                    showSuccessMessage(this@NativeAd, nativeView, result)
                                }
                                // Keeping the listener in the showing state is what lets the next
                                // show skip the adapter lookup and go through renderNext.
                                status = NativeAdState.ShowingState(showListener.value)
                                // Ad info comes from the loader's result here, and true is passed
                                // where markShown passes false.
                                NativeShowSuccess(nativeContext.loader.loadResult(), true).success()
                            }

                            is Either.Error -> {
                                logShowFailure(nativeView)
                                // After a failed first render, later shows return this error.
                                status = NativeAdState.FailedToShowState(result.error)
                                result.error.error()
                            }
                        }
                    }
            }
    }

    private suspend fun renderNext(
        showListener: NativeShowListener, root: ViewGroup, renderConfig: NativeRenderConfiguration,
        clickId: String?, listener: Native.Listener?,
    ): Either<NativeShowError, NativeShowSuccess> {
        // Every show on a showing ad inflates a new view rather than reusing the previous one; if
        // inflation fails, status stays showing.
        val nativeView = inflateView(root, renderConfig.layout)
            ?: return NativeShowError.FailedToShow(100600).error()
        renderConfig.options
            .let { options ->
                showListener.showNativeAdapterOnAdView(clickId, listener)
                showListener.render(nativeView, clickId, options, root)
                    .let { result ->
                        when (result) {
                            is Either.Success -> {
                                return markShown(result, nativeView, showListener)
                            }

                            is Either.Error -> {
                                logShowFailure(nativeView)
                                // On a failed re-show the listeners are cleared before destroy, so
                                // callbacks fired during the adapter's teardown find no listener
                                // set; the ad then moves to failed-to-show.
                                showListener.listener = null
                                showListener.nativeAdapter.showListener = null
                                showListener.nativeAdapter.loadListener = null
                                showListener.nativeAdapter.destroy()
                                status = NativeAdState.FailedToShowState(result.error)
                                return result.error.error()
                            }
                        }
                    }
            }
    }

    // The ad is already in the showing state, so only the re-show is logged.
    private fun markShown(
        result: Either.Success<*, *>, nativeView: NativeView, showListener: NativeShowListener,
    ): Either<NativeShowError, NativeShowSuccess> {
        adTypeLogger.log(Level.DEBUG) { reshowSuccessMessage(this, nativeView, result) }
        // Ad info comes from the session's adInfo rather than the loader, and false sets this
        // result apart from the first show's true.
        return NativeShowSuccess(showListener.adInfo, false).success()
    }

    private fun logShowFailure(nativeView: NativeView) {
        adTypeLogger.log(Level.DEBUG) { showFailureMessage(this, nativeView) }
    }

    fun destroy() {
        // Only a showing ad has a session whose ads need destroying. Any other state, including
        // one already destroyed, just logs and moves to destroyed.
        adTypeLogger.log(Level.DEBUG) { destroyMessage(ad = this) }
        (status as? NativeAdState.ShowingState)?.let { showingState ->
            showingState.session.destroyAds()
        }
        status = NativeAdState.DestroyedState()
    }

    /**
     * False before the first successful show, and after destroy or any failure, because only the
     * showing state carries a session.
     */
    fun hasImpression(): Boolean = when (status) {
        is NativeAdState.ShowingState -> (status as NativeAdState.ShowingState).session.hasImpression
        else -> false
    }

    /**
     * Ready means loaded or already showing, since show can render in both. The states are listed
     * without an else, so adding a state forces a choice here.
     */
    fun isReady(): Boolean = when (status) {
        is NativeAdState.LoadedState, is NativeAdState.ShowingState -> true
        is NativeAdState.IdleState, is NativeAdState.FailedToLoadState,
        is NativeAdState.FailedToShowState, is NativeAdState.LoadingState,
        is NativeAdState.DestroyedState,
            -> false
    }

    companion object {
        private fun destroyMessage(ad: NativeAd): String =
            "Destroy {na_id: ${ad.uuid}}"

        /**
         * Casts the success value to NativeAdapterView to report which components the adapter
         * filled, next to those the view offers.
         */
        private fun reshowSuccessMessage(
            ad: NativeAd, container: NativeView, result: Either.Success<*, *>,
        ): String = "Re-show success. { na_id: ${ad.uuid}, view_components: ${container.components()}, adapter_components: ${(result.value as NativeAdapterView).availableComponents} }"

        private fun showSuccessMessage(
            ad: NativeAd, container: NativeView, result: Either.Success<*, *>,
        ): String = "Show success. { na_id:  ${ad.uuid}, view_components: ${container.components()}, adapter_components: ${(result.value as NativeAdapterView).availableComponents} }"

        private fun showFailureMessage(
            ad: NativeAd, container: NativeView,
        ): String = "Show failure. { na_id: ${ad.uuid}, view_components: ${container.components()}}"

        /**
         * Returns null when the inflater gives no view. Otherwise it wraps the view and fills only
         * the components listed in componentsResId, so unlisted ones stay unset.
         */
        fun inflateView(root: ViewGroup, layout: NativeLayout): NativeView? {
            return when (layout) {
                is NativeLayout.LayoutResource -> {
                    NativeViewInflater.inflate(root.context, layout.layoutResId)
                        ?.let { view ->
                            NativeView(view).apply {
                                // Each id is looked up in the inflated view and safe-cast, so an
                                // id missing from the layout, or one that points at a view of
                                // another type, leaves that component null. For example, mapping
                                // TITLE_LABEL to an ImageView's id sets no title.
                                for ((component, resId) in layout.componentsResId) {
                                    when (component) {
                                        NativeComponent.TITLE_LABEL ->
                                            title = view.findViewById<View>(resId) as? TextView
                                        NativeComponent.BODY_LABEL ->
                                            body = view.findViewById<View>(resId) as? TextView
                                        NativeComponent.ADVERTISER_LABEL ->
                                            advertiser = view.findViewById<View>(resId) as? TextView
                                        NativeComponent.ICON_IMAGE_VIEW ->
                                            icon = view.findViewById<View>(resId) as? ImageView
                                        NativeComponent.OPTIONS_VIEW ->
                                            options = view.findViewById<View>(resId) as? ViewGroup
                                        NativeComponent.MEDIA_VIEW ->
                                            media = view.findViewById<View>(resId) as? ViewGroup
                                        NativeComponent.CALL_TO_ACTION_BUTTON ->
                                            callToAction = view.findViewById<View>(resId) as? Button
                                        NativeComponent.STAR_RATING_VIEW ->
                                            starRating = view.findViewById<View>(resId) as? ViewGroup
                                        NativeComponent.STORE_LABEL ->
                                            store = view.findViewById<View>(resId) as? TextView
                                        NativeComponent.PRICE_LABEL ->
                                            price = view.findViewById<View>(resId) as? TextView
                                        // The ad badge's view type is inferred from its property
                                        // rather than safe-cast like the others.
                                        NativeComponent.AD_BADGE ->
                                            adBadge = view.findViewById(resId)
                                    }
                                }
                            }
                        }
                }
            }
        }
    }
}
