/*
 * Implements one Function1 whose branch is chosen by type, with each branch casting the three
 * captures and the single argument to its own fixed types. Type 0 turns an HttpURLConnection into
 * ResponseData by reading the status, then the body stream, then the headers. Types 15, 16 and 18
 * to 24 receive a SafeContinuation and start one SDK's initialization with a listener or callback
 * built around it. invoke never resumes that continuation itself, and types 19 and 20 also
 * overwrite static fields (AdapterDisabler.c, MolocoAdapter.b). Type 17 logs an Either result and
 * passes it on, and the remaining types forward to library helpers or add UI items and settings
 * rows.
 */
package app.callbacks

import app.compose.singletons.ItemAdder
import app.transfer.CallbackDelegateAction
import app.transfer.ConsentInfoListener
import app.transfer.WarningMessage
import channels.SourceReadChannel
import coroutines.LaunchScope
import coroutines.Task
import dates.Timestamp
import engines.ClientEngine
import http.HeadersMap
import http.ProtocolVersion
import http.StatusCode
import httpclient.RequestData
import httpclient.ResponseAdapterKeys
import httpclient.ResponseData
import listeners.DispatchingCallback
import onboarding.OnboardingHelper
import screens.UiState
import sources.InputStreamSource
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.EitherKt
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.FyberInitParams
import com.drabenex.xmediator.mediation.fyber.XMediatorFyberMediationNetwork
import com.drabenex.xmediator.mediation.google_ads.internal.N_2
import com.drabenex.xmediator.mediation.google_ads.internal.V_2
import com.drabenex.xmediator.mediation.google_ads.internal.h
import com.drabenex.xmediator.mediation.google_ads.internal.p1_2
import com.drabenex.xmediator.mediation.inmobi.InMobiInitParams
import com.drabenex.xmediator.mediation.inmobi.XMediatorInmobiMediationNetwork
import com.drabenex.xmediator.mediation.inmobi.`XMediatorInmobiMediationNetwork$initializeInMobi$2$1`
import com.drabenex.xmediator.mediation.levelplay.LevelPlayInitParams
import com.drabenex.xmediator.mediation.levelplay.`LevelPlayInitializer$initializeSdk$2`
import com.drabenex.xmediator.mediation.levelplay.LoggerCategoryKt
import com.drabenex.xmediator.mediation.levelplay.utils.AdapterDisabler
import com.drabenex.xmediator.mediation.moloco.XMediatorMolocoMediationNetwork
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.pangle.XMediatorPangleC2SNetwork
import com.drabenex.xmediator.mediation.pangle.`XMediatorPangleC2SNetwork$initializePangle$2$1`
import com.drabenex.xmediator.mediation.pangle.XMediatorPangleMediationNetwork
import com.drabenex.xmediator.mediation.pangle.`XMediatorPangleMediationNetwork$initializePangle$2$1`
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle
import com.drabenex.xmediator.mediation.unity.UnityInitParams
import com.drabenex.xmediator.mediation.unity.utils.InitAction
import com.drabenex.xmediator.mediation.unity.utils.`InitAction$initializationListener$1`
import com.drabenex.xmediator.mediation.vungle.XMediatorVungleMediationNetwork
import com.drabenex.xmediator.mediation.vungle.`XMediatorVungleMediationNetwork$initVungle$1`
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams
import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ka_2
import com.inmobi.media.Uc_2
import com.inmobi.media.pe
import com.inmobi.sdk.InMobiSdk
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.unity3d.ads.UnityAds
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.VungleAds
import io.ktor.utils.io.s
import java.io.BufferedInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Q_2
import kotlin.jvm.internal.S_2
import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.livedata.LiveDataAdapterKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import androidx.compose.animation.core.Transition
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.media3.exoplayer.analytics.u
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

