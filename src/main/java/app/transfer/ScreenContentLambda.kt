/*
 * Renders one of four Compose content bodies from a single function object, reading four untyped
 * slots differently depending on the integer kind. Kind 0 shows a transfer result card, kind 1 a
 * plan management page, kind 2 a rewards page, and any other value a delete-confirmation row. Each
 * branch casts the slots to the types it needs, so a caller must pass values that match the kind
 * or invoke fails with a ClassCastException. Kinds 1 and 2 also read the invocation argument as
 * padding, while kind 0 and the fallback ignore it. Callbacks built inside a branch are held with
 * remember, so recomposition reuses them until their keys change.
 */
package app.transfer

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.billing.LoadError
import app.billing.Loading
import app.billing.NoPlan
import app.billing.PlanLoaded
import app.billing.PlanState
import app.elvizo.presentation.ManagePlanScreen
import app.elvizo.presentation.RewardsScreen
import app.elvizo.presentation.RewardsScreenSingletons
import app.datetime.formattedDate
import cafe.adriel.voyager.navigator.Navigator
import app.rewards.ItemOptions
import app.rewards.TransferRewards
import app.ui.theme.AppColors
import app.ui.components.SizeToDpCallback
import com.weldedor.android.xmediator.core.internal.A2_2

/**
 * Composable content bodies for the transfer, plan and rewards screens, chosen by [kind].
 */
