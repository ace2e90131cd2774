/*
 * Bundles several deferred actions behind one zero-argument function. The primary constructor
 * stores five untyped slots and a kind, and invoke casts each slot back according to that kind.
 * Each secondary constructor fixes the kind and spreads its typed arguments over the slots in its
 * own order, so invoke must read every slot with the matching cast. Kind 4 starts a restore job
 * only while a flag is unset, and every kind above 4 routes navigation from a paywall screen's
 * route.
 */
package app.dispatch2

import androidx.compose.runtime.MutableState
import app.paywall.AdLifecycle
import app.paywall.ConsentInfoListener
import app.paywall.FeatureGatePlacement
import app.paywall.FeatureItem
import app.paywall.FormDismissListener
import app.paywall.IndexedLambda
import app.paywall.NamedFeaturePlacement
import app.paywall.PromoFlagPlacement
import app.paywall.PromoPlacement
import app.paywall.ItemFactoryB
import app.elvizo.presentation.ConfigurationScreen
import app.elvizo.presentation.HomeScreen
import app.elvizo.presentation.PaywallScreen
import app.elvizo.presentation.RestorePurchasesJob
import app.transfer4.TransferScreen
import com.solrivia.mobile.BidResult
import com.solrivia.mobile.SplitBidRegistry
import com.talnevia.billing.SelnodexPurchaseManager
import com.drabenex.xmediator.mediation.applovin.internal.f
import com.inmobi.media.em
import coroutine.CoroutineLauncher
import coroutine.LaunchScope
import navigation.Navigator
import org.xmlpull.v1.XmlPullParser
import routing.ClassKeys

