/*
 * Runs one of many deferred actions as a no-argument function. The integer index, fixed at
 * construction, picks a branch, and the two untyped slots, source and block, carry that branch's
 * inputs. invoke casts the slots to the types the chosen branch expects. A few branches run app
 * logic for permissions, transfer completion, stop tracking and rewarded ads, and return Unit.
 * Most branches pass both slots to a static helper of another library and return its result. The
 * two secondary constructors fix the index at 5 or 6 and place their arguments in the slots.
 */
package app.transfer

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.State
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import app.billing.ConnectionViewModel
import app.billing.TransferViewModel
import app.elvizo.presentation.HomeScreen
import com.android.billingclient.api.Purchase
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.solrivia.ads.adapter.applovin.SolriviaMediationAdapter
import com.talnevia.billing.`SelnodexIntegrations$appsFlyerConversionListener$1`
import com.talnevia.billing.SelnodexIntegrationsKt
import com.talnevia.billing.SelnodexPurchaseManagerImpl
import com.talnevia.elysiumsdk.TalneviaIntegrationContext
import com.talnevia.elysiumsdk.tracker.CoreFeatureUseEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.C5_2
import com.inmobi.media.Rn
import com.inmobi.media.Sn
import com.inmobi.media.Yo
import com.inmobi.media.Zo
import com.weldedor.android.xmediator.core.api.XMediatorAds
import ads.AdsManager
import java.util.Locale
import kotlin.collections.CollectionsKt
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.text.StringsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.internal.TestMainDispatcherFactory
import kotlinx.serialization.descriptors.SerialDescriptor
import org.koin.core.instance.ResolutionContext
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory

/**
 * source and block mean something different in each index branch. Pairing an index with slot
 * values of other types fails with ClassCastException when invoke runs.
 */
