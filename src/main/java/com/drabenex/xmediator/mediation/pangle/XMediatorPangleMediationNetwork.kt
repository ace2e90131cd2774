/*
 * Connects the Pangle SDK to waterfall mediation, where no preloaded ad is handed in. Each create
 * method parses load parameters from config and applies their consent. It then builds an adapter
 * from those parameters, and from the requested size for banners. A parse failure is returned as
 * is, and in that case no consent is applied and no adapter is built. initialize follows the same
 * consent-then-PAGSdk.init sequence as the client-bidding network and suspends until the mediation
 * init callback resumes it.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle
import java.lang.ref.WeakReference

internal class XMediatorPangleMediationNetwork : MediationNetwork {

    /**
     * Consent is applied on every adapter creation, not only at init. This way the consent carried
     * in each request's own config reaches the SDK before its adapter is built.
     */
    override suspend fun createBannerAdapter(size: BannerSize, config: Map<String, Any>, application: Application, referrer: WeakReference<Activity>): Either<AdapterLoadError, BannerAdapter> =
        when (val loadParams = PangleLoadParams.fromMap(config)) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> {
                ConsentPangle.applyConsent(loadParams.value.consent)
                success(PangleBannerAdapter(loadParams.value, size))
            }
        }

    override suspend fun createInterstitialAdapter(config: Map<String, Any>, application: Application, referrer: WeakReference<Activity>): Either<AdapterLoadError, InterstitialAdapter> =
        when (val loadParams = PangleLoadParams.fromMap(config)) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> {
                ConsentPangle.applyConsent(loadParams.value.consent)
                success(PangleInterstitialAdapter(loadParams.value))
            }
        }

    override suspend fun createRewardedAdapter(config: Map<String, Any>, application: Application, referrer: WeakReference<Activity>): Either<AdapterLoadError, RewardedAdapter> =
        when (val loadParams = PangleLoadParams.fromMap(config)) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> {
                ConsentPangle.applyConsent(loadParams.value.consent)
                success(PangleRewardedAdapter(loadParams.value))
            }
        }

    /**
     * The only difference from the client-bidding initialize is the callback class, which logs
     * under a different tag.
     */
    override suspend fun initialize(params: Map<String, Any?>, applicationContext: Context, activityReference: WeakReference<Activity?>): Either<AdapterLoadError, Unit> =
        when (val initParams = PangleInitParams.fromMap(params)) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> {
                ConsentPangle.applyConsent(initParams.value.consent)
                wrapCallback<Either<AdapterLoadError, Unit>> { continuation ->
                    val resultCallback = XMediatorPangleMediationNetworkInitCallback(continuation)
                    PAGSdk.init(applicationContext, initParams.value.buildConfig(), resultCallback)
                }
            }
        }

    /**
     * The init flag is global SDK state, so it also reports an init performed through the
     * client-bidding network.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, applicationContext: Context): Either<AdapterLoadError, Boolean> =
        success(PAGSdk.isInitSuccess())
}
