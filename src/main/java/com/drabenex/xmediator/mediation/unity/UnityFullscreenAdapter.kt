/*
 * Drives Unity fullscreen loading and showing for the mediator. onLoad registers this adapter
 * under its random request id in a companion-wide registry, resolves load options, then calls
 * UnityAds.load. Unity's load and show listeners set adLoaded and relay events to the load, show
 * and reward listeners. The registry refuses a second load while the id holds a live reference,
 * and the entry is dropped on any load failure or on destroy. The volatile destroyed flag is read
 * by the options callback and by the posted show, so neither acts after onDestroy.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.infrastructure.AdStringServiceDefault
import com.drabenex.xmediator.mediation.unity.utils.IdsInUse
import com.drabenex.xmediator.mediation.unity.utils.unity
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import java.lang.ref.WeakReference
import java.util.UUID

internal class UnityFullscreenAdapter(
    private val loadParams: UnityLoadParams
) : RewardedAdapter() {

    /**
     * Set only by Unity's loaded callback; isReady returns it directly.
     */
    private var adLoaded: Boolean = false
    @Volatile
    private var destroyed: Boolean = false

    /**
     * One id per adapter serves as both Unity's object id and the registry key, so repeated loads
     * of one adapter reuse it.
     */
    private val requestId = UUID.randomUUID().toString()
    private val adLoadOptionsResolver = AdLoadOptionsResolver(
        adStringService = AdStringServiceDefault(),
        loadParams = loadParams,
        unityRequestId = requestId
    )

    override val isReady: Boolean
        get() = adLoaded

    override fun onDestroy() {
        destroyed = true
        adLoadOptionsResolver.release()
        // The entry is removed only if it still points to this adapter, so an entry under this key
        // held by another adapter is left alone.
        inUseIds.ids[requestId].let { reference ->
            if (reference?.get() == this) {
                inUseIds.ids.remove(requestId)
            }
        }
    }

    override fun onLoad() {
        // A live reference means a load is already registered, so the call fails with
        // "ALREADY_LOADED". A missing entry, or a weak reference that was cleared, lets the load
        // go ahead and overwrite it.
        inUseIds.ids[requestId].let { reference ->
            if (reference?.get() != null) {
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
                return
            }
        }

        // Registering before resolving means a second onLoad during an asynchronous ad string
        // fetch is refused.
        inUseIds.ids[requestId] = WeakReference(this)

        adLoadOptionsResolver.resolve(
            onResult = ::loadWithOptions
        )
    }

    private fun loadWithOptions(result: Either<AdapterLoadError, UnityAdsLoadOptions>) {
        // After destroy the result is dropped silently, with no Unity load and no listener call.
        if (!destroyed) {
            when (result) {
                is Either.Success -> UnityAds.load(loadParams.placementId, result.value, unityLoadListener)
                is Either.Error -> {
                    // Freeing the entry on failure lets this adapter call onLoad again.
                    inUseIds.ids.remove(requestId)
                    loadListener?.onFailedToLoad(result.error)
                }
            }
        }
    }

    override fun onShowed(activity: Activity) {
        // The destroyed check runs only when the posted task executes, so a destroy between
        // onShowed and the post skips the show.
        Handler(Looper.getMainLooper()).post {
            if (!destroyed) {
                UnityAds.show(activity, loadParams.placementId, unityShowListener)
            }
        }
    }

    private val unityLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            XMediatorLogger.info(Category.unity) { LoadSucceed(placementId).toString() }
            adLoaded = true
            loadListener?.onLoaded()
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String,
            error: UnityAds.UnityAdsLoadError,
            message: String
        ) {
            XMediatorLogger.info(Category.unity) { LoadFailed(placementId, error, message).toString() }
            // As with a resolve error, the entry is freed so a later onLoad is not refused.
            inUseIds.ids.remove(requestId)
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(errorName = error.name)
            )
        }
    }

    private val unityShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowComplete(
            placementId: String,
            state: UnityAds.UnityAdsShowCompletionState
        ) {
            // Only the COMPLETED state grants the reward, and dismissal is reported after this
            // check in every case.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }

        override fun onUnityAdsShowFailure(
            placementId: String,
            error: UnityAds.UnityAdsShowError,
            message: String
        ) {
            XMediatorLogger.warning(Category.unity) { ShowFailed(placementId, error, message).toString() }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(errorName = error.name)
            )
        }

        override fun onUnityAdsShowStart(placementId: String) {
            showListener?.onShowed()
        }

        override fun onUnityAdsShowClick(placementId: String) {
            showListener?.onClicked()
        }
    }

    companion object {
        /**
         * Held in the companion, so every adapter instance shares it; weak references keep the
         * registry from holding adapters alive.
         */
        private val inUseIds = IdsInUse<WeakReference<UnityFullscreenAdapter>>()
    }
}
