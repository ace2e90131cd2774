/*
 * Routes completion results from ad loads, SDK initialization, token fetches and storage writes to
 * the code that uses them. Each instance fixes a kind and two untyped slots, target and payload.
 * invoke casts these, along with the incoming result, to the types that kind expects. Many
 * branches connect a callback API to a SafeContinuation, resuming it with a loaded object or a
 * (null, error) pair. Kinds 0 and 8 turn a fetch outcome into a success or a RequestFailed error.
 * Kind 9 passes a token Result on to another ResultHandler, so handlers can be chained.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.ComposeView
import androidx.sqlite.SQLiteConnection
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.ErrorMessage
import com.drabenex.xmediator.mediation.facebook.ContinuationTokenListener
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLogMessage
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerLoadCallback
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialLoadCallback
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoLoadCallback
import com.drabenex.xmediator.mediation.unity.AdLoadOptionsResolver
import com.drabenex.xmediator.mediation.unity.utils.getLoggerTag
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.moloco.sdk.common_adapter_internal.ScreenData
import com.skydoves.balloon.compose.BalloonComposeView
import com.skydoves.balloon.compose.i
import com.unity3d.ads.AdFormat
import com.unity3d.ads.TokenConfiguration
import com.unity3d.ads.UnityAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.internal.AdInstanceCache
import com.weldedor.android.xmediator.core.internal.AdLoadData
import com.weldedor.android.xmediator.core.internal.AdRepository2
import com.weldedor.android.xmediator.core.internal.AdapterLoader2
import com.weldedor.android.xmediator.core.internal.GetAdCoroutine
import com.weldedor.android.xmediator.core.internal.ImpressionStatsDaoImpl
import com.weldedor.android.xmediator.core.internal.IafFullscreenAdRepository
import com.weldedor.android.xmediator.core.internal.LoadableProvider2
import com.weldedor.android.xmediator.core.internal.PurchaseEntity
import com.weldedor.android.xmediator.core.internal.PurchasesStatsDao2
import com.weldedor.android.xmediator.core.internal.ResolvedAd
import com.weldedor.android.xmediator.core.internal.RoomCappingDao
import com.weldedor.android.xmediator.core.internal.SessionStatsDaoImpl
import com.weldedor.android.xmediator.core.internal.SessionStatsEntity
import com.weldedor.android.xmediator.core.internal.WaterfallInstanceResolver
import com.weldedor.android.xmediator.core.internal.WaterfallResultEntity
import io.bidmachine.banner.BannerRequest
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.rewarded.RewardedRequest

// Shared callback that runs one of several unrelated bodies, chosen by [kind].
class ResultHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : (Any?) -> Any? {

    /**
     * Secondary constructor for kind 14. Its arguments come in the order payload then target, the
     * reverse of the primary constructor.
     */
    constructor(
        payload: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c,
        target: Function1<*, *>,
    ) : this(14, target, payload)

    /**
     * No cast is checked against kind. A handler built with mismatched values throws
     * ClassCastException, or NullPointerException for a null cast to a non-null type, only when it
     * is invoked. Kinds 0 to 10 return Unit, and the others return whatever their helper returns.
     * Any kind outside 0 to 28 falls to the impression insert.
     */
    override fun invoke(result: Any?): Any? = when (kind) {
        // Handles a markup fetch outcome. An HttpError becomes RequestFailed with code 100101 and
        // the error's message. A String becomes the ad string of the request builder held in
        // payload.
        0 -> {
            val input = result as Either<*, *>
            val output = target as (Either<*, *>) -> Unit
            when (input) {
                is Either.Error -> output(
                    AdapterLoadError.RequestFailed(
                        100101,
                        (input.error as HttpError).message
                    ).error()
                )

                is Either.Success -> {
                    // The builder comes from the shared helper in payload, so setAdString changes
                    // it before build creates the AdRequest handed to output.
                    val builder = (payload as AdRequestBuilderHelper).requestBuilder
                    builder.setAdString(input.value as String)
                    output(builder.build().success())
                }
            }
            Unit
        }

        // Rewarded bidding load. On success, the built AdRequest is loaded for the bid slot's ID,
        // and RewardedLoadCallback receives the continuation. On failure, the error is logged and
        // the continuation resumes at once with (null, error).
        1 -> {
            val input = result as Either<*, *>
            val adapter = target as GoogleRewardedBidderAdapter
            val continuation = payload as SafeContinuation<Pair<RewardedAd?, Any?>>
            when (input) {
                is Either.Success -> RewardedAd.load(
                    adapter.context,
                    adapter.bidSlot.bidID,
                    input.value as AdRequest,
                    RewardedLoadCallback(adapter, continuation)
                )

                is Either.Error -> {
                    adapter.eventReporter.log(RequestErrorMessage(input, 0))
                    continuation.resume(Pair(null, input.error))
                }
            }
            Unit
        }

        // Banner load. On success, the request goes to adView and view is set to the same
        // reference. If adView is null, nothing loads and view becomes null. Only the error path
        // resumes the payload continuation here.
        2 -> {
            val input = result as Either<*, *>
            val adapter = target as GoogleAdsBannerBiddableAd
            when (input) {
                is Either.Success -> {
                    adapter.adView?.loadAd(input.value as AdRequest)
                    adapter.view = adapter.adView
                }

                is Either.Error -> (payload as SafeContinuation<Pair<Any?, Any?>>)
                    .resume(Pair(null, input.error))
            }
            Unit
        }

        // SDK initialization, with the continuation arriving as the result. When
        // initializeAdapters is false, mediation adapter initialization is disabled before
        // MobileAds.initialize, so that the setting applies to this initialization.
        3 -> {
            val continuation = result as SafeContinuation<String>
            val params = target as GoogleAdsInitParams
            val context = payload as Context
            if (!params.initializeAdapters) {
                MobileAds.disableMediationAdapterInitialization(context)
            }
            MobileAds.initialize(context, com.applovin.mediation.adapters.b(1, params, continuation))
            Unit
        }

        // Interstitial version of kind 1, with the same success and error handling. It logs
        // through eventLogger with message kind 1 instead of 0.
        4 -> {
            val input = result as Either<*, *>
            val adapter = target as GoogleAdsBiddableInterstitialAd
            val continuation = payload as SafeContinuation<Pair<InterstitialAd?, Any?>>
            when (input) {
                is Either.Success -> InterstitialAd.load(
                    adapter.context,
                    adapter.bidSlot.bidID,
                    input.value as AdRequest,
                    InterstitialLoadCallback(adapter, continuation)
                )

                is Either.Error -> {
                    adapter.eventLogger.log(RequestErrorMessage(input, 1))
                    continuation.resume(Pair(null, input.error))
                }
            }
            Unit
        }

        // BidMachine banner request. The listener is set before build so the built request reports
        // to StackBannerLoadCallback, which holds the continuation. A null builder throws at the
        // !! before anything is requested.
        5 -> {
            val continuation = result as SafeContinuation<String>
            val builder = (payload as BannerRequest.Builder?)!!
            val adapter = target as StackBannerBidderAdapter
            builder.setListener(StackBannerLoadCallback(continuation, adapter))
            builder.build().request(adapter.context)
            Unit
        }

        // Interstitial version of kind 5, with the same order: listener first, then build, then
        // request.
        6 -> {
            val continuation = result as SafeContinuation<String>
            val builder = (payload as InterstitialRequest.Builder?)!!
            val adapter = target as StackInterstitialBidderAdapter
            builder.setListener(StackInterstitialLoadCallback(continuation, adapter))
            builder.build().request(adapter.context)
            Unit
        }

        // Rewarded video version of kind 5. Here a null builder fails at the cast rather than at
        // !!.
        7 -> {
            val continuation = result as SafeContinuation<String>
            val adapter = target as StackVideoBidderAdapter
            val callback = StackVideoLoadCallback(continuation, adapter)
            val builder = payload as RewardedRequest.Builder
            builder.setListener(callback)
            builder.build().request(adapter.context)
            Unit
        }

        // Turns a markup Result into load options. With no exception, the markup is set on newly
        // created options and passed on as success. Otherwise RequestFailed with code 100101
        // carries the exception message, which may be null.
        8 -> {
            val output = result as Result<String>
            val exception = output.exceptionOrNull()
            val callback = target as (Either<*, *>) -> Unit
            if (exception == null) {
                val markup = output.getOrNull() as String
                val options = (payload as AdLoadOptionsResolver).createLoadOptions()
                options.setAdMarkup(markup)
                callback(options.success())
            } else {
                callback(
                    AdapterLoadError.RequestFailed(
                        100101,
                        exception.message
                    ).error()
                )
            }
            Unit
        }

        // Token relay. target is the next ResultHandler in a chain, so an equivalent Result is
        // passed on after logging. payload is used only as text in the failure warning.
        9 -> {
            val output = result as Result<String>
            val exception = output.exceptionOrNull()
            val callback = target as ResultHandler
            if (exception == null) {
                val token = output.getOrNull() as String
                XMediatorLogger.debug(Category.getLoggerTag(), LevelPlayLogMessage(token, 13))
                callback(Result.success(token))
            } else {
                XMediatorLogger.warning(
                    Category.getLoggerTag(),
                    ErrorMessage(payload as String, exception, 1)
                )
                callback(Result.failure<String>(exception))
            }
            Unit
        }

        // Unity token fetch. The ad format and the bid map form the TokenConfiguration, and the
        // listener resumes the continuation, whose type allows a null token.
        10 -> {
            val continuation = result as SafeContinuation<String?>
            val format = target as AdFormat
            val bids = payload as Map<String, Any>
            UnityAds.getToken(
                TokenConfiguration(format, bids),
                ContinuationTokenListener(continuation)
            )
            Unit
        }

        // Kinds 11 to 16 only cast their three values and pass them, in the order shown, to a
        // static helper. The helper's return value becomes the handler's result.
        11 -> {
            val isVideo = result as Boolean
            val adObject = target as com.moloco.sdk.internal.publisher.J_2
            val adProvider = payload as com.moloco.sdk.internal.publisher.H_2
            com.moloco.sdk.internal.publisher.H_2.a(adObject, adProvider, isVideo)
        }

        12 -> {
            val rendererListener = payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.w_2
            val adData = result as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.`O_2$b`.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.O_2,
                rendererListener,
                adData
            )
        }

        13 -> {
            val adViewListener = payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k
            val errorMessage = result as String
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2
                .a(target as () -> Unit, adViewListener, errorMessage)
        }

        // Unlike the kinds around it, this helper takes payload before target. The secondary
        // constructor builds exactly this kind.
        14 -> {
            val listener = payload as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c
            val coordinates = result as LayoutCoordinates
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.a_2
                .a(listener, target as Function1<*, *>, coordinates)
        }

        15 -> {
            val resolution = payload as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2
            val context = result as Context
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.c.a(
                target as Function2<*, *, *>,
                resolution,
                context
            )
        }

        16 -> {
            val screenData = payload as ScreenData
            val messages = result as List<*>
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e,
                screenData,
                messages
            )
        }

        // Compose effect step. The DisposableEffectScope arrives as the result, and the
        // ComposeView is carried in payload.
        17 -> {
            val view = payload as ComposeView
            val scope = result as DisposableEffectScope
            (target as BalloonComposeView).i(view, scope)
        }

        // Init result relay. The InitResult is passed to onInitResult together with the settings
        // kept in payload and the caller's callback held in target.
        18 -> {
            val value = payload as InitSettings
            val adapters = result as InitResult
            XMediatorAds.onInitResult(
                target as (InitResult) -> Unit,
                value,
                adapters
            )
        }

        19 -> {
            val options = payload as EventViewerActivity
            val callback = result as () -> Unit
            EventViewerActivity.startVisibilityCollector(
                target as uc.d_2,
                options,
                callback
            )
        }

        // Kinds 20, 23 and 24 and the else branch are storage writes. The result is the open
        // SQLiteConnection and payload is the entity, so each write runs on whatever connection
        // the caller supplies.
        20 -> {
            val entity = payload as SessionStatsEntity
            val connection = result as SQLiteConnection
            SessionStatsDaoImpl.writeReport(target as SessionStatsDaoImpl, entity, connection)
        }

        // Cancellation path. The Throwable that ended the instance is reported together with the
        // AdapterLoader2 held in payload.
        21 -> {
            val cause = payload as AdapterLoader2
            val throwable = result as Throwable
            WaterfallInstanceResolver.onInstanceCancelled(
                target as WaterfallInstanceResolver,
                cause,
                throwable
            )
        }

        // Expiry notice. The cache receives the ResolvedAd kept in payload together with the
        // expiration info.
        22 -> {
            val callback = payload as ResolvedAd
            val info = result as AdapterExpirationInfo
            AdInstanceCache.onAdapterExpired(target as AdInstanceCache, callback, info)
        }

        23 -> {
            val purchase = payload as PurchaseEntity
            val connection = result as SQLiteConnection
            PurchasesStatsDao2.insertPurchaseOnConnection(target as PurchasesStatsDao2, purchase, connection)
        }

        24 -> {
            val entity = payload as WaterfallResultEntity
            val connection = result as SQLiteConnection
            RoomCappingDao.insertWaterfallResultOnConnection(target as RoomCappingDao, entity, connection)
        }

        // Kinds 25 and 27 deliver a loaded LoadableProvider2 to the continuation kept in payload.
        // Kinds 26 and 28 start a request instead, taking the continuation as the result and the
        // load data from payload.
        25 -> {
            val continuation = payload as SafeContinuation<Any?>
            val ad = result as LoadableProvider2
            IafFullscreenAdRepository
                .resumeWithAd(target as IafFullscreenAdRepository, continuation, ad)
        }

        26 -> {
            val data = payload as AdLoadData
            val continuation = result as SafeContinuation<Any?>
            IafFullscreenAdRepository
                .requestAd(target as IafFullscreenAdRepository, data, continuation)
        }

        27 -> {
            val continuation = payload as SafeContinuation<Any?>
            val ad = result as LoadableProvider2
            GetAdCoroutine.onResult(target as AdRepository2, continuation, ad)
        }

        28 -> {
            val data = payload as AdLoadData
            val continuation = result as SafeContinuation<Any?>
            GetAdCoroutine.subscribe(target as AdRepository2, data, continuation)
        }

        else -> {
            // Fallback for kind 29 and every other unlisted value, negatives included. It inserts
            // the impression entity on the given connection.
            val impressionEntity = payload as ImpressionEntity
            val connection = result as SQLiteConnection
            ImpressionStatsDaoImpl.insertImpression(
                target as ImpressionStatsDaoImpl,
                impressionEntity,
                connection
            )
        }
    }
}
