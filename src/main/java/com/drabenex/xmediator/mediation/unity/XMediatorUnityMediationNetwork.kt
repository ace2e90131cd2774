/*
 * Connects the Unity Ads SDK to the mediation layer: it builds ad adapters from string load
 * parameters, supplies bidder-token adapters for each ad format, and initializes the SDK. The
 * three adapter-creating methods validate through UnityLoadParams.fromParams and pass its error
 * through unchanged. Interstitial and rewarded ads share UnityFullscreenAdapter. initialize runs
 * InitAction and stores the parsed params in singleInit only on success. isInitialized writes
 * privacy settings to Unity MetaData, then checks the game id against those stored params.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.BidderTokenProvider
import com.drabenex.xmediator.mediation.unity.utils.InitAction
import com.drabenex.xmediator.mediation.unity.utils.unity
import com.unity3d.ads.AdFormat
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference

class XMediatorUnityMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Holds the init params of the last successful initialize; isInitialized compares later game
     * ids against them.
     */
    private val singleInit = SingleInit()

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // The cast lets fromParams read entries as strings; when it falls back to the empty map,
        // placement_id is absent and the result is InvalidConfiguration.
        val loadParams = UnityLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())
        return when (loadParams) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> UnityBannerAdapter(size, loadParams.value, activityProvider).success()
        }
    }

    /**
     * Each format gets its own token adapter; the video variant below uses AdFormat.REWARDED.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        BidderTokenProvider.createServerBidderToken(AdFormat.BANNER).success()

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val loadParams = UnityLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())
        return when (loadParams) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> UnityFullscreenAdapter(loadParams.value).success()
        }
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        BidderTokenProvider.createServerBidderToken(AdFormat.INTERSTITIAL).success()

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val loadParams = UnityLoadParams.fromParams(params as? Map<String, String> ?: emptyMap())
        return when (loadParams) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> UnityFullscreenAdapter(loadParams.value).success()
        }
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        BidderTokenProvider.createServerBidderToken(AdFormat.REWARDED).success()

    override suspend fun initialize(
        params: Map<String, Any?>,
        applicationContext: Context,
        activity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> = when (val unityParams = UnityInitParams.run { (params as? Map<String, Any>).parse() }) {
        is Either.Error -> unityParams.error.error()
        is Either.Success -> {
            val initAction = InitAction()
            // The callback passed to initAction.init supplies the Either that becomes result; an
            // error from it is returned unchanged.
            when (val result = wrapCallback<Either<AdapterLoadError, Unit>> { initAction.init(applicationContext, unityParams.value, it) }) {
                is Either.Error -> result.error.error()
                is Either.Success -> {
                    // Stored only after success, so a failed init leaves any earlier game id as
                    // the reference.
                    singleInit.initParams = unityParams.value
                    result.value.success()
                }
            }
        }
    }

    override suspend fun isInitialized(
        options: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        // The vendor id is only read while it is still unknown
        if (Consent.vendorId == null) {
            // Once a number is stored, later ac_vendor_id values are ignored; a non-numeric string
            // yields null, so a later call can try again.
            Consent.vendorId = (options["ac_vendor_id"] as? String)?.toIntOrNull()
        }

        // Options of the wrong type become null through the safe casts, so their settings are
        // skipped below.
        val consent = Consent(
            doNotSell = options["com_drabenex_xmediator_do_not_sell"] as? Boolean,
            isChildDirected = options["com_weldedor_xmediator_is_child_directed"] as? Boolean,
            economicArea = options["com_drabenex_xmediator_economic_area"]?.toString()
        )
        val metaData = MetaData(applicationContext)
        val reference = StringBuilder("Setting setHasUserConsent of vendorId:")
        Consent.vendorId?.let {
            reference.append(" $it")
            // For vendor id 42, the log reads "Setting setHasUserConsent of vendorId: 42 with
            // value: true"; a null answer sets nothing but is still logged.
            val acConsentValue = ConsentUtils.hasAcConsent(it)
            reference.append(" with value: $acConsentValue")
            acConsentValue?.let { value ->
                metaData.set("gdpr.consent", value)
                metaData.commit()
            }
        }
        // Without a vendor id, only the prefix text is logged.
        XMediatorLogger.debug(Category.unity) { reference.toString() }

        consent.doNotSell?.let {
            // The flag is inverted: doNotSell true writes privacy.consent false.
            metaData.set("privacy.consent", !it)
            metaData.commit()
        }
        consent.isChildDirected?.let {
            // isChildDirected true writes user.nonbehavioral true; false writes false.
            metaData.set("user.nonbehavioral", it)
            metaData.commit()
        }
        // The MetaData writes above have already happened even if parsing fails here.
        return when (val unityParams = UnityInitParams.run { (options as? Map<String, Any>).parse() }) {
            is Either.Error -> unityParams.error.error()
            is Either.Success -> {
                // Initializing again with a different game id is rejected
                val previousParams = singleInit.initParams
                // After a successful init with game id "A", options naming "B" give
                // ReInitialization; before any successful init, every id passes.
                if (previousParams != null && previousParams.gameId != unityParams.value.gameId) {
                    AdapterLoadError.ReInitialization.error()
                } else {
                    // Reports the SDK's own state, which can still be false when the game ids
                    // match.
                    UnityAds.isInitialized().success()
                }
            }
        }
    }
}