/** Runs the action selected by [kind] on the values given to the constructor. */
class MultiStepTask(
    val context: Any?,
    val callback: Any?,
    val extra: Any?,
    val value: Any?,
    val state: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * list2 is stored in value and s in state. Kind 0 in invoke reads them back in the original
     * parameter order.
     */
    constructor(
        parser: XmlPullParser,
        config: em,
        list: ArrayList<*>,
        s: kotlin.jvm.internal.S_2,
        list2: ArrayList<*>,
    ) : this(
        context = parser,
        callback = config,
        extra = list,
        value = list2,
        state = s,
        kind = 0,
    )

    /**
     * first goes to value, second to state and list to extra. Kind 1 reassembles them as parser,
     * config, first, second, list.
     */
    constructor(
        parser: XmlPullParser,
        config: em,
        first: kotlin.jvm.internal.M_2,
        second: kotlin.jvm.internal.M_2,
        list: ArrayList<*>,
    ) : this(
        context = parser,
        callback = config,
        extra = list,
        value = first,
        state = second,
        kind = 1,
    )

    /**
     * text is kept in callback and success in value. Kind 2 restores the order registry, s, text,
     * extra, success.
     */
    constructor(
        registry: SplitBidRegistry,
        s: kotlin.jvm.internal.S_2,
        text: String,
        extra: Any?,
        success: BidResult.Success,
    ) : this(
        context = registry,
        callback = text,
        extra = extra,
        value = success,
        state = s,
        kind = 2,
    )

    override fun invoke(): Any? = when (kind) {
        0 -> em.a(
            context as XmlPullParser,
            callback as em,
            extra as ArrayList<*>,
            state as kotlin.jvm.internal.S_2,
            value as ArrayList<*>,
        )
        1 -> em.a(
            context as XmlPullParser,
            callback as em,
            value as kotlin.jvm.internal.M_2,
            state as kotlin.jvm.internal.M_2,
            extra as ArrayList<*>,
        )
        2 -> SplitBidRegistry.b(
            context as SplitBidRegistry,
            state as kotlin.jvm.internal.S_2,
            callback as String,
            extra,
            value as BidResult.Success,
        )
        3 -> {
            // f.a is read and discarded. The result is the label in context followed by the four
            // .b fields of the M_2 holders.
            f.a
            (context as String) +
                " - classifyHtml signals: twoArrows=" +
                (callback as kotlin.jvm.internal.M_2).b +
                ", textIsNext=" +
                (extra as kotlin.jvm.internal.M_2).b +
                ", textIsGooglePlay=" +
                (value as kotlin.jvm.internal.M_2).b +
                ", actionsHasRedirect=" +
                (state as kotlin.jvm.internal.M_2).b
        }
        4 -> {
            // This state is a guard: it is set to true before the launch, so another invoke while
            // it is still true does nothing. The job receives the same state object.
            val mutableState = callback as MutableState<Boolean>
            if (!(mutableState.value as Boolean)) {
                mutableState.value = true
                CoroutineLauncher.launch(
                    context as LaunchScope,
                    null,
                    null,
                    RestorePurchasesJob(
                        extra as SelnodexPurchaseManager,
                        value as (Any?) -> Unit,
                        state as MutableState<Boolean>,
                        mutableState,
                        null,
                    ),
                    3,
                )
            }
            Unit
        }
        else -> {
            // A null route skips every check below and just pops the navigator.
            val route = (context as PaywallScreen).route
            val navigator = value as Navigator?
            if (route != null) {
                // This local shadows the callback property, and it holds the proceed action taken
                // from extra.
                val callback = extra as () -> Unit
                when (route) {
                    is FeatureItem,
                    is ConsentInfoListener,
                    is FeatureGatePlacement,
                    -> {
                        // this.callback is the constructor slot cast to () -> Boolean. When it
                        // returns true, these three route types do nothing at all.
                        if (!(this.callback as () -> Boolean).invoke()) {
                            // When canProceed denies the route, the welcome TransferScreen
                            // replaces the current screen, and with no navigator nothing happens.
                            if (ClassKeys.canProceed(route)) {
                                callback()
                            } else if (navigator != null) {
                                navigator.replace(TransferScreen(isWelcome = true))
                            }
                        }
                    }
                    is PromoFlagPlacement -> {
                        if (route.enabled) {
                            callback()
                        } else if (navigator != null) {
                            navigator.replace(TransferScreen(isWelcome = true))
                        }
                    }
                    is ItemFactoryB -> {
                        // push rather than replace keeps the current screen on the stack beneath
                        // ConfigurationScreen.
                        navigator?.push(ConfigurationScreen())
                    }
                    is AdLifecycle -> {
                        navigator?.replace(HomeScreen())
                    }
                    is FormDismissListener -> {
                        val currentScreen = navigator?.currentScreen()
                        // It pops only while the top screen is still a PaywallScreen, so a
                        // dismissal arriving after navigation elsewhere leaves the other screen in
                        // place.
                        if (currentScreen is PaywallScreen && navigator != null) {
                            navigator.pop()
                        }
                    }
                    is IndexedLambda -> {
                        navigator?.replace(TransferScreen(isWelcome = true))
                    }
                    is NamedFeaturePlacement -> {
                        // A true state leads on to TransferScreen, as the welcome variant that
                        // also replaces the current screen when the route is feature-gated. A
                        // false state just pops.
                        if ((state as MutableState<Boolean>).value) {
                            if (navigator != null) {
                                navigator.replace(
                                    if (route.featureGated) {
                                        TransferScreen(isWelcome = true, replaceCurrent = true)
                                    } else {
                                        TransferScreen()
                                    },
                                )
                            }
                        } else {
                            navigator?.pop()
                        }
                    }
                    is PromoPlacement -> {
                        val hasPreviousScreen =
                            navigator != null && navigator.history.hasPrevious()
                        // It goes back when there is a previous screen, and otherwise HomeScreen
                        // replaces the current one.
                        if (hasPreviousScreen) {
                            navigator?.pop()
                        } else {
                            navigator?.replace(HomeScreen())
                        }
                    }
                    else -> navigator?.pop()
                }
            } else {
                navigator?.pop()
            }
            Unit
        }
    }
}
