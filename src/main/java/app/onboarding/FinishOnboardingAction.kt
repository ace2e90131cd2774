package app.onboarding

import android.content.Context
import app.setup.ConsentStore
import com.talnevia.billing.OnboardingAttempts

/**
 * Records onboarding as finished, then marks it completed in the consent store; the mark runs only
 * after finish returns.
 */
class FinishOnboardingAction(
    private val context: Context,
    private val callback: ConsentStore,
) {
    suspend operator fun invoke() {
        OnboardingAttempts.finish(context)
        callback.markOnboardingCompleted()
    }
}
