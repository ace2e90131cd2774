/*
 * Shows the paywall for one placement and decides where the app goes when it closes. Content
 * resolves the placement id from route and shows the SDK's paywall composable, switching to
 * NativePaywall for good once the SDK reports it unavailable. Both paths share one close callback,
 * guarded so it runs once, and one purchase callback that marks the subscription active and
 * records the purchase before closing. NativePaywall loads the store products through
 * FallbackPaywallLoader and runs purchase and restore in coroutines, each guarded by an
 * in-progress flag. afterClose then picks pop, push or replace from the route's type and whether a
 * purchase happened.
 */
package app.elvizo.presentation

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.elvizo.R
import app.paywall.AdLifecycle
import app.paywall.ConsentInfoListener
import app.paywall.FeatureGatePlacement
import app.paywall.GatedFeaturePlacement
import app.paywall.IndexedLambda
import app.paywall.LockedFeaturePlacement
import app.paywall.NamedFeaturePlacement
import app.paywall.OnboardingRoute
import app.paywall.PaywallDesign
import app.paywall.PaywallPlacement
import app.paywall.PremiumState
import app.paywall.PromoFlagPlacement
import app.paywall.PromoPlacement
import app.transfer4.TransferScreen
import app.ui.components.PrimaryButton
import app.ui.modifier.radialGradientBackground
import app.ui.theme.AppColors
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import app.paywall.PaywallAnalytics
import app.paywall.PaywallHolder
import com.talnevia.billing.FeatureGates
import com.talnevia.billing.TalneviaPaywall
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.talnevia.billing.SelnodexPurchaseManager
import com.talnevia.billing.StoreProduct
import com.talnevia.billing.mainPaywallPlacementId
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams
import com.talnevia.billing.TalneviaFlows
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * The in-app paywall of one placement: the paywall SDK's flow when it has one for the placement,
 * else the app's own paywall over the store's products. Where a close goes depends on where the
 * paywall was opened from ([route]).
 */
class PaywallScreen(val route: PaywallPlacement? = null) : Screen {

