/*
 * Packs many unrelated callbacks into one function class: each instance holds a case number plus
 * two captured values, and invoke casts those captures and its single argument to the types that
 * case expects. The cases cover list rendering, HTTP header and response handling, ad SDK
 * start-up, purchase results, Koin setup and Compose animation, text and snapshot internals.
 * Nothing is checked when an instance is built, so a wrong capture or argument type only surfaces
 * as a ClassCastException when invoke runs. Most cases forward to a static helper and return its
 * result, and the rest perform side effects and return Unit.
 */
package app.transfer

import app.log.AdLog
import android.app.Activity
import android.content.Context
import android.os.Parcel
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.contextmenu.ContextMenuArea_androidKt
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composer.gapbuffer.changelist.Operations
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selnodex.models.SelnodexProfile
import com.applovin.mediation.adapter.MaxAdapter
import com.solrivia.ads.adapter.applovin.SolriviaMediationAdapter
import com.solrivia.mobile.interstitialads.InterstitialAdActivity
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.LoggingLevel
import com.talnevia.billing.SelnodexPurchaseManager
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.H_2
import com.drabenex.xmediator.mediation.applovin.internal.Q_2
import com.drabenex.xmediator.mediation.applovin.internal.b0_2
import com.drabenex.xmediator.mediation.applovin.internal.h
import com.drabenex.xmediator.mediation.applovin.internal.p
import com.drabenex.xmediator.mediation.chartboost.c
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostInitParams
import com.drabenex.xmediator.mediation.facebook.FacebookInitParams
import com.drabenex.xmediator.mediation.facebook.d_2
import com.facebook.ads.AudienceNetworkAds
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Fk
import com.inmobi.media.Ha_2
import com.inmobi.media.Uc_2
import com.inmobi.media.Vf
import com.inmobi.media.xi
import ads.AdsManager
import ads.InitCoroutine
import app.codec.HeaderEntry
import app.codec.HeaderScope
import app.codec.ContentHolder
import app.codec.HttpResponse
import app.codec.ResponseKind
import app.codec.RequestHandler
import app.paywall.PremiumState
import java.util.ArrayList
import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.mp.KoinPlatform

