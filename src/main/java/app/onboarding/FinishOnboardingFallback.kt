/*
 * Finishes the onboarding attempt through OnboardingAttempts, then commits the ConsentStore, but
 * only once finish has returned.
 */
package app.onboarding

import android.content.Context
import app.setup.ConsentStore
import com.talnevia.billing.OnboardingAttempts

class FinishOnboardingFallback(
    private val context: Context,
    private val callback: ConsentStore,
) {
    /** Marks onboarding complete and commits. */
    suspend operator fun invoke() {
        OnboardingAttempts.finish(context)
        callback.commit()
    }
}
