/*
 * Runs one of several deferred actions for onboarding and transfer screens. The integer kind picks
 * a branch, and four untyped slots carry its inputs. Some branches launch coroutines in a given
 * scope, log analytics events, route to the home or transfer screen, and start or suppress
 * app-open ads. Others pass the slots to a static helper of another library. Side-effect branches
 * return Unit; delegating branches return the helper's result.
 */
package app.transfer

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.Window
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.ui.test.TestContext
import androidx.compose.ui.test.android.WindowCapture_androidKt
import androidx.work.ForegroundInfo
import androidx.work.impl.utils.WorkForegroundUpdater
import app.billing.ConnectionViewModel
import app.billing.TransferStateCoroutine
import app.billing.TransferViewModel
import app.elvizo.presentation.HomeScreen
import app.media.MediaItem2
import app.paging.FilteredPagerState
import app.transfer4.TransferScreen
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.CoreFeatureUseEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.weldedor.android.xmediator.core.internal.ew
import com.weldedor.android.xmediator.core.internal.jn
import com.weldedor.android.xmediator.core.internal.ru
import com.weldedor.android.xmediator.core.internal.vn
import ads.AdsManager
import java.util.UUID
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The meaning of first to fourth depends on kind, and each branch casts the slots to the types it
 * needs.
 */
class OnboardingActionRunner(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function0<Any?> {
    /**
     * Runs kind 1. The arguments are reordered into the slots: the scope goes to first, the pager
     * to second, the context to third and the nullable block to fourth.
     */
    constructor(
        third: Context,
        second: FilteredPagerState?,
        first: CoroutineScope,
        fourth: D.d_2?
    ) : this(first, second, third, fourth, 1)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = third as State<Boolean>
                val connectionViewModel = fourth as ConnectionViewModel
                val filteredPagerState = second as FilteredPagerState
                (first as CoroutineScope).launch(block = ConnectEndpointAction(filteredPagerState, connectionViewModel, null, state))
                return Unit
            }
            1 -> {
                // The same event name goes to Firebase and to IntegrationSDK.logToAmplitude, each
                // with an empty Bundle.
                FirebaseAnalytics.getInstance(third as Context).logEvent("all_required_ac_granted", Bundle())
                IntegrationSDK.logToAmplitude(Bundle(), "all_required_ac_granted")
                // Moves ahead only when a pager exists and is not on its last page. With pageCount
                // 3, page 1 launches StartupCoroutine, while page 2 or a null pager hands a new
                // HomeScreen to fourth's g.
                val filteredPagerState = second as FilteredPagerState?
                if (filteredPagerState != null && filteredPagerState.currentPage < filteredPagerState.pageCount - 1) {
                    (first as CoroutineScope).launch(block = StartupCoroutine(filteredPagerState, null))
                } else {
                    (fourth as D.d_2).g(HomeScreen())
                }
                return Unit
            }
            2 -> {
                return GapComposer.f(first as GapComposer, second as ChangeList, third as SlotReader, fourth as MovableContentStateReference)
            }
            3 -> {
                return WindowCapture_androidKt.b(first as kotlin.jvm.internal.S_2, second as Window, third as TestContext, fourth as Rect)
            }
            4 -> {
                return WorkForegroundUpdater.a(first as WorkForegroundUpdater, second as UUID, third as ForegroundInfo, fourth as Context)
            }
            5 -> {
                return ru.a(first as jn, second as ew, third as Set<*>, fourth as vn)
            }
            6 -> {
                // Keeps, in order, the items whose id is in the set held by the fourth state. It
                // passes that list to the first function and then calls the third function.
                val iterable = second as Iterable<*>
                val arrayList = ArrayList<Any?>()
                for (item in iterable) {
                    val mediaItem = item as MediaItem2
                    if (((fourth as MutableState<*>).value as Set<*>).contains(mediaItem.id)) {
                        arrayList.add(item)
                    }
                }
                (first as Function1<List<Any?>, Any?>).invoke(arrayList)
                (third as Function0<Any?>).invoke()
                return Unit
            }
            7 -> {
                val context = first as Context
                val hasAllPermissions = PermissionChecks.hasAllPermissions(context)
                val setupState = third as MutableState<Boolean>
                Log.d("OnboardingRoute", "Sale del paywall de arranque: setup=" + setupState.value + " permisos=" + hasAllPermissions)
                // Goes to HomeScreen when setup is done or all permissions are granted, and to
                // TransferScreen(true, true) otherwise. A null block skips navigation.
                val navigator = second as D.d_2?
                navigator?.f(if (setupState.value || hasAllPermissions) HomeScreen() else TransferScreen(true, true))
                // When the fourth state is false, app-open ads are turned back on. One is shown
                // only if the context is an Activity.
                if (!(fourth as MutableState<Boolean>).value) {
                    AdsManager.instance().setAppOpenEnabled(true)
                    val activity = context as? Activity
                    if (activity != null) {
                        AdsManager.instance().showAppOpen(activity)
                    }
                }
                return Unit
            }
            else -> {
                (fourth as MutableState<Boolean>).value = false
                val context = first as Context
                val sharedPreferences = context.getSharedPreferences("transfer_core_event_prefs", 0)
                // First-stop flag: true only on the first call, after which it is stored as false.
                val z = sharedPreferences.getBoolean("core_feature_first_transfer_stopped", true)
                if (z) {
                    sharedPreferences.edit().putBoolean("core_feature_first_transfer_stopped", false).apply()
                }
                TalneviaEventTracker.trackCoreFeatureUse(CoreFeatureUseEventParams("transfer_stopped", z), context)
                val transferViewModel = second as TransferViewModel?
                if (transferViewModel != null) {
                    // The state update runs on Dispatchers.IO in the scope that W.A returns for
                    // the view model. A null view model skips it.
                    app.util2.W.A(transferViewModel).launch(Dispatchers.IO, block = TransferStateCoroutine(transferViewModel, null))
                }
                // Set before navigating home, so the next app-open ad is skipped.
                AdsManager.instance().skipNextAppOpen = true
                val navigator = third as D.d_2?
                navigator?.g(HomeScreen())
                return Unit
            }
        }
    }
}
