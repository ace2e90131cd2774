/*
 * Creates Yandex ad adapters for the mediation core and sets up the Yandex SDK. Each load-adapter
 * factory parses the raw params into a YandexParamsModel and pushes consent flags to YandexAds. It
 * then asks YandexRequestCreator for an AdRequest and wraps it in a format adapter, passing any
 * request error through. The server-bidder factories instead build a BidderTokenRequest and need
 * the context stored by initialize or isInitialized, so one of those must run first. The
 * initialized flag lives in the companion and is shared by every instance, while the stored
 * context belongs to each instance.
 */
package com.drabenex.xmediator.mediation.yandex

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.weldedor.android.xmediator.core.api.ConsentUtils
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.BidderTokenRequest
import com.yandex.mobile.ads.common.InitializationListener
import com.yandex.mobile.ads.common.YandexAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class implements the MediationNetwork interface.
 * It is responsible of creating the ad format adapters this module support.
 */
class XMediatorYandexMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Shared request builder; its createRequest result decides whether a load adapter is created
     * or its error is returned.
     */
    private val requestCreator = YandexRequestCreator

    companion object {
        /**
         * Set to true when the Yandex initialization callback fires, and read by isInitialized.
         */
        internal val initialized: AtomicBoolean = AtomicBoolean(false)

        /**
         * Applies consent from the parsed params to the global YandexAds settings before each
         * adapter creation or initialization, and logs one summary line. A null field leaves the
         * matching SDK setting untouched.
         */
        private fun updateConsent(model: YandexParamsModel) {
            val ageRestricted = model.ageRestrictedUser
            val locationConsent = model.locationConsent
            val acVendorId = model.acVendorId
            val message = StringBuilder(
                "Updating consent: " + "isChildDirected=" + ageRestricted
                        + ", locationConsent=" + locationConsent
                        + ", AcVendorId: " + acVendorId
                        + ", "
            )
            // User consent is only looked up when an AC vendor id was parsed; with no id the
            // message ends without a hasUserConsent part.
            if (acVendorId != null)
            {
                val hasUserConsent: Boolean? = ConsentUtils.hasAcConsent(acVendorId)
                message.append("hasUserConsent: $hasUserConsent")
                // A null lookup result is logged but not applied, so the SDK consent keeps its
                // previous value.
                if (hasUserConsent != null)
                {
                    YandexAds.setUserConsent(hasUserConsent)
                }
            }
            locationConsent?.let {
                YandexAds.setLocationTracking(it)
            }
            ageRestricted?.let {
                YandexAds.setAgeRestricted(it)
            }
            XMediatorLogger.debug(Category.yandexCategory) { "${message}" }
        }
    }

    /**
     * Creates a banner adapter from the adapter's config parameters. Fails when no ad unit id is configured.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        context: Application,
        viewActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied even when the ad unit id turns out to be missing and no adapter is
        // built.
        val paramsModel = YandexParamsModel.fromParams(params)
        updateConsent(paramsModel)
        // A missing ad_unit_id short-circuits to InvalidConfiguration before any request is
        // created; banner is the only factory here that requires it.
        return paramsModel.adUnitId?.let { adUnitId ->
            val bannerSize = BannerAdSize.fixed(context, size.width, size.height)
            // The requested size is passed as fixed dimensions, e.g. a 300x250 BannerSize yields
            // BannerAdSize.fixed(context, 300, 250); a request error is returned unchanged.
            when (val result = requestCreator.createRequest(paramsModel)) {
                is Either.Error -> error(result.error)
                is Either.Success -> success(
                    YandexBannerAdapter(
                        context = context,
                        adUnitId = adUnitId,
                        bannerAdSize = bannerSize,
                        adRequest = result.value
                    )
                )
            }
        } ?: error(AdapterLoadError.InvalidConfiguration)
    }

    /**
     * Fails with Initialization until initialize or isInitialized has stored a context on this
     * instance.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        val context = this.context
        return if (context == null) {
            error(AdapterLoadError.Initialization)
        } else {
            // Bid tokens for banners always use a fixed 320x50 size, independent of the size later
            // requested for a load.
            val bannerSize = BannerAdSize.fixed(context, 320, 50)
            val tokenRequest = BidderTokenRequest.banner(
                bannerSize,
                null,
                requestCreator.defaultParams
            )
            success(YandexServerBidderAdapter(context, tokenRequest))
        }
    }

    /**
     * Unlike the banner factory, this one checks no ad unit id; only the request creator's result
     * decides success.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        context: Application,
        viewActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val paramsModel = YandexParamsModel.fromParams(params)
        updateConsent(paramsModel)
        return when (val result = requestCreator.createRequest(paramsModel)) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(
                YandexInterstitialAdapter(
                    context = context,
                    adRequest = result.value
                )
            )
        }
    }

    /**
     * Has the same context precondition as the banner bidder; the token request carries no size.
     */
    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        val context = this.context
        return if (context == null) {
            error(AdapterLoadError.Initialization)
        } else {
            val tokenRequest = BidderTokenRequest.interstitial(
                null,
                requestCreator.defaultParams
            )
            success(YandexServerBidderAdapter(context, tokenRequest))
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        context: Application,
        viewActivity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val paramsModel = YandexParamsModel.fromParams(params)
        updateConsent(paramsModel)
        return when (val result = requestCreator.createRequest(paramsModel)) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(
                YandexRewardedAdapter(
                    context = context,
                    adRequest = result.value
                )
            )
        }
    }

    /**
     * Video bidding uses the rewarded token request and also fails with Initialization until a
     * context is stored.
     */
    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        val context = this.context
        return if (context == null) {
            error(AdapterLoadError.Initialization)
        } else {
            val tokenRequest = BidderTokenRequest.rewarded(
                null,
                requestCreator.defaultParams
            )
            success(YandexServerBidderAdapter(context, tokenRequest))
        }
    }

    /**
     * We will receive the parameters found in the initialization blocks and a context so
     *  you can initialize your network.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        viewActivity: WeakReference<Activity?>
    ): Either<AdapterLoadError, Unit> {
        XMediatorLogger.debug(Category.yandexCategory) { "Initializing Yandex" }
        // Storing the context here is what later lets the server-bidder factories succeed.
        this.context = context
        val paramsModel = YandexParamsModel.fromParams(params)
        // Consent and the logging level from the verbose param are set before the SDK is
        // initialized.
        updateConsent(paramsModel)
        YandexAds.enableLogging(paramsModel.verbose)
        // The SDK initialize call is made on the main dispatcher; the suspended result is whatever
        // the completion listener passes to callback.resume.
        return withContext(Dispatchers.Main) {
            wrapCallback { callback ->
                YandexAds.initialize(context, object : InitializationListener {
                    override fun onInitializationCompleted() {
                        // The flag is set before resuming, so isInitialized already reports true
                        // when the caller continues.
                        initialized.set(true)
                        callback.resume(success(Unit))
                    }
                })
            }
        }
    }

    /**
     * We will receive the parameters found in the initialization blocks and a context so
     *  you can check if your network has been initialized or not.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // Also records the context, so calling only isInitialized is enough for the server-bidder
        // factories to work; the params are ignored.
        this.context = context
        return success(initialized.get())
    }

    /**
     * Null until initialize or isInitialized runs; the bidder factories check it and return
     * Initialization while it is null.
     */
    private var context: Context? = null

}
