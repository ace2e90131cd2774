/*
 * Packs an integer kind and up to three captured values into one no-argument function, so a single
 * class can stand in for many different callbacks. Calling it picks a branch by kind and casts the
 * captured values to that branch's types. The branch then starts a transfer job on a coroutine
 * scope, records a first-use event, builds a log message, or forwards the values to another
 * function. A value of the wrong type makes its cast throw ClassCastException when the action is
 * invoked, not when it is constructed.
 */
package app.transfer

import android.content.Context
import android.graphics.Rect
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListItemProviderKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.LazyLayoutPagerKt
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationKt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.test.ActionsKt
import androidx.compose.ui.test.AndroidComposeUiTestEnvironment
import androidx.compose.ui.test.TestContext
import androidx.compose.ui.test.android.WindowCapture_androidKt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.DropUnlessLifecycleKt
import androidx.room.BaseRoomConnectionManager
import com.talnevia.elysiumsdk.tracker.CoreFeatureUseEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.mediation.levelplay.nativead.LevelPlayNativeAdapter
import com.drabenex.xmediator.mediation.levelplay.x3mDescription
import com.inmobi.media.Vg
import com.inmobi.media.em
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.unity3d.ads.UnityAds
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import app.billing.TransferStepViewModel
import app.billing.TransferViewModel
import app.paging.FilteredPagerState
import kotlinx.coroutines.CoroutineScope
import org.xmlpull.v1.XmlPullParser

/**
 * Runs one of several actions, chosen by [kind], on the captured values.
 */
