/*
 * Packs five unrelated two-argument callbacks into one class, and the four captured values and the
 * kind decide what invoke does. Kind 0 builds a lazy list from permission data, and kinds 1 and 2
 * forward Moloco banner and native ad creation results to the mediation adapter. Kind 3 draws a
 * centered top app bar for the media picker sheet. Any other kind stores the chosen product and
 * reports a paywall call-to-action click. Each branch casts the captures to its own expected
 * types, so callers must supply captures in the order and types that their kind requires.
 */
package app.transfer

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import app.handlers.FileSelectionHandler
import app.paywall.PaywallAnalytics
import app.paywall.PaywallHolder
import paywall.PaywallSource
import app.paywall.ProductHolder
import app.ui.components.ComposableLambdaRegistry
import app.ui.components.MediaPickerSheetLambda
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.MolocoMediationAdapter
import com.talnevia.billing.PaywallAnalyticsSelnodexMapper
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd

/**
 * Shared two-argument lambda body; [kind] selects which of the captured calls runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
class DispatchLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val fourthCapture: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Only kinds 1 and 2 and the last branch read firstArg and secondArg; kinds 0 and 3 ignore
     * them.
     */
    override fun invoke(firstArg: Any?, secondArg: Any?): Any = when (kind) {
        0 -> {
            val permissions = firstCapture as List<String>
            val storagePermissionState = secondCapture as List<String>
            val onPickMedia = thirdCapture as FileSelectionStepContent
            val showRevokeHelpSheet = fourthCapture as FileSelectionHandler
            // Remembered against all four captures, so the list builder is rebuilt only when one
            // of them changes.
            val innerContent: LazyListScope.() -> Unit =
                remember(
                    permissions,
                    storagePermissionState,
                    onPickMedia,
                    showRevokeHelpSheet,
                ) {
                    MultiSlotLambda(
                        permissions,
                        storagePermissionState,
                        onPickMedia,
                        showRevokeHelpSheet,
                        0,
                    )
                }
            LazyColumn(content = innerContent)
        }
        1 -> {
            val adapter = firstCapture as MolocoMediationAdapter
            val adFormat = secondCapture as MaxAdFormat
            val listener = thirdCapture as MaxAdViewAdapterListener
            val parameters = fourthCapture as MaxAdapterResponseParameters
            // firstArg is the created banner and secondArg the creation error, and both follow the
            // four captures into j.
            val banner = firstArg as Banner
            val error = secondArg as MolocoAdError.AdCreateError
            MolocoMediationAdapter.j(
                adapter,
                adFormat,
                listener,
                parameters,
                banner,
                error,
            )
        }
        // Has the same shape as kind 1 but for native ads: the fourth capture is an Activity
        // rather than an ad format.
        2 -> {
            val adapter = firstCapture as MolocoMediationAdapter
            val listener = secondCapture as MaxNativeAdAdapterListener
            val parameters = thirdCapture as MaxAdapterResponseParameters
            val activity = fourthCapture as Activity
            val nativeAd = firstArg as NativeAd
            val error = secondArg as MolocoAdError.AdCreateError
            MolocoMediationAdapter.b(
                adapter,
                listener,
                parameters,
                activity,
                nativeAd,
                error,
            )
        }
        3 -> {
            val title = ComposableLambdaRegistry.lambdaTwo
            val onDismiss = firstCapture as () -> Unit
            // The same onDismiss instance is handed both to the navigation icon lambda and to the
            // actions lambda.
            val navigationIcon = rememberComposableLambda(1486282788, true, ComposeActionLambda(onDismiss, 4))
            val actions = rememberComposableLambda(
                683532301,
                true,
                MediaPickerSheetLambda(
                    secondCapture as (Unit) -> Unit,
                    thirdCapture as List<String>,
                    onDismiss,
                    fourthCapture as MutableState<Boolean>,
                ),
            )
            CenterAlignedTopAppBar(title = title, navigationIcon = navigationIcon, actions = actions)
        }
        else -> {
            // The product is stored before the paywall check, so it is kept even when no paywall
            // is present and no event is sent.
            val productHolder = firstArg as ProductHolder
            val context = secondArg as Context
            (firstCapture as MutableState<ProductHolder?>).value = productHolder
            val paywallHolder = secondCapture as MutableState<PaywallHolder?>
            val paywall = paywallHolder.value
            // With a null paywall nothing is tracked. Otherwise the time on the paywall is derived
            // from the stored shown-at timestamp and sent along with the paywall, the product and
            // the source.
            if (paywall != null) {
                val paywallShownAtMs = fourthCapture as MutableLongState
                val timeOnPaywallMs = PaywallAnalyticsSelnodexMapper.computeTimeOnPaywallMs(
                    paywallShownAtMs.longValue
                )
                TalneviaEventTracker.trackPaywallCtaClick(
                    PaywallAnalytics.ctaClickParams(
                        paywall,
                        productHolder,
                        thirdCapture as PaywallSource,
                        timeOnPaywallMs,
                    ),
                    context,
                )
            }
            // Supplies the branch's result, because the if above has no else and cannot serve as
            // one.
            Unit
        }
    }
}
