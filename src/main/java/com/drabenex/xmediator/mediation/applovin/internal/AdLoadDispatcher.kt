/*
 * Turns one Function1 entry point into many ad load steps. The constructor stores an untyped
 * receiver and an arity code, and each call to invoke casts the receiver and the argument to the
 * types that code expects. Branches that take a SafeContinuation pass it to a callback, a listener
 * or a ResultHandler, so the suspended caller resumes when the SDK answers. Branches that take an
 * Either start the load on Success or report the error on Error. Branches 0 to 18 return Unit,
 * while every later branch returns whatever its static call returns; a receiver or argument of the
 * wrong type fails at the first cast.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdChoicesLogSupplier
import com.drabenex.xmediator.mediation.google_ads.internal.AdEventHelper
import com.drabenex.xmediator.mediation.google_ads.internal.AdListenerBridge
import com.drabenex.xmediator.mediation.google_ads.internal.AppOpenLoadCallback
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdListener
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.ContextUtils
import com.drabenex.xmediator.mediation.google_ads.internal.FullScreenOwner
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBiddableInterstitialAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerBiddableAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleBidderAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAppOpenAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleNativeAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleRewardedBidderAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.NativeAdEventListener
import com.drabenex.xmediator.mediation.google_ads.internal.ResultHandler
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.BidderLogMessages
import com.drabenex.xmediator.mediation.moloco.BidTokenListener
import com.drabenex.xmediator.mediation.moloco.XMediatorMolocoMediationNetwork
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.utils.getMolocoCategory
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerBidderEventLog
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter
import com.drabenex.xmediator.mediation.pangle.utils.getC2sTag
import com.drabenex.xmediator.mediation.unity.UnityBannerAdapter
import com.drabenex.xmediator.mediation.unity.UnityFullscreenAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.z8_2
import com.moloco.sdk.publisher.Moloco
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions

/**
 * Shared callback body: [arity] selects which load step runs with [receiver] as its owner.
 */
