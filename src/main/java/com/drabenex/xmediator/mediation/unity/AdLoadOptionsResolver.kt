package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.domain.AdStringService
import com.drabenex.xmediator.mediation.unity.infrastructure.AdStringServiceDefault
import com.drabenex.xmediator.mediation.unity.utils.unity
import com.unity3d.ads.UnityAdsLoadOptions
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class AdLoadOptionsResolver(
    private val adStringService: AdStringService,
    private val loadParams: UnityLoadParams,
    private val unityRequestId: String
) {

    /**
     * Requires the service to be an AdStringServiceDefault; any other implementation fails this
     * cast at runtime.
     */
    fun release() {
        (adStringService as AdStringServiceDefault).release()
    }

    private fun createLoadOptions(): UnityAdsLoadOptions {
        return UnityAdsLoadOptions().also {
            // The object id carries the owning adapter's request id into the load.
            it.setObjectId(unityRequestId)
            XMediatorLogger.debug(Category.unity) { "unityAd objectId is $unityRequestId" }
        }
    }

    /**
     * A URL takes precedence over inline markup. Only a failed fetch of the URL reports a failure.
     */
    fun resolve(onResult: (Either<AdapterLoadError, UnityAdsLoadOptions>) -> Unit) {
        // This loads the ad string asynchronously
        loadParams.adStringUrl?.let { adStringUrl ->
            (adStringService as AdStringServiceDefault).loadAdString(adStringUrl) { adString ->
                // A failed fetch fails the load, carrying the fetch's error text
                adString.exceptionOrNull()?.let {
                    return@loadAdString onResult(error(AdapterLoadError.RequestFailed(errorName = it.message)))
                }
                val options = createLoadOptions().apply {
                    adString.getOrNull()?.also {
                        setAdMarkup(it)
                    }
                }
                onResult(success(options))
            }
        } ?: loadParams.adString?.let { adMarkup ->
            // Markup already provided, so it is set directly
            onResult(success(createLoadOptions().also { it.setAdMarkup(adMarkup) }))
        } ?: onResult(success(createLoadOptions())) // No ad string so we use default options
    }
}
