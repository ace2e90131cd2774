/*
 * Adapts four different callback shapes to one two-argument function object. The constructor
 * captures five values and a variant number, and each invoke call casts both arguments and the
 * captured values to the types that variant expects. Variants 0 and 1 pass an ad object and an
 * ad-creation error, together with the captured values, to a static method and return its result.
 * Variant 2 and every other variant store the chosen product in captured state, report a paywall
 * CTA click when a placement is known, then run a captured no-argument callback and return Unit.
 * If the captured values do not match the variant, the cast throws ClassCastException.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.talnevia.billing.LaunchMetrics
import com.talnevia.billing.NativePaywallAnalytics
import com.talnevia.billing.PaywallAnalyticsSelnodexMapper
import com.talnevia.billing.StoreProduct
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.internal.unity_bridge.internal.a_2
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd
import paywall.PaywallAnalyticsHelper
import paywall.PaywallInfo
import paywall.PaywallProduct
import screen.PaywallScreenState

// Shared two-argument callback; [variant] selects which body runs and how the captured values are read.
class c(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val variant: Int,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any variant other than 0, 1 or 2 takes the else branch, so for example 3 and 7 behave
        // the same.
        when (variant) {
            0 -> {
                // Both arguments may be null here. Whatever MolocoMediationAdapter.c returns is
                // passed back unchanged.
                val ad = p1 as NativeAd?
                val error = p2 as MolocoAdError.AdCreateError?
                return MolocoMediationAdapter.c(
                    first as MolocoMediationAdapter,
                    second as MaxAdFormat,
                    third as MaxAdViewAdapterListener,
                    fourth as MaxAdapterResponseParameters,
                    fifth as Activity,
                    ad,
                    error,
                )
            }
            1 -> {
                val ad = p1 as InterstitialAd?
                val error = p2 as MolocoAdError.AdCreateError?
                return a_2.a(
                    first as Handler,
                    second as a_2,
                    third as String,
                    fourth as String,
                    fifth as MolocoUnityLoadCallback,
                    ad,
                    error,
                )
            }
            2 -> {
                // These casts are non-null, so a null product or context throws before any state
                // is changed.
                val product = p1 as PaywallProduct
                val purchaseContext = p2 as Context
                (fourth as MutableState<Any?>).value = product
                val paywall = (first as State<*>).value as PaywallInfo?
                val placement = (second as PaywallScreenState).placement
                // Reporting needs both a loaded paywall and a placement. If either is null, only
                // the state update and the callback in third happen.
                if (paywall != null && placement != null) {
                    val shownAt = (fifth as MutableLongState).longValue
                    TalneviaEventTracker.trackPaywallCtaClick(
                        PaywallAnalyticsHelper.ctaClickParams(
                            paywall,
                            product,
                            placement,
                            PaywallAnalyticsSelnodexMapper.computeTimeOnPaywallMs(shownAt),
                        ),
                        purchaseContext,
                    )
                }
                (third as Function0<*>).invoke()
                return Unit
            }
            else -> {
                // This branch reads the captured values in a different order from variant 2: first
                // is the screen state, second the callback, third the selected-product state and
                // fourth the context.
                val product = p1 as StoreProduct
                val ctaLabel = p2 as String
                (third as MutableState<Any?>).value = product
                val placement = (first as PaywallScreenState).placement
                // Only the placement is required here. A missing onboarding attempt is passed on
                // as null rather than skipping the report.
                if (placement != null) {
                    val shownAt = (fifth as MutableLongState).longValue
                    val timeOnPaywallMs = PaywallAnalyticsSelnodexMapper.computeTimeOnPaywallMs(shownAt)
                    val placementType = PaywallAnalyticsHelper.toPlacementType(placement)
                    val paywallType = PaywallAnalyticsHelper.paywallType()
                    val onboardingAttempt = LaunchMetrics.reportedOnboardingAttempt
                    TalneviaEventTracker.trackPaywallCtaClick(
                        NativePaywallAnalytics.toCtaClickParams(
                            product,
                            placementType,
                            paywallType,
                            timeOnPaywallMs,
                            ctaLabel,
                            onboardingAttempt?.value,
                        ),
                        fourth as Context,
                    )
                }
                (second as Function0<*>).invoke()
                // This point is reached after the callback in second has run, whether or not the
                // click was reported.
                return Unit
            }
        }
    }
}