class DispatchingAction(
    val owner: Any?,
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    /**
     * Reorders its arguments for the transfer branches. For example, (model, scope, pager, 1)
     * stores owner=scope, first=model and second=pager.
     */
    constructor(first: Any?, scope: CoroutineScope, pagerState: FilteredPagerState?, kind: Int) :
        this(scope, kind, first, pagerState)

    /**
     * Branches 0 to 4 return Unit, and branches 19 to 27 return the built message, except 25,
     * which returns the result of passing its message to the adapter. Every other branch returns
     * whatever the called function returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (owner as CoroutineScope).transferStepJob(
                    first as TransferStepViewModel,
                    second as FilteredPagerState?
                )
                // Unit is returned explicitly so this branch yields the same value whatever the
                // job function returns.
                Unit
            }
            1 -> {
                val model = first as TransferViewModel
                // prepareTransfer runs to completion before continueTransferJob is called on the
                // scope.
                model.prepareTransfer()
                (owner as CoroutineScope).continueTransferJob(second as FilteredPagerState?)
                Unit
            }
            2 -> {
                val context = first as Context
                // The flag is true only for the first use of the feature
                val preferences = context.getSharedPreferences("transfer_core_event_prefs", Context.MODE_PRIVATE)
                // A missing key reads as true, so the very first call reports first use and then
                // writes false. Example: the first call tracks (transfer_started, true), and every
                // later call tracks (transfer_started, false).
                val isFirstUse = preferences.getBoolean("core_feature_first_transfer_started", true)
                if (isFirstUse) {
                    preferences.edit().putBoolean("core_feature_first_transfer_started", false).apply()
                }
                TalneviaEventTracker.trackCoreFeatureUse(
                    CoreFeatureUseEventParams("transfer_started", isFirstUse),
                    context
                )
                (owner as CoroutineScope).transferStartedJob(second as FilteredPagerState?)
                Unit
            }
            3 -> {
                // The flag object limits tracking to one event per instance. isTracked is set true
                // after the first call whether or not tracking ran, so repeated invocations with
                // the same flag skip the preferences and the tracker.
                val trackingFlag = owner as LinkTrackingFlag
                if (!trackingFlag.isTracked) {
                    val context = first as Context
                    val preferences = context.getSharedPreferences("transfer_core_event_prefs", Context.MODE_PRIVATE)
                    // This key is separate from the transfer-start key in the same preferences
                    // file, so first use of link generation is counted on its own.
                    val isFirstUse = preferences.getBoolean("core_feature_first_transfer_method_generate_link", true)
                    if (isFirstUse) {
                        preferences.edit().putBoolean("core_feature_first_transfer_method_generate_link", false).apply()
                    }
                    TalneviaEventTracker.trackCoreFeatureUse(
                        CoreFeatureUseEventParams("transfer_method_generate_link", isFirstUse),
                        context
                    )
                }
                trackingFlag.isTracked = true
                (second as MutableState<Boolean>).value = true
                Unit
            }
            4 -> {
                (owner as CoroutineScope).transferStateJob(
                    first as TransferViewModel,
                    second as MutableState<Boolean>
                )
                Unit
            }
            // Kinds 5 to 18 and 28 only forward the three values, cast to the types shown, to the
            // named function and return its result. Nullable casts such as String? let null
            // through.
            5 -> com.inmobi.media.e.a(
                owner as () -> Any?,
                first as com.inmobi.media.N0_2,
                second as Vg
            )
            6 -> em.a(owner as XmlPullParser, first as em, second as kotlin.jvm.internal.P_2)
            7 -> em.a(owner as XmlPullParser, first as em, second as ArrayList<Any?>)
            8 -> LazyListItemProviderKt.b(owner as State<*>, first as LazyListState, second as LazyItemScopeImpl)
            9 -> LazyLayoutPagerKt.c(owner as State<*>, first as State<*>, second as () -> Any?)
            10 -> BringIntoViewResponderNode.a(
                owner as BringIntoViewResponderNode,
                first as LayoutCoordinates,
                second as () -> Any?
            )
            11 -> OperationKt.a(owner as GapAnchor, first as SlotWriter, second as OperationErrorContext)
            12 -> AwaiterQueue.a(
                owner as AwaiterQueue.Awaiter,
                first as AwaiterQueue,
                second as kotlin.jvm.internal.P_2
            )
            13 -> ActionsKt.j(owner as SemanticsNode, first as SemanticsPropertyKey<*>, second as (Any?) -> Any?)
            14 -> ActionsKt.k(
                owner as SemanticsNode,
                first as kotlin.jvm.internal.O_2,
                second as kotlin.jvm.internal.O_2
            )
            15 -> AndroidComposeUiTestEnvironment.AndroidComposeUiTestImpl.a(
                owner as ComponentActivity,
                first as AndroidComposeUiTestEnvironment<*>,
                second as (Any?, Any?) -> Any?
            )
            16 -> WindowCapture_androidKt.c(owner as Window, first as TestContext, second as Rect)
            17 -> DropUnlessLifecycleKt.a(owner as LifecycleOwner, first as Lifecycle.State, second as () -> Any?)
            18 -> BaseRoomConnectionManager.DriverWrapper.a(
                owner as BaseRoomConnectionManager,
                first as BaseRoomConnectionManager.DriverWrapper,
                second as String?
            )
            // Kinds 19 to 27 only build log text, and a null value inside a template prints as
            // null. Kinds 19, 20 and 23 share one format for different owner types.
            19 -> "${(owner as com.drabenex.xmediator.mediation.applovin.internal.H_2).a()} onAdBlocked for adUnit: " +
                "${(first as AdQualityAdInfo).adUnitId}. Info: ${second as AdQualityAdBlockedInfo?}"
            20 -> "${(owner as com.drabenex.xmediator.mediation.applovin.internal.Q_2).a()} onAdBlocked for adUnit: " +
                "${(first as AdQualityAdInfo).adUnitId}. Info: ${second as AdQualityAdBlockedInfo?}"
            21 -> "${owner as String?} - Fallback HTML length=" +
                "${(first as com.drabenex.xmediator.mediation.applovin.internal.f.a_2).a.length}" +
                " classified=${second as com.drabenex.xmediator.mediation.applovin.internal.p?}"
            22 -> "${owner as String?} - HTML len=" +
                "${(first as com.drabenex.xmediator.mediation.applovin.internal.f.a_2).a.length}" +
                " classified=${(second as kotlin.jvm.internal.S_2).b}"
            23 -> "${(owner as com.drabenex.xmediator.mediation.applovin.internal.w_2).a()} onAdBlocked for adUnit: " +
                "${(first as AdQualityAdInfo).adUnitId}. Info: ${second as AdQualityAdBlockedInfo?}"
            // The second value must be an Either.Error whose error is an HttpError. A success
            // value or another error type throws ClassCastException here.
            24 -> "${(owner as com.drabenex.xmediator.mediation.google_ads.internal.h).a} get adString with url " +
                "${first as String?} fail with error " +
                ((second as Either.Error<*>).error as HttpError).message
            25 -> {
                // The ad may be null, in which case the safe call puts null into the message in
                // place of a description.
                val ad = second as LevelPlayNativeAd?
                val message = "Loaded { ad_info: ${first as AdInfo?}, native_ad: ${ad?.x3mDescription()}"
                (owner as LevelPlayNativeAdapter).a(message)
            }
            // name gives the enum constant's declared name.
            26 -> "onUnityAdsFailedToLoad: ${owner as String?} - " +
                "${(first as UnityAds.UnityAdsLoadError).name} - ${second as String?}"
            27 -> "onUnityAdsShowFailure: ${owner as String?} - " +
                "${(first as UnityAds.UnityAdsShowError).name} - ${second as String?}"
            // Any kind outside 0 to 28, negative ones included, falls to the final branch and goes
            // to BannerEventNotifier.
            28 -> com.moloco.sdk.internal.ilrd.e.a(
                owner as List<Any?>,
                first as Context,
                second as com.moloco.sdk.internal.ilrd.e
            )
            else -> BannerEventNotifier.a(
                owner as BannerEventNotifier,
                first as String?,
                second as ImpressionData?
            )
        }
    }
}