class ScreenContentLambda(
    // Primary object, depending on the kind (numbers, planState, rewardsScreen, density).
    private val primary: Any?,
    // Secondary object, depending on the kind (texts, manageScreen, transfer rewards, divider height).
    private val secondary: Any?,
    // Tertiary object, depending on the kind (images, retry action, unlocked rewards, itemOptions).
    private val tertiary: Any?,
    // Fourth object, depending on the kind (transferScreen, context, navigator, click action).
    private val extra: Any?,
    // Selects which content body invoke renders.
    private val kind: Int,
) : @Composable (Any?) -> Unit {
    /**
     * Builds the kind 0 variant. The three lists are indexed in parallel by the screen's
     * retryCount, so each must hold an entry at every index that counter can reach.
     */
    constructor(
        numbers: List<CharSequence>,
        transferScreen: TransferCompleteScreen,
        texts: List<String>,
        images: List<Int>,
    ) : this(
        primary = numbers,
        secondary = texts,
        tertiary = images,
        extra = transferScreen,
        kind = 0
    )

    /**
     * Dispatches only on kind; the argument p1 is used by kinds 1 and 2 alone.
     */
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .padding(vertical = 18.dp)
                        .padding(horizontal = 24.dp),
                ) {
                    // All three lists are read with the same retryCount index, so the title,
                    // subtitle and image always come from the same position.
                    val transferScreen = extra as TransferCompleteScreen
                    @Suppress("UNCHECKED_CAST")
                    val text = (primary as List<CharSequence>)[transferScreen.retryCount.intValue]
                    @Suppress("UNCHECKED_CAST")
                    val subtitle = (secondary as List<String>)[transferScreen.retryCount.intValue]
                    @Suppress("UNCHECKED_CAST")
                    val imageRes = (tertiary as List<Int>)[transferScreen.retryCount.intValue]
                    Image(
                        painter = painterResource(imageRes),
                        contentDescription = null,
                        modifier = Modifier.size(185.dp),
                    )
                    Spacer(Modifier.height(4.dp))

                    HorizontalDivider()

                    Spacer(Modifier.size(16.dp))

                    // The entry at index 1 must be an AnnotatedString and every other entry a
                    // plain String. For example, with retryCount 0 the first element is cast to
                    // String, with retryCount 1 the second is cast to AnnotatedString, and a
                    // mismatch throws.
                    if (transferScreen.retryCount.intValue == 1) {
                        Text(
                            text = (text as AnnotatedString),
                            style = MaterialTheme.typography.displaySmall,
                            textAlign = TextAlign.Center,
                        )
                    } else {
                        Text(
                            text = (text as String),
                            style = MaterialTheme.typography.displaySmall,
                            textAlign = TextAlign.Center,
                        )
                    }

                    // The subtitle uses the same index as the title, drawn smaller and in the
                    // secondary text colour beneath it.
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.secondaryText,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            1 -> {
                // Kinds 1 and 2 require p1 to be PaddingValues. It is applied before the fixed 16
                // dp horizontal padding, so both insets add up.
                val innerPadding = p1 as PaddingValues
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(horizontal = 16.dp)
                ) {
                    // The plan state picks which section draws. The same tertiary callback, cast
                    // to () -> Unit, is handed to both the no-plan and the error section.
                    val planState = primary as PlanState
                    val manageScreen = secondary as ManagePlanScreen
                    Spacer(Modifier.height(8.dp))
                    when (planState) {
                        is Loading -> manageScreen.LoadingContent()
                        is PlanLoaded -> manageScreen.PlanContent(planState.plan)
                        is NoPlan -> manageScreen.NoPlanContent(tertiary as () -> Unit)
                        is LoadError -> manageScreen.ErrorContent(planState.message, tertiary as () -> Unit)
                    }

                    // Only a loaded plan gets the cancel button, hint and expiry line; the
                    // loading, no-plan and error states stop after their section.
                    if (planState is PlanLoaded) {
                        // Because the Column fills the whole size, this weighted spacer takes all
                        // leftover height and pushes the cancel controls to the bottom.
                        Spacer(modifier = Modifier.weight(1f))
                        val context = extra as Context
                        // The click handler is remembered with planState and context as keys, so a
                        // new plan or context builds a fresh one, while other recompositions reuse
                        // the existing handler.
                        val onCancel = remember(planState, context) { A2_2(17, planState, context) }
                        manageScreen.CancelSubscriptionButton(onCancel)
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.plan_cancel_hint),
                            style = MaterialTheme.typography.labelSmall,
                            color = AppColors.labelText,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp),
                        )
                        val plan = planState.plan
                        val expiresAt = plan.expiresAt
                        // Lifetime wins over a date: a lifetime plan shows the lifetime string
                        // even if expiresAt is set. A non-lifetime plan with a non-null expiresAt
                        // is formatted through ManagePlanScreen.formatDate. With isLifetime false
                        // and expiresAt null, the label is null and the expiry line is skipped.
                        val expiresLabel = when {
                            plan.isLifetime -> stringResource(R.string.plan_lifetime)
                            expiresAt != null -> ManagePlanScreen.formatDate(expiresAt)
                            else -> null
                        }
                        // When present, the label fills the plan_expires_format resource as its
                        // only format argument.
                        if (expiresLabel != null) {
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = stringResource(R.string.plan_expires_format, expiresLabel),
                                style = MaterialTheme.typography.labelSmall,
                                color = AppColors.accentText,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp),
                            )
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }

            2 -> {
                val innerPadding = p1 as PaddingValues
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(16.dp)
                ) {
                    val rewardsScreen = primary as RewardsScreen
                    // Cards stack in a fixed order: how-it-works, transfer rewards, then the
                    // optional unlocked rewards.
                    rewardsScreen.howItWorksCard()

                    Spacer(Modifier.height(24.dp))

                    // A null transfer-rewards object is shown as a count of 0.
                    rewardsScreen.transferRewardsCard((secondary as TransferRewards?)?.count ?: 0)

                    Spacer(Modifier.height(10.dp))

                    // The unlocked-rewards card appears only when tertiary is non-null. extra is
                    // cast to Navigator only inside that branch, so it is not checked when no
                    // rewards are given.
                    val rewards = tertiary as ItemOptions?
                    if (rewards != null) {
                        val navigator = extra as Navigator
                        // The claim action is remembered with the navigator as its key and rebuilt
                        // only when the navigator changes; 15 is passed as it stands.
                        val onClaim = remember(navigator) {
                            ScreenActionLambda(navigator, 15)
                        }
                        rewardsScreen.unlockedRewardsCard(rewards, onClaim)
                    }
                }
            }

            else -> {
                // Fallback for every kind other than 0, 1 or 2; p1 is not read here.
                val density = primary as Density
                @Suppress("UNCHECKED_CAST")
                val dividerHeight = secondary as MutableState<Dp>
                // The row's position callback is built from density and the dividerHeight state,
                // and remembered with density as its key. The divider below reads
                // dividerHeight.value, so its height follows whatever that state holds.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned(
                            remember(density) {
                                SizeToDpCallback(density, dividerHeight, 1)
                            }),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val itemOptions = tertiary as ItemOptions
                    // The first format argument is the item count converted with toInt, and the
                    // second is the ItemOptions date from formattedDate. The weight lets the
                    // message take the width left by the divider and button, so long text wraps
                    // instead of pushing the button aside.
                    Text(
                        text = stringResource(R.string.delete_dialog_message, itemOptions.count.toInt(), itemOptions.formattedDate()),
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier
                            .padding(16.dp)
                            .weight(1f)
                    )
                    // Reading dividerHeight.value during composition ties the row to that state,
                    // so any update to it recomposes and resizes the divider.
                    VerticalDivider(modifier = Modifier.height(dividerHeight.value))

                    // For this kind, extra must be a () -> Unit that runs on tap. The button's
                    // label content is a shared lambda taken from RewardsScreenSingletons.
                    TextButton(
                        onClick = extra as () -> Unit,
                        content = RewardsScreenSingletons.buttonContent,
                    )
                }
            }
        }
    }
}