// Single callback type that runs one of several captured actions, chosen by caseId.
class SwitchedCallbackLambda(
        val caseId: Int,
        val firstCapture: Any?,
        val secondCapture: Any?
    ) : (Any?) -> Any? {
       /**
        * Fixes caseId at 10, so the list and the Level land in the two captures that the Koin case
        * later reads.
        */
       constructor(firstCapture: List<Any?>, secondCapture: Level) : this(10, firstCapture, secondCapture)

        /**
         * Dispatches on caseId alone, and what the argument and the captures must be depends
         * entirely on the chosen branch.
         */
        override fun invoke(value: Any?): Any? {
              // Every branch returns from inside the when, and any caseId outside 0 to 28,
              // including negative values, falls through to the final Audience Network branch.
              when (caseId) {
                  // Emits one lazy list item per element of the captured list with key set to
                  // null, so Compose keys each item by its position.
                  0 -> {
                      val lazyListScope = value as LazyListScope
                      val items = firstCapture as List<Any?>
                      // The same MutableState instance is passed to every item's content lambda.
                      val rowSize = secondCapture as MutableState<Size?>

                      // The content type comes from a ListItemMapper over the same list, and each
                      // item's content is a composable lambda instance wrapping LazyItemLambda.
                      return lazyListScope.items(
                          count = items.size,
                          key = null,
                          contentType = ListItemMapper(ItemContentTypeSelector.selector, items),
                          itemContent = composableLambdaInstance(802480018, true, LazyItemLambda(items, rowSize))
                      )
                  }
                  // A null argument skips the dispatch entirely, while any non-null value of any
                  // type triggers the same ERROR dispatch of the captured response.
                  1 -> {
                      value?.let {
                          (firstCapture as RequestHandler).dispatcher
                              .dispatch(ResponseKind.ERROR, secondCapture as HttpResponse)
                      }
                      return Unit
                  }

                  // Adds the captured header entry first and the holder's content second, so the
                  // entry always precedes the content in the scope.
                  2 -> {
                      val headerScope = value as HeaderScope
                      val headerContentHolder = firstCapture as HeaderEntry
                      val headerContentHolderSubclass = secondCapture as ContentHolder<Any?>
                      headerScope.add(headerContentHolder)
                      headerScope.add(headerContentHolderSubclass.content())

                      return Unit
                  }
                  3 -> {
                      // Marks the SDK as initialized before deciding whether ads can load, so
                      // sdkInitState is true even when no loading coroutine is launched.
                      val adsManager = this.firstCapture as AdsManager
                      adsManager.sdkInitState.value = true
                      AdLog.instance.info("AdsManager | XMediator SDK initialized ✓")
                      // This hard cast throws unless the second capture is an Activity, and the
                      // safe cast below only decides whether the init coroutine is started.
                      val activity = this.secondCapture as Activity
                      val lifecycleOwner = this.secondCapture as? LifecycleOwner

                      if (lifecycleOwner != null) {
                          // The coroutine runs in the activity's lifecycle scope, so it is
                          // cancelled when that lifecycle is destroyed.
                          lifecycleOwner.lifecycleScope.launch(block = InitCoroutine(adsManager, activity, null))
                      } else {
                          AdLog.instance.warn("AdsManager | Activity is not a LifecycleOwner — ads will not load")
                      }

                      return Unit
                  }

                  // Forwards the two captures and the argument unchanged to Ha_2.a and returns its
                  // result.
                  4 -> {
                      val binder = firstCapture as Ha_2
                      val request = secondCapture as Vf
                      val record = value as xi
                      return Ha_2.a(binder, request, record)
                  }


                  // Cases 5, 6 and 7 all call Uc_2.a with the loader and the native ad, and they
                  // differ only in the type of the second capture: AdMetaInfo here, Fk in case 6
                  // and InMobiAdRequestStatus in case 7.
                  5 -> {
                      val inmobiLoader = firstCapture as Uc_2
                      val inmobiRequestInfo = secondCapture as AdMetaInfo
                      val nativeAd = value as InMobiNative
                      return Uc_2.a(inmobiLoader, inmobiRequestInfo, nativeAd)
                  }

                  6 -> {
                      val inmobiLoader = firstCapture as Uc_2
                      val inmobiRequestInfo = secondCapture as Fk
                      val nativeAd = value as InMobiNative
                      return Uc_2.a(inmobiLoader, inmobiRequestInfo, nativeAd)
                  }

                  7 -> {
                      val inmobiLoader = firstCapture as Uc_2
                      val inmobiRequest = secondCapture as InMobiAdRequestStatus
                      val nativeAd = value as InMobiNative
                      return Uc_2.a(inmobiLoader, inmobiRequest, nativeAd)
                  }
                  8 -> {
                      // The profile goes to the purchase manager first, so the callback receives
                      // whatever PremiumState.isPremium holds after onPurchaseSucceeded returns.
                      // An argument that is not a profile throws before the callback runs.
                      val purchaseManager = firstCapture as SelnodexPurchaseManager
                      purchaseManager.onPurchaseSucceeded(value as SelnodexProfile)
                      val callback = secondCapture as ((Boolean) -> Unit)
                      callback(PremiumState.isPremium)
                      return Unit
                  }

                  9 -> {
                      val headerScope = value as HeaderScope
                      val response = firstCapture as HttpResponse
                      // Copies each header of the captured response into the scope through a
                      // StateMapping built from that scope and 11.
                      response.headers.forEach(StateMapping(headerScope, 11))
                      val contentEncodings = secondCapture as ArrayList<String>
                      val uniqueContentEncoding= ArrayList<String>()
                      for (i in contentEncodings) {
                          if (!contentEncodings.contains(i)) {
                              uniqueContentEncoding.add(i)
                          }
                      }
                      if (uniqueContentEncoding.isNotEmpty()) {
                          headerScope["Content-Encoding"] = uniqueContentEncoding.joinToString(separator = ",")
                      }

                      return Unit
                  }

                10 -> {
                    val koin = value as KoinApplication
                    // The argument order differs from the captures: the Level from the second
                    // capture comes first, then the list from the first capture, then the
                    // KoinApplication passed in.
                    return KoinPlatform.a(secondCapture as Level, firstCapture as List<*>, koin)
                }

                // Cases 11 and 13 to 16 each cast the argument to DisposableEffectScope and
                // forward it with both captures to one Compose animation helper, returning that
                // helper's result.
                11 -> {
                    val disposableEffectScope = value as DisposableEffectScope
                    return InfiniteTransitionKt.a(
                        firstCapture as InfiniteTransition,
                        secondCapture as InfiniteTransition.TransitionAnimationState<*, *>,
                        disposableEffectScope
                    )
                }

                // Unlike its neighbours, this case takes an AnimationScope and passes it to
                // SuspendAnimationKt.f with a two-argument function and a TwoWayConverter.
                12 -> {
                    val animationScope = value as AnimationScope<*, *>

                    return SuspendAnimationKt.f(
                        firstCapture as Function2<*, *, *>,
                        secondCapture as TwoWayConverter<*, *>,
                        animationScope
                    )
                }

                13 -> {
                    val disposableEffectScope = value as DisposableEffectScope
                    return Transition.d(
                        firstCapture as CoroutineScope,
                        secondCapture as Transition<*>,
                        disposableEffectScope
                    )
                }

                14 -> {
                    val disposableEffectScope = value as DisposableEffectScope
                    return TransitionKt.b(
                        firstCapture as Transition<*>,
                        secondCapture as Transition<*>,
                        disposableEffectScope
                    )
                }

                15 -> {
                    val disposableEffectScope = value as DisposableEffectScope
                    return TransitionKt.a(
                        firstCapture as Transition<*>,
                        secondCapture as Transition.DeferredAnimation<*, *>,
                        disposableEffectScope
                    )
                }

                16 -> {
                    val disposableEffectScope = value as DisposableEffectScope
                    return TransitionKt.e(
                        firstCapture as Transition<*>,
                        secondCapture as Transition.TransitionAnimationState<*, *>,
                        disposableEffectScope
                    )
                }

                // Forwards the Offset with the captured action and the ContextMenuState, and
                // returns the result of ContextMenuArea_androidKt.d unchanged.
                17 -> {
                    val offset = value as Offset
                    return ContextMenuArea_androidKt.d(
                        firstCapture as () -> Unit,
                        secondCapture as ContextMenuState,
                        offset
                    )
                }
                // Cases 18 and 19 have the same shape but target two different Operations classes,
                // the gapbuffer one here and the linkbuffer one in case 19, and in both the
                // argument is passed through uncast.
                18 -> {
                    val operations = firstCapture as Operations
                    val text = secondCapture as String

                    return Operations.a(operations, text, value)
                }

                19 -> {
                    val operations = firstCapture as androidx.compose.runtime.composer.linkbuffer.changelist.Operations
                    val text = secondCapture as String

                    return androidx.compose.runtime.composer.linkbuffer.changelist.Operations.a(operations, text, value)
                }
                20 -> {
                    // The argument must be a boxed Int, so a null or any other type throws before
                    // the parcel is used.
                    val intValue = value as Int

                    return `SnapshotStateList$Companion$CREATOR$1`.a(
                        firstCapture as Parcel,
                        secondCapture as ClassLoader,
                        intValue
                    )
                }

                21 -> {
                    // Only the Function1 type of the argument is checked here, and its own
                    // parameter and return types are not.
                    val function1Value = value as Function1<*, *>

                    return FontFamilyResolverImpl.a(
                        firstCapture as FontFamilyResolverImpl,
                        secondCapture as TypefaceRequest,
                        function1Value
                    )
                }

                22 -> {
                    val typefaceResult = value as TypefaceResult

                    return TypefaceRequestCache.a(
                        firstCapture as TypefaceRequestCache,
                        secondCapture as TypefaceRequest,
                        typefaceResult
                    )
                }

                // Both the first capture and the argument are cast to EditCommand, and the
                // processor sits between them in the call.
                23 -> {
                    val editCommand = value as EditCommand

                    return EditProcessor.a(
                        firstCapture as EditCommand,
                        secondCapture as EditProcessor,
                        editCommand
                    )
                }

                24 -> {
                    val initResult = value as com.solrivia.mobile.InitResult

                    // Passes the context, the MAX completion listener and the InitResult to
                    // SolriviaMediationAdapter.u and returns its result.
                    return SolriviaMediationAdapter.u(
                        firstCapture as Context,
                        secondCapture as MaxAdapter.OnCompletionListener,
                        initResult
                    )
                }

                25 -> {
                    val rawscene = value as Int
                    // The integer argument is passed as rawscene together with the captured
                    // mutable list and the activity.
                    return InterstitialAdActivity.b(
                        firstCapture as MutableList<Any?>,
                        secondCapture as InterstitialAdActivity,
                        rawscene
                    )
                }
                26 -> {
                    val adapter = this.firstCapture as H_2
                    val categoryData = this.secondCapture as String
                    val statusCode = value as p

                    val status = statusCode

                    // Assigns the status to the static h.a before logging, so it stays set after
                    // this call returns.
                    h.a = status

                    // Logs through the adapter's c with a b0_2 built from the category string, the
                    // status and 0, where case 27 passes 1 instead.
                    XMediatorLogger.info(
                        adapter.c,
                        b0_2(categoryData, status, 0)
                    )
                    return Unit
                }
                // Mirrors case 26 for a Q_2 adapter and writes the same h.a, so whichever of the
                // two runs last decides its value.
                27 -> {
                    val adapter = this.firstCapture as Q_2
                    val categoryData = this.secondCapture as String
                    val statusCode = value as p

                    val status = statusCode

                    h.a = status

                    XMediatorLogger.info(
                        adapter.c,
                        b0_2(categoryData, status, 1)
                    )
                    return Unit
                }

                28 -> {
                    val safeContinuation = value as SafeContinuation<ChartboostInitParams?>
                    val chartboostInitParams = secondCapture as ChartboostInitParams
                    // Starts Chartboost with the context and two fields of the init params, and
                    // the continuation is wrapped by c and passed as the start callback.
                    Chartboost.startWithAppId(
                        firstCapture as Context,
                        chartboostInitParams.a,
                        chartboostInitParams.b_3,
                        c(safeContinuation)
                    )
                    // The logging level is set after start is requested: ALL when the params' c
                    // flag is true, otherwise INTEGRATION.
                    Chartboost.setLoggingLevel(if (chartboostInitParams.c) LoggingLevel.ALL else LoggingLevel.INTEGRATION)
                    return Unit
                }

                else -> {
                    val safeContinuation = value as SafeContinuation<FacebookInitParams>
                    AudienceNetworkAds.buildInitSettings(firstCapture as Context).apply {
                        val facebookInitParams: FacebookInitParams = secondCapture as FacebookInitParams
                        // Placement ids are converted with toList before they reach the settings
                        // builder.
                        withPlacementIds(facebookInitParams.a.toList())
                        withMediationService(facebookInitParams.b_3)
                        // The continuation is wrapped by d_2 and registered as the init listener
                        // before initialize is called, so the listener is already in place when
                        // initialization starts.
                        withInitListener(d_2(safeContinuation))
                        initialize()
                    }
                    return Unit
                }
            }
        }

}