// Function object whose behaviour is selected by [type]; the captures are cast per kind.
class ActivityActionLambda(
    val captureA: Any?,
    val type: Int,
    val captureB: Any?,
    val captureC: Any?,
) : Function1<Any?, Any?> {

    /**
     * Builds the type 0 instance. captureA is the coroutine context used for both the body and the
     * response, captureB is the request whose attributes are checked, and captureC is the
     * Timestamp passed into ResponseData.
     */
    constructor(
        captureA: CoroutineContext,
        captureB: RequestData,
        engine: ClientEngine,
        captureC: Timestamp,
    ) : this(captureA, 0, captureB, captureC)

    /**
     * The casts are unchecked until each branch runs, so a capture of the wrong type throws
     * ClassCastException when invoke is called, not when the object is built. Forwarding branches
     * return whatever the called function returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any type outside 0 to 27, including a negative one, falls into the last branch and
        // builds settings rows.
        return when (this.type) {
            // The argument must be an HttpURLConnection. The status is read first, then the body,
            // then the headers.
            0 -> {
                val conn = p1 as HttpURLConnection
                // Reading responseCode sends the request if it has not been sent yet. It can throw
                // IOException, which is not caught here and propagates out of invoke.
                val statusCode = conn.responseCode
                val statusMessage = conn.responseMessage
                // The server's reason phrase wins whenever it is non-null. Only when it is null is
                // the code looked up in StatusCode.byValue, and an unregistered code such as 599
                // gets the text "Unknown Status Code".
                val status =
                    if (statusMessage != null) StatusCode(
                        statusCode,
                        statusMessage,
                    ) else StatusCode.byValue[statusCode] ?: StatusCode(
                        statusCode,
                        "Unknown Status Code",
                    )
                // The same context is given to the body channel and to the ResponseData, so both
                // share it.
                val ctx = captureA as CoroutineContext

                // 304 and 204 responses carry no body, so no stream is opened and the body is s.b.
                val body =
                    if (statusCode in listOf(StatusCode.NotModified.value, StatusCode.NoContent.value)) {
                        s.b
                    } else {
                        // For error statuses, HttpURLConnection.getInputStream throws IOException.
                        // The catch then falls back to errorStream, which can itself be null.
                        val raw =
                            try {
                                conn.inputStream?.let {
                                    // The stream is wrapped in a BufferedInputStream with an
                                    // 8192-byte buffer only when it is not already one, so an
                                    // existing buffer is not doubled.
                                    if (it is BufferedInputStream) it else BufferedInputStream(
                                        it,
                                        8192,
                                    )
                                }
                            } catch (_: IOException) {
                                // Same wrapping rule as the input stream. A null errorStream
                                // leaves raw null.
                                conn.errorStream?.let {
                                    if (it is BufferedInputStream) it else BufferedInputStream(
                                        it,
                                        8192,
                                    )
                                }
                            }
                        // When neither stream is available, the body becomes s.b, just as for the
                        // no-body statuses.
                        if (raw != null) {
                            SourceReadChannel(InputStreamSource(raw), ctx)
                        } else {
                            s.b
                        }
                    }

                // Names are lowercased with the default locale. The null key that
                // HttpURLConnection uses for the status line becomes "" and is dropped by
                // filterKeys, along with any blank name. If two names differ only in case, mapKeys
                // keeps the later entry's values.
                val headers = conn.headerFields
                    .mapKeys { it.key?.lowercase(Locale.getDefault()) ?: "" }
                    .filterKeys { it.isNotBlank() }
                // The version is fixed at HTTP/1.1 and is not read from the connection.
                val version = ProtocolVersion.HTTP_1_1
                val headersMap = HeadersMap(headers)
                // A response adapter registered on the request cannot be applied here.
                if ((captureB as RequestData).attributes.getOrNull(ResponseAdapterKeys.responseAdapter) != null) {
                    throw ClassCastException()
                }
                ResponseData(
                    status,
                    captureC as Timestamp,
                    headersMap,
                    version,
                    body,
                    ctx,
                )
            }

            // Forwards captures A, B and C, then the argument as a Throwable, to Ka_2.a.
            1 -> {
                Ka_2.a(
                    captureA as Ka_2,
                    captureB as String,
                    captureC as Task,
                    p1 as Throwable,
                )
            }

            // Same forwarding shape as type 1, with the argument cast to InMobiNative.
            2 -> {
                Uc_2.a(
                    captureA as Uc_2,
                    captureB as pe,
                    captureC as AdMetaInfo,
                    p1 as InMobiNative,
                )
            }

            // Usable as a lambda with a SemanticsPropertyReceiver receiver, since such a lambda is
            // a Function1 whose argument is the receiver.
            3 -> {
                BasicTooltipKt.c(
                    captureA as String,
                    captureB as LaunchScope,
                    captureC as BasicTooltipState,
                    p1 as SemanticsPropertyReceiver,
                )
            }

            // A placement block. The argument is the Placeable.PlacementScope supplied during
            // layout, and captureA is a List.
            4 -> {
                LazyStaggeredGridMeasureKt.c(
                    captureA as List<*>,
                    captureB as LazyStaggeredGridMeasureContext,
                    captureC as LazyLayoutMeasureScope,
                    p1 as Placeable.PlacementScope,
                )
            }

            // Takes the measure context first and an ArrayList second, the reverse of type 4's
            // order, so captures must be supplied in this order.
            5 -> {
                LazyStaggeredGridMeasureKt.a(
                    captureA as LazyStaggeredGridMeasureContext,
                    captureB as ArrayList<*>,
                    captureC as LazyLayoutMeasureScope,
                    p1 as Placeable.PlacementScope,
                )
            }

            // Both type 6 and type 7 take an Offset argument. Type 6 surrounds the selection state
            // with two Function0 values.
            6 -> {
                TextFieldSelectionState.k(
                    captureA as Function0<*>,
                    captureB as TextFieldSelectionState,
                    captureC as Function0<*>,
                    p1 as Offset,
                )
            }

            // Type 7 surrounds the state with two Q_2 values in place of Function0.
            7 -> {
                TextFieldSelectionState.a(
                    captureA as Q_2,
                    captureB as TextFieldSelectionState,
                    captureC as Q_2,
                    p1 as Offset,
                )
            }

            // Context-menu builder block. Here captureC must be an Android Context.
            8 -> {
                TextFieldSelectionState_androidKt.b(
                    captureA as TextFieldSelectionState,
                    captureB as LaunchScope,
                    captureC as Context,
                    p1 as TextContextMenuBuilderScope,
                )
            }

            // The argument is the DisposableEffectScope, and LiveDataAdapterKt.b's return value
            // becomes invoke's result. Types 11 to 13 follow the same shape.
            9 -> {
                LiveDataAdapterKt.b(
                    captureA as LiveData<*>,
                    captureB as LifecycleOwner,
                    captureC as MutableState<*>,
                    p1 as DisposableEffectScope,
                )
            }

            // One of only two forwarding branches, with type 25, that passes the argument uncast,
            // so any value, null included, reaches Transformations.e.
            10 -> {
                Transformations.e(
                    captureA as Function1<*, *>,
                    captureB as S_2,
                    captureC as MediatorLiveData<*>,
                    p1,
                )
            }

            // captureB must be a Lifecycle.Event and captureC a State.
            11 -> {
                LifecycleEffectKt.c(
                    captureA as LifecycleOwner,
                    captureB as Lifecycle.Event,
                    captureC as State<*>,
                    p1 as DisposableEffectScope,
                )
            }

            // Start/stop variant. captureC is the Function1 handed to LifecycleEffectKt.e.
            12 -> {
                LifecycleEffectKt.e(
                    captureA as LifecycleOwner,
                    captureB as LifecycleStartStopEffectScope,
                    captureC as Function1<*, *>,
                    p1 as DisposableEffectScope,
                )
            }

            // Resume/pause counterpart of type 12, with the same capture order.
            13 -> {
                LifecycleEffectKt.s(
                    captureA as LifecycleOwner,
                    captureB as LifecycleResumePauseEffectScope,
                    captureC as Function1<*, *>,
                    p1 as DisposableEffectScope,
                )
            }

            // The argument is the SupportSQLiteDatabase. The captures are two Strings and an
            // Array<Any?>, in that order.
            14 -> {
                AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.j(
                    captureA as String,
                    captureB as String,
                    captureC as Array<Any?>,
                    p1 as SupportSQLiteDatabase,
                )
            }

            // captureA is the AppLovinSdk instance and captureB its initialization configuration.
            15 -> {
                val continuation = p1 as SafeContinuation<*>
                // u is built from the number 11, captureC and the continuation. invoke returns
                // once initialize returns and does not touch the continuation again.
                val callback = u(
                    11,
                    captureC as com.drabenex.xmediator.mediation.applovin.a_2,
                    continuation,
                )
                (captureA as AppLovinSdk).initialize(
                    captureB as AppLovinSdkInitializationConfiguration,
                    callback,
                )
            }

            16 -> {
                val continuation = p1 as SafeContinuation<*>
                val options = captureB as FyberInitParams
                // Only options.a is passed to the SDK directly. The whole options object goes into
                // the completion callback.
                val appId = options.a
                // This bare cast checks captureC's type and smart-casts it for the
                // DispatchingCallback below.
                captureC as XMediatorFyberMediationNetwork
                // The callback is built from captureC, the number 18, options and the
                // continuation.
                val onCompleted = DispatchingCallback(captureC, 18, options, continuation)
                InneractiveAdManager.initialize(
                    captureA as Context,
                    appId,
                    onCompleted,
                )
            }

            // The argument must be an Either. captureA is the N_2 that receives the rewrapped
            // result.
            17 -> {
                val result = p1 as Either<*, *>
                val isSuccess = result is Either.Success<*>
                val onResult = captureA as N_2
                val request = captureB as h

                if (isSuccess) {
                    // A Success must hold a String, otherwise this cast throws before anything is
                    // logged.
                    val value = result.value as String
                    XMediatorLogger.debug_brL6HTI(
                        p1_2.a,
                        V_2(request, value, 1),
                    )
                    // A fresh success wrapping the same string is passed on, not the original
                    // Either.
                    onResult.invoke(EitherKt.success(value))
                } else if (result !is Either.Error<*>) {
                    // Either is handled as having only Success and Error. Any other subtype
                    // throws, as an exhaustive when would.
                    throw NoWhenBranchMatchedException()
                } else {
                    // The warning carries the request, the number 24, captureC as a String, and
                    // the whole Error.
                    XMediatorLogger.warning_brL6HTI(
                        p1_2.a,
                        WarningMessage(request, 24, captureC as String, result),
                    )
                    // Only the error payload is rewrapped and passed on.
                    onResult.invoke(EitherKt.error(result.error))
                }
            }

            18 -> {
                val continuation = p1 as SafeContinuation<*>
                val params = captureB as InMobiInitParams
                // This cast smart-casts captureC so that its b member and the listener below can
                // use it.
                captureC as XMediatorInmobiMediationNetwork
                val consentJson = captureC.b
                val listener = `XMediatorInmobiMediationNetwork$initializeInMobi$2$1`(
                    continuation,
                    captureC,
                    params,
                )
                // init receives the context, params.a, captureC.b and the listener holding the
                // continuation.
                InMobiSdk.init(
                    captureA as Context,
                    params.a,
                    consentJson,
                    listener,
                )
            }

            19 -> {
                val continuation = p1 as SafeContinuation<*>
                val initParams = captureA as LevelPlayInitParams
                val shouldDisableAdapters =
                    initParams.k
                val adapters = initParams.l
                // Disabling runs only when k is true and l is non-null. Otherwise
                // AdapterDisabler.c keeps whatever an earlier call stored.
                if (shouldDisableAdapters && adapters != null) {
                    XMediatorLogger.debug_brL6HTI(
                        LoggerCategoryKt.a(Category.Companion),
                        com.drabenex.xmediator.mediation.levelplay.b(initParams, 1),
                    )
                    val disabledAdapters = linkedSetOf<String>()
                    // Entries with no mapping in AdapterDisabler.b are skipped silently. The
                    // linked set drops duplicates and keeps first-seen order, so if only "x" maps
                    // to "X", the list ["x","y","x"] gives {"X"}.
                    adapters.forEach {
                        val converted =
                            AdapterDisabler.b[it]
                        if (converted != null) {
                            disabledAdapters.add(converted)
                        }
                    }

                    // The shared field is replaced, not merged. Each adapter is then passed to
                    // AdapterDisabler.a, and an exception for one is logged while the loop goes on
                    // to the next.
                    AdapterDisabler.c =
                        disabledAdapters.toSet()
                    AdapterDisabler.c?.forEach { adapter ->
                        try {
                            AdapterDisabler.a(adapter)
                        } catch (e: Exception) {
                            XMediatorLogger.error_brL6HTI(
                                LoggerCategoryKt.a,
                                com.drabenex.xmediator.core.domain.mediation.b(
                                    adapter,
                                    e,
                                    4,
                                ),
                            )
                        }
                    }
                }
                // Prefers the activity held weakly in captureB. If it was collected, captureC's
                // context is used. A referent that is not an Activity throws ClassCastException.
                val context = (captureB as WeakReference<*>).get() as Activity?
                    ?: captureC as Context
                val appKey = initParams.b_3
                val requestBuilder = LevelPlayInitRequest.Builder(
                    appKey,
                )
                val userId = initParams.c
                // A non-null user id is both set globally on LevelPlay and added to the request
                // before build.
                if (userId != null) {
                    LevelPlay.setDynamicUserId(userId)
                    requestBuilder.withUserId(userId)
                }
                val initRequest = requestBuilder.build()
                val initListener =
                    `LevelPlayInitializer$initializeSdk$2`(continuation, appKey)
                // The listener holds the continuation and the app key. All adapter disabling above
                // finishes before init is called.
                LevelPlay.init(context, initRequest, initListener)
            }

            20 -> {
                val continuation = p1 as SafeContinuation<*>

                val initParams = captureA as MolocoInitParams
                // The same MediationInfo instance goes into the static MolocoAdapter.b and into
                // the SDK's init params. It is overwritten on every call.
                val mediationInfo = MediationInfo(initParams.b_3)
                MolocoAdapter.b = mediationInfo
                val context = captureB as Context
                val molocoParams = com.moloco.sdk.publisher.init.MolocoInitParams(
                    context,
                    initParams.a,
                    mediationInfo,
                )
                // The result callback is built from the network object, the number 0, the init
                // params and the continuation.
                val onInitResult = com.drabenex.xmediator.mediation.moloco.a_2(
                    captureC as XMediatorMolocoMediationNetwork,
                    0,
                    initParams,
                    continuation,
                )
                Moloco.initialize(molocoParams, onInitResult)
            }

            21 -> {
                val continuation = p1 as SafeContinuation<*>
                captureB as XMediatorPangleC2SNetwork
                val config = PAGConfig.Builder()
                val pangleInitParams = captureC as PangleInitParams
                config.appId(pangleInitParams.a)
                config.debugLog(pangleInitParams.b_3)
                // Multi-process support is always enabled for this SDK configuration.
                config.supportMultiProcess(true)
                // ConsentPangle.a() is called before any consent value is put on the builder.
                ConsentPangle.a()
                // Consent is set only when c.a is non-null: true maps to 0 and false to 1. Null
                // leaves the builder untouched.
                pangleInitParams.c.a?.let {
                    config.setPAConsent(if (it) 0 else 1)
                }

                PAGSdk.init(
                    captureA as Context,
                    config.build(),
                    `XMediatorPangleC2SNetwork$initializePangle$2$1`(continuation),
                )
            }

            // Identical to type 21 except for the listener class, so config changes need to be
            // made in both branches.
            22 -> {
                val continuation = p1 as SafeContinuation<*>
                captureB as XMediatorPangleMediationNetwork
                val config = PAGConfig.Builder()
                val pangleInitParams = captureC as PangleInitParams
                config.appId(pangleInitParams.a)
                config.debugLog(pangleInitParams.b_3)
                config.supportMultiProcess(true)
                ConsentPangle.a()
                pangleInitParams.c.a?.let { config.setPAConsent(if (it) 0 else 1) }
                PAGSdk.init(
                    captureA as Context,
                    config.build(),
                    `XMediatorPangleMediationNetwork$initializePangle$2$1`(continuation),
                )
            }

            23 -> {
                val continuation = p1 as SafeContinuation<*>
                val initParams = captureB as UnityInitParams
                val gameId = initParams.a
                captureC as InitAction
                val listener =
                    `InitAction$initializationListener$1`(
                        continuation,
                    )
                val testMode = initParams.b_3
                // Initialization receives gameId, the test-mode flag and a listener holding the
                // continuation.
                UnityAds.initialize(
                    captureA as Context,
                    gameId,
                    testMode,
                    listener,
                )
                // Debug mode is applied after initialize has been called, not before.
                UnityAds.setDebugMode(initParams.c)
            }

            // Unlike types 16, 18 and 21 to 23, the Context here is captureC and the network
            // object is captureA.
            24 -> {
                val continuation = p1 as SafeContinuation<*>
                captureA as XMediatorVungleMediationNetwork
                val params = captureB as VungleInitParams
                val appId = params.a
                val listener =
                    `XMediatorVungleMediationNetwork$initVungle$1`(continuation)
                VungleAds.Companion.init(
                    captureC as Context,
                    appId,
                    listener,
                )
            }

            // Like type 10, passes the argument uncast. captureC is the PreviewAnimationClock
            // itself.
            25 -> {
                PreviewAnimationClock.i(
                    captureA as Transition<*>,
                    captureB as Function0<*>,
                    captureC as PreviewAnimationClock,
                    p1,
                )
            }

            26 -> {
                // The argument must be a String variant key. It is logged at debug level before
                // anything else.
                val variantKey = p1 as String
                Log.d("OnboardingRoute", "SelnodexFlowScreen onFlowShown variant=$variantKey")
                (captureA as Activity?)?.let { activity ->
                    (captureB as OnboardingHelper).handleFlowShown(activity)
                }
                (captureC as MutableState<String>).value = variantKey
                // Makes the branch's result Unit regardless of the assignment above.
                Unit
            }

            27 -> {
                // The argument is the grid scope that receives the items.
                val scope = p1 as LazyGridScope
                (captureA as List<Locale>).forEach { locale ->
                    scope.item(
                        content = ComposableLambdaKt.composableLambdaInstance(
                            -1873349984,
                            true,
                            com.moloco.sdk.internal.G_2(
                                locale,
                                captureB as Locale,
                                captureC as UiState,
                                2,
                            ),
                        ),
                    )
                }
            }

            else -> {
                // Settings rows: title and icon resources with their click actions.
                val container = p1 as ItemAdder
                // Used for any type not matched above. Rows are added in the order shown.
                val state = captureA as UiState
                // Three of the five rows share this UiState through ConsentInfoListener, told
                // apart only by the number 6, 7 or 8.
                container.addComposableRow(
                    titleId = 2131952118,
                    iconId = 2131231284,
                    action = ConsentInfoListener(
                        state,
                        6,
                    ),
                )
                container.addComposableRow(
                    titleId = 2131951722,
                    iconId = 2131231286,
                    action = ConsentInfoListener(
                        state,
                        7,
                    ),
                )
                // This row's action wraps captureB's Function0, not the state.
                container.addComposableRow(
                    titleId = 2131952540,
                    iconId = 2131231303,
                    action = CallbackDelegateAction(
                        captureB as Function0<*>,
                        18,
                    ),
                )
                // This row's action needs captureC to be an Activity, or the cast throws when
                // invoke reaches it.
                container.addComposableRow(
                    titleId = 2131952094,
                    iconId = 2131231278,
                    action = com.weldedor.android.xmediator.core.debuggingsuite.utils.a_2(
                        captureC as Activity,
                        9,
                    ),
                )
                // The last row again uses the shared state, with the number 8.
                container.addComposableRow(
                    titleId = 2131952568,
                    iconId = 2131231311,
                    action = ConsentInfoListener(
                        state,
                        8,
                    ),
                )
            }
        }
    }
}
