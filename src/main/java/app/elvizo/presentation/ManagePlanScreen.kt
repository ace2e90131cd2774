/*
 * Shows the user's plan from PlanViewModel and offers the next step that fits it. The planFlow is
 * collected as state, and a refresh starts when the screen enters composition. The when block then
 * shows one of four states: a spinner while loading, the error message with a retry, a no-plan
 * notice with a button to the paywall, or a PlanCard plus a button to the store's subscription
 * page. PlanCard turns a PlanInfo into its period name, price, status and renewal line, and
 * periodName maps each billing period to a string resource.
 */
package app.elvizo.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.billing.BillingPeriod
import app.billing.Error
import app.billing.HasPlan
import app.billing.Loading
import app.billing.NoPlan
import app.billing.PlanInfo
import app.billing.PlanViewModel
import app.elvizo.R
import app.transfer.ActionRunner2
import app.ui.components.TopBar
import app.ui.modifier.radialGradientBackground
import app.ui.theme.AppColors
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

/** The user's subscription as the paywall SDK's profile has it, with a way to change it. */
class ManagePlanScreen : Screen {
    override val key: String
        get() = super.key

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val viewModel = koinScreenModel<PlanViewModel>()
        val state by viewModel.planFlow.collectAsState()
        // Each entry into the screen reloads the plan from the profile.
        LaunchedEffect(Unit) { viewModel.refresh(context) }
        Scaffold(
            modifier = Modifier.radialGradientBackground(),
            containerColor = Color.Transparent,
            topBar = { TopBar(title = stringResource(R.string.manage_plan_title), showBack = true, onBackClick = { navigator.pop() }) },
        ) { padding ->
            Column(
                Modifier.fillMaxSize().padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Binding state to plan lets the is branches smart-cast, so plan.message and
                // plan.plan can be read; Loading and NoPlan are matched by equality.
                when (val plan = state) {
                    Loading -> CircularProgressIndicator()
                    is Error -> {
                        Text(plan.message, color = AppColors.secondaryText)
                        // Retry calls refresh directly with the same context; the LaunchedEffect
                        // above does not run again, since its Unit key never changes.
                        OutlinedButton(onClick = { viewModel.refresh(context) }) {
                            Text(stringResource(R.string.plan_retry), color = AppColors.outlinedButtonText)
                        }
                    }
                    NoPlan -> {
                        Text(stringResource(R.string.plan_none), color = AppColors.textPrimary, style = MaterialTheme.typography.titleMedium)
                        // Without a plan, the paywall is the way to one.
                        val goPro = remember(navigator) { ActionRunner2(navigator, 1) }
                        Button(
                            onClick = { goPro.invoke() },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.card),
                        ) { Text(stringResource(R.string.go_premium_action), color = AppColors.accent) }
                    }
                    is HasPlan -> {
                        // The button below opens the store's subscription page with the plan's
                        // vendorProductId and this app's package name as query parameters;
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is
                        // not an Activity.
                        PlanCard(plan.plan)
                        // The store manages the subscription itself.
                        OutlinedButton(
                            onClick = {
                                val uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=${plan.plan.vendorProductId}&package=${context.packageName}")
                                context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            },
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(stringResource(R.string.manage_subscription), color = AppColors.outlinedButtonText, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun PlanCard(plan: PlanInfo) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = AppColors.cardContainer),
        ) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // periodName turns the billing period into a string resource; the weekly, monthly
                // and annual names are the same resources the paywall uses for its options.
                Text(stringResource(periodName(plan.periodType)), color = AppColors.textPrimary, style = MaterialTheme.typography.titleLarge)
                if (plan.priceAmount != null) {
                    // The symbol, or nothing when it is null, precedes the amount formatted to two
                    // decimals in the default locale: symbol "$" and 4.5 give "$4.50", or "$4,50"
                    // where the locale writes a decimal comma.
                    Text("${plan.currencySymbol.orEmpty()}${"%.2f".format(plan.priceAmount)}", color = AppColors.textPrimary)
                }
                Text(
                    stringResource(if (plan.isActive) R.string.plan_active else R.string.plan_inactive),
                    color = if (plan.isActive) AppColors.Green else AppColors.secondaryText,
                )
                // Lifetime plans and plans without an expiry show no date line; otherwise
                // willRenew chooses between the renews-on and ends-on texts, each filled with the
                // date.
                if (plan.expiresAt != null && !plan.isLifetime) {
                    // Keeps the first ten characters, which for an ISO-8601 timestamp is its
                    // yyyy-MM-dd part; a shorter string is kept whole.
                    val date = plan.expiresAt.take(10)
                    Text(
                        stringResource(if (plan.willRenew) R.string.plan_renews_on else R.string.plan_ends_on, date),
                        color = AppColors.secondaryText,
                    )
                }
            }
        }
    }

    /**
     * With an expression body and no else, this compiles only while every BillingPeriod case has a
     * branch, so a new period needs a name here; UNKNOWN gets a string of its own rather than
     * falling through.
     */
    private fun periodName(period: BillingPeriod): Int = when (period) {
        BillingPeriod.DAILY -> R.string.plan_daily
        BillingPeriod.WEEKLY -> R.string.paywall_weekly
        BillingPeriod.MONTHLY -> R.string.paywall_monthly
        BillingPeriod.ANNUAL -> R.string.paywall_annual
        BillingPeriod.LIFETIME -> R.string.plan_lifetime
        BillingPeriod.UNKNOWN -> R.string.plan_premium
    }
}