class DeferredActionRunner(
    val index: Int,
    val source: Any?,
    val block: Any?
) : Function0<Any?> {
    /**
     * Runs branch 5, with the function as source and the runnable as block, so invoke returns the
     * function's Boolean result for that runnable.
     */
    constructor(runnable: Runnable, function: Function1<*, *>) : this(5, function, runnable)

    /**
     * Runs branch 6. factory becomes source and factories becomes block; testFactory is not
     * stored.
     */
    constructor(
        factory: MainDispatcherFactory,
        factories: ArrayList<*>,
        testFactory: TestMainDispatcherFactory
    ) : this(6, factory, factories)

    override fun invoke(): Any? {
        // Any index outside 0..28 falls through to the Banner helper in the else branch.
        when (index) {
            0 -> {
                // The view model is the block, and the scope it launches in is the source;
                // AdRepositoryConfig is the coroutine body.
                val connectionViewModel = block as ConnectionViewModel
                (source as CoroutineScope).launch(block = AdRepositoryConfig(connectionViewModel, null))
                return Unit
            }
            1 -> {
                val permissionStep = source as PermissionStep
                // The permission request launches only while the settings button is hidden.
                // App-open ads are turned off first, so they are already disabled when the system
                // dialog appears.
                if (!permissionStep.showSettingsButton.value) {
                    AdsManager.instance().setAppOpenEnabled(false)
                    (block as ManagedActivityResultLauncher<Array<String>, *>).launch(PermissionStep.ALL_PERMISSIONS)
                }
                return Unit
            }
            2 -> {
                val transferCompleteScreen = source as TransferCompleteScreen
                // A retry count of exactly 1 is only reset to 0, with no navigation. Any other
                // value hands a new HomeScreen to the nullable block's g, so a null block does
                // nothing.
                if (transferCompleteScreen.retryCount.intValue == 1) {
                    transferCompleteScreen.retryCount.intValue = 0
                } else {
                    val navigator = block as D.d_2?
                    navigator?.g(HomeScreen())
                }
                return Unit
            }
            3 -> {
                val context = source as Context
                val sharedPreferences = context.getSharedPreferences("transfer_core_event_prefs", 0)
                // The flag defaults to true and is switched off at once, so only the first stop is
                // tracked with true. For example, the first call sends ("transfer_stopped", true)
                // and every later call sends false.
                val z = sharedPreferences.getBoolean("core_feature_first_transfer_stopped", true)
                if (z) {
                    sharedPreferences.edit().putBoolean("core_feature_first_transfer_stopped", false).apply()
                }
                TalneviaEventTracker.trackCoreFeatureUse(CoreFeatureUseEventParams("transfer_stopped", z), context)
                val navigator = block as D.d_2?
                navigator?.g(HomeScreen())
                return Unit
            }
            4 -> {
                // RewardedGrantCallback wraps the view model. It is invoked with false on each
                // path where no ad is shown.
                val adsManager = AdsManager.instance()
                val transferViewModel = block as TransferViewModel
                val onDismissed = RewardedGrantCallback(transferViewModel, 0)
                val activity = source as Activity
                if (!adsManager.isAdsLive) {
                    onDismissed.invoke(false)
                } else {
                    // The ad opportunity is tracked before the readiness check, so it is recorded
                    // even when no ad can be shown.
                    XMediatorAds.getEventTracker().track(AdOpportunityEvent.Companion.rewarded("upgrade_video_bonus"))
                    if (XMediatorAds.getRewarded().isReady()) {
                        // The callback is stored on the ads manager before show is called, so the
                        // manager holds it when the rewarded result arrives.
                        adsManager.isSDKStarted = false
                        adsManager.onRewardedResult = onDismissed
                        XMediatorAds.getRewarded().show(activity, "upgrade_video_bonus")
                    } else {
                        ce.c.a.b("Rewarded not ready")
                        onDismissed.invoke(false)
                    }
                }
                return Unit
            }
            5 -> {
                return (source as Function1<Runnable, Boolean>).invoke(block as Runnable)
            }
            6 -> {
                val factory = source as MainDispatcherFactory
                val factories = block as ArrayList<*>
                // If createDispatcher throws, factory.b() is called and the original error is
                // rethrown. Whatever leaves that inner try, whether the rethrown original or an
                // error from b(), becomes the cause of the IllegalStateException.
                val dispatcher: MainCoroutineDispatcher = try {
                    factory.createDispatcher(factories)
                } catch (th: Throwable) {
                    try {
                        factory.b()
                        throw th
                    } catch (th2: Throwable) {
                        throw IllegalStateException(
                                "Dispatchers.Main was accessed when the platform dispatcher was absent and the test dispatcher was unset." +
                                        " Please make sure that Dispatchers.setMain() is called before accessing Dispatchers.Main" +
                                        " and that Dispatchers.Main is not accessed after Dispatchers.resetMain().", th2)
                    }
                }
                // A dispatcher whose d() is not a uc.u is returned as is; any other dispatcher
                // goes to the failure path below.
                if (dispatcher.d() !is uc.u) {
                    return dispatcher
                }
                // The missing-dispatcher stub throws on dispatch; that error becomes the cause
                val error = runCatching { dispatcher.dispatch(dispatcher, Cc.g(0)) }.exceptionOrNull()
                throw IllegalStateException(
                        "Dispatchers.Main was accessed when the platform dispatcher was absent and the test dispatcher was unset." +
                                " Please make sure that Dispatchers.setMain() is called before accessing Dispatchers.Main" +
                                " and that Dispatchers.Main is not accessed after Dispatchers.resetMain().", error)
            }
            7 -> {
                // Branches 7 through 15 are plain delegations. Each passes source and block, cast
                // as shown, to a static helper and returns what it gives back.
                return InMobiBanner.a(source as InMobiBanner, block as ByteArray)
            }
            8 -> {
                return io.ktor.utils.io.V_2.f(nc.o0_2.b, source as CoroutineContext, La.l(block as bb.k, null), 2).a
            }
            9 -> {
                return Sn.a(source as View, block as Rn)
            }
            10 -> {
                return Zo.a(source as View, block as Yo)
            }
            11 -> {
                return com.inmobi.media.c.a(source as com.inmobi.media.c, block as C5_2)
            }
            12 -> {
                return com.inmobi.media.q.a(source as Context, block as com.inmobi.media.k)
            }
            13 -> {
                return Wd.q.m(source as String, Qc.d_2.a, arrayOf<SerialDescriptor>(), Oc.f(block as Oc.h, 0))
            }
            14 -> {
                return ScopedInstanceFactory.a(source as ScopedInstanceFactory, block as ResolutionContext)
            }
            15 -> {
                return SingleInstanceFactory.a(source as SingleInstanceFactory, block as ResolutionContext)
            }
            16 -> {
                val enumSerializer = source as Sc.I_2
                // Returns the serializer's stored descriptor b when it is not null. Otherwise a
                // new Sc.H_2 is built, named by block and sized to the value count, and j(name,
                // false) is called once for each value in order.
                var serialDescriptor: SerialDescriptor? = enumSerializer.b
                if (serialDescriptor == null) {
                    val values = enumSerializer.a
                    val enumDescriptor = Sc.H_2(block as String, values.size)
                    serialDescriptor = enumDescriptor
                    for (value in values) {
                        enumDescriptor.j(value.name, false)
                    }
                }
                return serialDescriptor
            }
            17 -> {
                return Wd.q.m(source as String, Qc.z_2.a, arrayOf<SerialDescriptor>(), O8.s(block as Sc.u0_2, 5))
            }
            18 -> {
                val linkedHashMap = LinkedHashMap<String, Int>()
                val json = block as Tc.c
                val serialDescriptor = source as SerialDescriptor
                // Names are lowercased with Locale.ROOT only when json.a.m is true and the
                // descriptor's kind equals Qc.u.a.
                val lowercaseNames = json.a.m && serialDescriptor.kind == Qc.u.a
                Uc.E_2.e(json, serialDescriptor)
                val count = serialDescriptor.e()
                for (i2 in 0 until count) {
                    // For each element index, only annotations of type Tc.s are kept.
                    // CollectionsKt.A0 reduces that list to a single value, which may be null.
                    val annotations = serialDescriptor.g(i2) as Iterable<*>
                    val arrayList = ArrayList<Tc.s>()
                    for (annotation in annotations) {
                        if (annotation is Tc.s) {
                            arrayList.add(annotation)
                        }
                    }
                    val jsonNames = CollectionsKt.A0(arrayList) as Tc.s?
                    if (jsonNames != null) {
                        val names = jsonNames.names
                        if (names != null) {
                            // Each listed name, lowercased when required, is passed to Uc.E_2.a
                            // with the element index. For example, names ["a", "B"] at index 2,
                            // with lowercasing on, pass "a" and "b" with 2.
                            for (name in names) {
                                var key = name
                                if (lowercaseNames) {
                                    key = key.lowercase(Locale.ROOT)
                                }
                                Uc.E_2.a(linkedHashMap, serialDescriptor, key, i2)
                            }
                        }
                    }
                    // With lowercasing on, the element's own name, from f(i2), is lowercased and
                    // registered as well.
                    val lowerCase = if (lowercaseNames) serialDescriptor.f(i2).lowercase(Locale.ROOT) else null
                    if (lowerCase != null) {
                        Uc.E_2.a(linkedHashMap, serialDescriptor, lowerCase, i2)
                    }
                }
                // An empty map is not returned. Branch 18 returns g0_2.f() in its place.
                return if (linkedHashMap.isEmpty()) kotlin.collections.g0_2.f() else linkedHashMap
            }
            19 -> {
                var path = ""
                if (!(source as List<*>).isEmpty()) {
                    val url = block as Ya.U_2
                    // The search begins 3 characters past the length of url.k.b. A result of -1
                    // leaves the path empty.
                    val i1 = StringsKt.T(url.g, '/', url.k.b.length + 3, false, 4)
                    if (i1 != -1) {
                        val urlString = url.g
                        val i2 = StringsKt.V(urlString, charArrayOf('?', '#'), i1)
                        path = if (i2 == -1) urlString.substring(i1) else urlString.substring(i1, i2)
                    }
                }
                return path
            }
            20 -> {
                // Branches 20 through 28 are again direct delegations; each returns the helper's
                // result unchanged.
                return AnimateAsStateKt.a(source as pc.m_2, block)
            }
            21 -> {
                return LazyStaggeredGridItemProviderKt.b(source as State<*>, block as LazyStaggeredGridState)
            }
            22 -> {
                return TextFieldSelectionState.b(source as TextFieldSelectionState, block as Handle)
            }
            23 -> {
                return TextFieldSelectionState_androidKt.c(source as CoroutineScope, block as Function1<*, *>)
            }
            24 -> {
                return CompositionErrorContextImpl.a(source as CompositionErrorContextImpl, block)
            }
            25 -> {
                return SolriviaMediationAdapter.h(source as SolriviaMediationAdapter, block as MaxRewardedAdapterListener)
            }
            26 -> {
                return `SelnodexIntegrations$appsFlyerConversionListener$1`.a(source as String, block as Map<*, *>)
            }
            27 -> {
                return SelnodexIntegrationsKt.b(source as TalneviaIntegrationContext, block as Function0<*>)
            }
            28 -> {
                return SelnodexPurchaseManagerImpl.f(source as Purchase, block as SelnodexPurchaseManagerImpl)
            }
            else -> {
                return Banner.a(source as Banner, block as View)
            }
        }
    }
}