    // Each paywall on the stack is its own entry.
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val purchaseManager = koinInject<SelnodexPurchaseManager>()
        // route is a val fixed at construction, so computing the id once per composition of the
        // screen never goes stale.
        val placementId = remember { placementIdOf() }
        // Set when the SDK has no paywall for the placement: the app's own one is shown.
        val nativePaywall = remember { mutableStateOf(false) }
        // purchased is set before close runs, so afterClose sees true after a purchase or restore
        // and false for every plain dismissal.
        val purchased = remember { mutableStateOf(false) }
        val closed = remember { mutableStateOf(false) }
        // Closing runs once, whichever of the SDK's close, a purchase or the app's paywall ends it.
        val close: () -> Unit = remember(navigator) {
            {
                // Once set, closed stays true while the screen is composed, so a close from the
                // SDK that follows a purchase skips afterClose and the navigator changes only
                // once.
                if (!closed.value) {
                    closed.value = true
                    afterClose(navigator, purchased.value)
                }
            }
        }
        // Not remembered, so a new lambda is made on each composition, but it always calls the
        // remembered close and so shares its guard.
        val onPurchased: () -> Unit = {
            PremiumState.markSubscriptionActive()
            purchased.value = true
            close()
        }
        // Once onUnavailable sets the flag, the early return skips the SDK's paywall on this and
        // every later recomposition, and the native one is shown instead.
        if (nativePaywall.value) {
            NativePaywall(placementId, purchaseManager, onPurchased, close)
            return
        }
        // onLoaded reports a view only when route is set, so a paywall opened without a route is
        // never tracked; links open in a new task through ACTION_VIEW.
        TalneviaPaywall(
            placementId = placementId,
            modifier = Modifier.radialGradientBackground(),
            // Each paywall shown is reported with where it was opened from.
            onLoaded = { loaded ->
                route?.let { TalneviaEventTracker.trackPaywallView(PaywallAnalytics.viewParams(PaywallHolder(loaded), it), context) }
            },
            onUnavailable = { reason ->
                Log.d("PaywallScreen", "paywall del SDK no disponible: $reason")
                nativePaywall.value = true
            },
            onClose = close,
            onOpenUrl = { ctx, url ->
                ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            },
            // Only a paid purchase counts: a cancelled or pending one leaves premium off.
            onPurchased = { result, _ -> if (result is com.selnodex.models.SelnodexPurchaseResult.Success) onPurchased() },
            // A restore counts only when it brings back the premium access level, active.
            onRestored = { profile -> if (profile.accessLevels[com.talnevia.billing.SelnodexPurchaseConfig.DEFAULT_ACCESS_LEVEL]?.isActive == true) onPurchased() },
        )
    }

    /** The app's own paywall: the placement's store products, one to pick, buy and restore. */
    @Composable
    private fun NativePaywall(
        placementId: String,
        purchaseManager: SelnodexPurchaseManager,
        onPurchased: () -> Unit,
        close: () -> Unit,
    ) {
        val context = LocalContext.current
        // LocalActivity can be null, and then the Continue button below does nothing, since a
        // purchase is started only with an activity.
        val activity = LocalActivity.current
        val scope = rememberCoroutineScope()
        // Products and the selected id start empty, so until they are set no card shows and
        // Continue finds no product.
        val products = remember { mutableStateOf<List<StoreProduct>>(emptyList()) }
        val selectedProductId = remember { mutableStateOf("") }
        val purchasing = remember { mutableStateOf(false) }
        val restoring = remember { mutableStateOf(false) }
        // Without products there is nothing to sell, so the paywall closes.
        val onUnavailable = rememberUpdatedState<(String) -> Unit> { close() }
        // onLoaded does nothing here; both callbacks are wrapped in rememberUpdatedState, so the
        // loader always reaches the latest lambdas without the effect restarting.
        val onLoaded = rememberUpdatedState<(List<StoreProduct>) -> Unit> {}
        // Keyed on placementId, so the loader runs once per placement and is cancelled when the
        // native paywall leaves composition; the design comes from route.
        LaunchedEffect(placementId) {
            FallbackPaywallLoader(placementId, PaywallDesign.of(route), context, onUnavailable, products, selectedProductId, onLoaded)
        }
        Scaffold(
            modifier = Modifier.radialGradientBackground(),
            containerColor = Color.Transparent,
            bottomBar = {
                Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    PrimaryButton(
                        text = stringResource(R.string.paywall_continue),
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // The selected id is looked up in the current list; with no match, no
                        // activity or a purchase already running, the tap does nothing.
                        val product = products.value.firstOrNull { it.vendorProductId == selectedProductId.value }
                        if (product != null && activity != null && !purchasing.value) {
                            // The flag goes up before the coroutine starts, so a second tap finds
                            // it set; the flag's state goes to PurchaseProductAction together with
                            // onPurchased.
                            purchasing.value = true
                            scope.launch { PurchaseProductAction(purchaseManager, activity, product, onPurchased, purchasing) }
                        }
                    }
                    TextButton(onClick = {
                        // The flag keeps a second tap from starting another restore while one runs.
                        if (!restoring.value) {
                            restoring.value = true
                            scope.launch {
                                // The restore asks about the ids of all loaded products, an empty
                                // set when none are loaded; restoring is cleared before
                                // onPurchased runs, and a false result leaves the paywall open.
                                val restored = purchaseManager.restoreFromStore(products.value.map { it.vendorProductId }.toSet())
                                restoring.value = false
                                if (restored) onPurchased()
                            }
                        }
                    }) { Text(stringResource(R.string.paywall_restore), color = AppColors.secondaryText) }
                    // The shared close, so afterClose gets purchased false unless a purchase or
                    // restore came first, and a close after that does nothing.
                    TextButton(onClick = close) { Text(stringResource(R.string.paywall_close), color = AppColors.secondaryText) }
                }
            },
        ) { padding ->
            Column(
                Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title comes from route's titleResId, or the main promo string when there is
                // no route or it gives none.
                Text(
                    stringResource(route?.titleResId ?: R.string.fw_placement_main_promo),
                    color = AppColors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.displaySmall,
                )
                // Cards follow the list's order; tapping one selects it, and the selected card
                // gets a 2 dp border in the selected colour against 1 dp for the rest.
                products.value.forEach { product ->
                    val selected = product.vendorProductId == selectedProductId.value
                    OutlinedCard(
                        modifier = Modifier.fillMaxWidth().selectable(selected) { selectedProductId.value = product.vendorProductId },
                        border = androidx.compose.foundation.BorderStroke(if (selected) 2.dp else 1.dp, if (selected) AppColors.selectedBorder else AppColors.inactive),
                    ) {
                        Column(Modifier.padding(16.dp)) {
                            Text(stringResource(periodTitle(product)), style = MaterialTheme.typography.titleMedium)
                            Text(product.price, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
        }
    }

    /**
     * With an expression body and no else, this compiles only while these three branches cover
     * every case of product.period.
     */
    private fun periodTitle(product: StoreProduct): Int = when (product.period) {
        PaywallViewEventParams.SubscriptionPeriod.WEEKLY -> R.string.paywall_weekly
        PaywallViewEventParams.SubscriptionPeriod.MONTHLY -> R.string.paywall_monthly
        PaywallViewEventParams.SubscriptionPeriod.ANNUAL -> R.string.paywall_annual
    }

    /** The paywall SDK's placement for [route]: its own id, or the feature, offer or main paywall. */
    internal fun placementIdOf(): String = when (val placement = route) {
        is FeatureGatePlacement -> placement.rawPlacementId
        is PromoPlacement -> placement.rawPlacementId
        is NamedFeaturePlacement, is GatedFeaturePlacement, is LockedFeaturePlacement ->
            FeatureGates.placementId() ?: mainPaywallPlacementId()
        is PromoFlagPlacement -> TalneviaFlows.defaults.offer
        else -> mainPaywallPlacementId()
    }

    /** Where the app goes once the paywall is closed, by where it was opened from. */
    internal fun afterClose(navigator: Navigator, purchased: Boolean) {
        // Branches are tried in order and the first type that matches wins; a route of a type with
        // no branch here leads to no navigation at all.
        when (val placement = route) {
            // A paywall opened with no route just returns to the screen below.
            null -> navigator.pop()
            is FeatureGatePlacement, is GatedFeaturePlacement, is ConsentInfoListener -> {
                // A gate that lets the user through goes back to the feature (the splash's main paywall of a
                // later launch, unpaid, on to home); otherwise the transfer wizard starts from its welcome page.
                val letsThrough = purchased || (placement as? FeatureGatePlacement)?.featureGated == true
                // Worked cases: unpaid on a FeatureGatePlacement with featureGated true replaces
                // with HomeScreen; paid with a screen below pops back; paid on an empty stack, or
                // unpaid without the gate, replaces the paywall with TransferScreen and its intro.
                if (letsThrough && !purchased && placement is FeatureGatePlacement) navigator.replace(HomeScreen())
                else if (letsThrough && navigator.canPop) navigator.pop() else navigator.replace(TransferScreen(withIntro = true))
            }
            is PromoFlagPlacement -> {
                // A disabled flag, or nothing to go back to, replaces the paywall with the
                // transfer flow and its intro.
                if (placement.enabled && navigator.canPop) navigator.pop() else navigator.replace(TransferScreen(withIntro = true))
            }
            is LockedFeaturePlacement -> navigator.push(ConfigurationScreen())
            is AdLifecycle -> navigator.replace(HomeScreen())
            is OnboardingRoute -> {
                // Pops only when the paywall is on top, so a dismissal never removes another screen.
                if (navigator.lastItem is PaywallScreen) navigator.pop()
            }
            is IndexedLambda -> navigator.replace(TransferScreen(withIntro = true))
            is NamedFeaturePlacement -> {
                // A purchase goes on to the feature's transfer; a plain close simply goes back.
                if (purchased) {
                    // featureGated picks a TransferScreen that starts with the intro and resumes
                    // over a plain one; either way the paywall is replaced, so back does not
                    // return to it.
                    navigator.replace(if (placement.featureGated) TransferScreen(withIntro = true, resume = true) else TransferScreen())
                } else {
                    navigator.pop()
                }
            }
            is PromoPlacement -> {
                // With nothing to go back to, a pop would leave an empty stack, so home replaces it.
                if (navigator.canPop) navigator.pop() else navigator.replace(HomeScreen())
            }
        }
    }

}
