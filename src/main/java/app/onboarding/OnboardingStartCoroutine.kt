/*
 * Suspending entry point that starts onboarding attempt tracking for a context.
 */
package app.onboarding

import android.content.Context
import com.talnevia.billing.OnboardingAttempts

suspend fun OnboardingStartCoroutine(context: Context) {
    OnboardingAttempts.start(context)
}