class AdLoadDispatcher(
    @JvmField val receiver: Any,
    @JvmField val arity: Int
) : Function1<Any?, Any?> {

    /**
     * The suppression covers the casts to generic types such as SafeContinuation<Either<...>>.
     * Erasure means only the raw class is checked at the cast, so a wrong type argument surfaces
     * later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any arity outside 0..28 falls to the else branch, so an unexpected code ends in that
        // last static call and its casts, not in an error here.
        return when(arity) {
            0 -> {
                val continuation = p1 as SafeContinuation<Either<AdapterLoadError, Unit>>
                // The MAX banner load is started and invoke returns Unit at once; the load outcome
                // reaches the caller only through BannerLoadCallback, which holds both the loader
                // and the continuation.
                val adLoader = receiver as BannerAdLoader
                adLoader.maxBanner.loadBanner(BannerLoadCallback(adLoader, continuation))
                Unit
            }
            1 -> {
                val continuation = (p1 as SafeContinuation<Either<AdapterLoadError, Unit>>)
                val adLoader = receiver as InterstitialAdLoader2
                // This is the same shape as branch 0 for interstitials: the continuation travels
                // inside InterstitialLoadCallback, and this call returns before the load
                // completes.
                adLoader.maxInterstitial.loadInterstitial(InterstitialLoadCallback(adLoader, continuation))
                Unit
            }
            2 -> {
                val continuation = (p1 as SafeContinuation<Either<AdapterLoadError, Unit>>)
                val adLoader = receiver as RewardedAdLoader
                // This is the rewarded twin of branches 0 and 1, using RewardedLoadCallback to
                // carry the continuation.
                adLoader.maxRewarded.loadRewarded(RewardedLoadCallback(adLoader, continuation))
                Unit
            }
            3 -> {
                val continuation = p1 as SafeContinuation<Either<AdapterLoadError, String>>
                // QueryInfo is generated only when appContext.get() returns a non-null context;
                // otherwise the let block is skipped and the branch returns Unit without calling
                // generate.
                GoogleAdsInitializer.appContext.get()?.let {
                    val adapter = receiver as GoogleBidderAdapter
                    // The ad format comes from the adapter, and the request carries a fixed
                    // request agent plus an AdMob network extras bundle built from two string
                    // arguments. QueryInfoCallback receives the adapter and the continuation,
                    // whose result type here is a String, not Unit.
                    QueryInfo.generate(
                        it,
                        adapter.adFormat,
                        AdRequest.Builder().setRequestAgent("gbid_for_inhouse").addNetworkExtrasBundle(
                            AdMobAdapter::class.java,
                            androidx.media3.extractor.text.cea.a_2.d("query_info_type", "requester_type_2")
                        ).build(),
                        GoogleBidderAdapter.QueryInfoCallback(adapter, continuation)
                    )
                }
                Unit
            }
            4 -> {
                // On Success a native AdLoader is built for this adapter's application and ad
                // unit. NativeAdEventListener receives the loaded native ad, and BannerAdListener
                // receives the ad lifecycle events.
                val adapter = receiver as GoogleNativeAdapter
                when (val request = p1 as Either<AdapterLoadError, AdRequest>) {
                    is Either.Success -> {
                        val config = adapter.config
                        val adLoaderBuilder =
                            AdLoader.Builder(adapter.application, config.adUnitId)
                                .forNativeAd(NativeAdEventListener(adapter))
                                .withAdListener(BannerAdListener(adapter))
                        val nativeAdOptionsBuilder = NativeAdOptions.Builder()
                        // Configured position to Google AdChoices placement value; unknown positions are not set
                        val adChoicesPlacement = when (config.adChoicesPosition) {
                            // Config values 0 and 1 are swapped, while 2 and 3 pass through
                            // unchanged. For example, config 0 becomes placement 1, config 1
                            // becomes placement 0, and config 5 gives null.
                            0 -> 1
                            1 -> 0
                            2 -> 2
                            3 -> 3
                            else -> null
                        }
                        // The log supplier is dispatched before the option is applied, and both
                        // happen only for a mapped value; a null placement leaves the builder
                        // untouched and logs nothing.
                        if (adChoicesPlacement != null) {
                            adapter.dispatcher.dispatch(AdChoicesLogSupplier(adapter, adChoicesPlacement, 0))
                            nativeAdOptionsBuilder.setAdChoicesPlacement(adChoicesPlacement)
                        }
                        // Only values 0..4 are passed on as media aspect ratio
                        val mediaAspectRatio = when (config.mediaAspectRatio) {
                            // The mapping is the identity on 0..4 and null otherwise. A value of
                            // 7, for example, skips both the log and setMediaAspectRatio, so the
                            // builder keeps its own default.
                            0 -> 0
                            1 -> 1
                            2 -> 2
                            3 -> 3
                            4 -> 4
                            else -> null
                        }
                        if (mediaAspectRatio != null) {
                            // The same supplier type is used here with the last argument 1 instead
                            // of the 0 used at the AdChoices step, which lets one class produce
                            // both log entries.
                            adapter.dispatcher.dispatch(AdChoicesLogSupplier(adapter, mediaAspectRatio, 1))
                            nativeAdOptionsBuilder.setMediaAspectRatio(mediaAspectRatio)
                        }
                        val nativeAdOptions = nativeAdOptionsBuilder.build()
                        // The options have to be attached before build, because loadAd on the
                        // built loader uses whatever the builder held at that moment.
                        val adLoader = adLoaderBuilder.withNativeAdOptions(nativeAdOptions).build()
                        adLoader.loadAd(request.value)
                    }
                    is Either.Error -> {
                        // On Error no loader is built. The failure goes through AdEventHelper to
                        // the adapter's dispatcher, which is the same route branches 5, 7 and 10
                        // use.
                        AdEventHelper.notifyLoadFailed(adapter, request.error, adapter.dispatcher)
                    }
                }
                Unit
            }
            5 -> {
                val adapter = receiver as FullScreenOwner
                when (val request = p1 as Either<AdapterLoadError, AdRequest>) {
                    is Either.Success -> {
                        // The context comes from ContextUtils using the config, the adapter's
                        // context and the application. The adapter's stored loadAdCallback
                        // receives the rewarded load result, so the same callback object serves
                        // every load on this adapter.
                        RewardedAd.load(
                            ContextUtils.resolveContext(adapter.config, adapter.context, adapter.application),
                            adapter.config.adUnitId,
                            request.value,
                            adapter.loadAdCallback
                        )
                    }
                    is Either.Error -> {
                        AdEventHelper.notifyLoadFailed(adapter, request.error, adapter.dispatcher)
                    }
                }
                Unit
            }
            6 -> {
                val continuation = p1 as SafeContinuation<Either<AdapterLoadError, Unit>>
                val adapter = receiver as GoogleRewardedBidderAdapter
                // No SDK call is made here. The continuation is wrapped in a ResultHandler with
                // code 1 and run through the adapter's dispatcher; branches 9 and 11 follow the
                // same pattern with codes 2 and 4.
                adapter.dispatcher.dispatch(
                    ResultHandler(1, adapter, continuation)
                )
                Unit
            }
            7 -> {
                val adapter = receiver as GoogleAppOpenAdapter
                when (val request = p1 as Either<AdapterLoadError, AdRequest>) {
                    is Either.Success -> {
                        // Unlike branches 5 and 10, each app-open load gets a new
                        // AppOpenLoadCallback, so no callback instance is shared between loads.
                        AppOpenAd.load(
                            ContextUtils.resolveContext(adapter.config, adapter.context, adapter.application),
                            adapter.config.adUnitId,
                            request.value,
                            AppOpenLoadCallback(adapter)
                        )
                    }
                    is Either.Error -> {
                        AdEventHelper.notifyLoadFailed(adapter, request.error, adapter.dispatcher)
                    }
                }
                Unit
            }
            8 -> {
                val adapter = receiver as BannerAdapter2
                when (val request = p1 as Either<AdapterLoadError, AdRequest>) {
                    is Either.Success -> {
                        // When adView is null, the safe call skips loadAd, but the next line still
                        // runs and sets currentBannerAdView to null.
                        adapter.adView?.loadAd(request.value)
                        adapter.currentBannerAdView = adapter.adView
                    }
                    is Either.Error -> {
                        // Errors for this banner adapter go to its listener, not to a dispatcher
                        // as in the other Either branches.
                        AdEventHelper.notifyLoadFailed(adapter, request.error, adapter.listener)
                    }
                }
                Unit
            }

            9 -> {
                val continuation = p1 as SafeContinuation<Either<AdapterLoadError, Unit>>
                val adapter = receiver as GoogleAdsBannerBiddableAd
                // Each call builds a new AdView and replaces any earlier one in adapter.adView.
                adapter.logger.log(MaxLogMessages(23))
                adapter.adView = AdView(adapter.context).apply {
                    setAdSize(
                        when (adapter.bannerSize) {
                            // The size mapping is Phone to BANNER, Tablet to LEADERBOARD and Mrec
                            // to MEDIUM_RECTANGLE; any other BannerSize also falls back to BANNER.
                            BannerSize.Phone -> AdSize.BANNER
                            BannerSize.Tablet -> AdSize.LEADERBOARD
                            BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
                            else -> AdSize.BANNER
                        }
                    )
                    // The ad unit id is taken from the bid event's bidID rather than from a
                    // configured ad unit.
                    adUnitId = adapter.bidEvent.bidID

                    if (adapter.waterfall.allowUserInteraction) {
                        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    }
                }
                // The bridge holding the continuation is attached before the ResultHandler is
                // dispatched, so it is already on the view when the dispatched work runs.
                adapter.adView?.adListener = AdListenerBridge(adapter, continuation)
                adapter.dispatcher.dispatch(ResultHandler(2, adapter, continuation))
                Unit
            }

            10 -> {
                val adapter = receiver as GoogleInterstitialAdapter
                when (val request = p1 as Either<AdapterLoadError, AdRequest>) {
                    is Either.Success -> {
                        // This is the interstitial counterpart of branch 5. It uses the same
                        // context resolution and reuses the adapter's loadAdCallback for every
                        // load.
                        InterstitialAd.load(
                            ContextUtils.resolveContext(adapter.config, adapter.context, adapter.application),
                            adapter.config.adUnitId,
                            request.value,
                            adapter.loadAdCallback
                        )
                    }
                    is Either.Error -> {
                        AdEventHelper.notifyLoadFailed(adapter, request.error, adapter.dispatcher)
                    }
                }
                Unit
            }

            11 -> {
                val continuation = p1 as SafeContinuation<Either<AdapterLoadError, Unit>>
                val adapter = receiver as GoogleAdsBiddableInterstitialAd
                // The continuation is handed to ResultHandler code 4 via the dispatcher; nothing
                // is loaded directly in this branch.
                adapter.dispatcher.dispatch(
                    ResultHandler(4, adapter, continuation)
                )
                Unit
            }

            12 -> {
                (receiver as SafeContinuation<Any?>).resume(p1 as Either<*, *>)
                Unit
            }

            13 -> {
                val continuation = p1 as SafeContinuation<Either<AdapterLoadError, String>>
                val context = (receiver as XMediatorMolocoMediationNetwork).context
                // Without a context the continuation is resumed at once with a RequestFailed error
                // carrying MISSING_ACTIVITY, after a debug log, so the caller does not wait for a
                // token.
                if (context == null) {
                    XMediatorLogger.debug(Category.getMolocoCategory(), BidderLogMessages(4))

                    continuation.resume(
                        error(
                            AdapterLoadError.RequestFailed(
                                message = "MISSING_ACTIVITY"
                            )
                        )
                    )
                } else {
                    // Otherwise the continuation goes into a BidTokenListener with code 0, which
                    // receives the token from Moloco.getBidToken.
                    Moloco.getBidToken(MolocoAdapter.mediationInfo, context, BidTokenListener(continuation, 0))
                }
                Unit
            }

            14 -> {
                val continuation = p1 as SafeContinuation<Either<AdapterLoadError, Unit>>
                val adapter = receiver as PangleBannerC2SAdapter
                // The load is logged under the C2S category before it starts.
                XMediatorLogger.debug(Category.getC2sTag(), PangleBannerBidderEventLog(adapter, 0))
                // The bid slot's bidID is passed as the first argument of PAGBannerAd.loadAd. The
                // banner size is copied field by field from adapter.bannerSize, and
                // adapter.loadListener builds the listener around the continuation.
                PAGBannerAd.loadAd(
                    adapter.bidSlot.bidID,
                    PAGBannerRequest(
                        PAGBannerSize(
                            adapter.bannerSize.width,
                            adapter.bannerSize.height
                        )
                    ),
                    adapter.loadListener(continuation)
                )
                Unit
            }

            15 -> {
                val continuation = p1 as SafeContinuation<Either<AdapterLoadError, Unit>>
                val adapter = receiver as PangleInterstitialC2SAdapter
                // This is the same flow as the banner branch, but with a default
                // PAGInterstitialRequest and no size or log step.
                PAGInterstitialAd.loadAd(
                    adapter.bidSlot.bidID,
                    PAGInterstitialRequest(),
                    adapter.loadListener(continuation)
                )
                Unit
            }

            16 -> {
                val continuation = p1 as SafeContinuation<Either<AdapterLoadError, Unit>>
                val adapter = receiver as PangleRewardedC2SAdapter
                // This is the rewarded form of branch 15, with a default PAGRewardedRequest and
                // the adapter's loadListener wrapping the continuation.
                PAGRewardedAd.loadAd(
                    adapter.bidSlot.bidID,
                    PAGRewardedRequest(),
                    adapter.loadListener(continuation)
                )
                Unit
            }
            17 -> {
                val adapter = receiver as UnityBannerAdapter
                // On Success the banner view loads with the given options. If bannerView is null,
                // the elvis reports DESTROYED_BEFORE_LOAD instead. If loadListener is also null,
                // nothing is reported at all.
                when (val request = p1 as Either<AdapterLoadError, UnityAdsLoadOptions>) {
                    is Either.Success -> adapter.bannerView?.load(request.value)
                        ?: adapter.loadListener?.onFailedToLoad(
                            AdapterLoadError.RequestFailed(message = "DESTROYED_BEFORE_LOAD")
                        )
                    is Either.Error -> adapter.loadListener?.onFailedToLoad(request.error)
                }
                Unit
            }
            18 -> {
                val adapter = receiver as UnityFullscreenAdapter
                val request = p1 as Either<AdapterLoadError, UnityAdsLoadOptions>
                when (request) {
                    is Either.Success -> {
                        // A destroyed adapter gets no load call and no failure callback on the
                        // Success path; the branch simply returns Unit.
                        if (!adapter.isDestroyed) {
                            UnityAds.load(
                                adapter.config.placementId,
                                request.value,
                                adapter.unityLoadListener
                            )
                        }
                    }
                    is Either.Error -> {
                        // On Error the adapter's adId is removed from the shared idsInUse set
                        // before the listener is told, so the set no longer lists this adapter
                        // when the failure is reported.
                        UnityFullscreenAdapter.idsInUse.ids.remove(adapter.adId)
                        adapter.loadListener?.onFailedToLoad(request.error)
                    }
                }
                Unit
            }
            // From this branch on, each arity forwards the receiver and the argument to a static
            // function. The when then yields that function's return value instead of Unit.
            19 -> com.ironsource.sdk.controller.v.e(
                receiver as com.ironsource.sdk.controller.v,
                p1 as z8_2
            )

            20 -> com.moloco.sdk.internal.publisher.nativead.ui.c.a(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c
            )

            21 -> com.moloco.sdk.internal.publisher.v.a(
                receiver as com.moloco.sdk.internal.publisher.v,
                p1 as Long
            )

            22 -> com.moloco.sdk.internal.services.bidtoken.c.a(
                receiver as com.moloco.sdk.internal.services.bidtoken.c,
                p1 as Ya.r<com.moloco.sdk.internal.services.bidtoken.e_2>
            )

            23 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.A.a(
                receiver as ImageBitmap,
                p1 as DrawScope
            )

            24 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.A.a(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.A,
                p1 as String
            )

            25 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b.a(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b,
                p1 as Na.Z_2
            )

            26 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2.a(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2,
                p1 as Na.Z_2
            )

            27 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e.a(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e,
                p1 as List<Nothing>
            )

            28 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c.a.a(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c
            )

            else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2.a(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h,
                p1 as DisposableEffectScope
            )
        }
    }
}
