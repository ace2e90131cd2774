/*
 * Shows the store rating prompt through the review gating library. The library is set up lazily on
 * the first launch call, with shared-preferences storage, remote flags, log-only analytics and a
 * precondition. The precondition reads onboardingCompleted, which a background read of
 * ConsentStore fills once per instance. Until that read finishes, the gate is not met.
 */
package app.billing

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.setup.ConsentStore
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager
import com.talnevia.elysiumsdk.reviewgating.adapter.FirebaseReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.adapter.PlayCoreNativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.adapter.SharedPrefsReviewGatingStorage
import com.talnevia.elysiumsdk.reviewgating.adapter.TalneviaStoreUrlProvider
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The presentation's review prompt (the screens reach it through Koin): after a finished transfer
 * and from the menu it asks for a rating through the review gating, never before onboarding is
 * completed.
 */
class BillingManager(private val consentStore: ConsentStore) {
    /**
     * Volatile because it is written on an IO thread and read by the gating precondition on
     * whatever thread the library calls it from.
     */
    @Volatile private var onboardingCompleted = false

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            onboardingCompleted = consentStore.isOnboardingCompleted()
        }
    }

    /**
     * Shows the rating prompt when the gating policy allows it; [force] skips the policy (the
     * menu's own entry). The caller's flow goes on whatever the user picks.
     */
    fun launch(activity: Activity, force: Boolean) {
        // An activity that is not a FragmentActivity gets no prompt and no error.
        val host = activity as? FragmentActivity ?: return
        // Initialization happens once, with the first activity that reaches this line; later calls
        // reuse that setup.
        if (!ReviewGatingManager.isInitialized) initialize(host)
        ReviewGatingManager.showOrProceed(host, {}, force)
    }

    private fun initialize(activity: Activity) {
        val analytics = object : ReviewGatingAnalytics {
            override fun track(event: com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent) {
                Log.d("ReviewPrompt", event.name)
            }
        }
        ReviewGatingManager.initialize(
            context = activity,
            storage = SharedPrefsReviewGatingStorage(activity),
            remoteFlags = FirebaseReviewGatingRemoteFlags(),
            analytics = analytics,
            precondition = object : ReviewGatingPrecondition {
                // Evaluated at each check, so an onboarding flag that arrives after initialization
                // still takes effect.
                override fun isMet(): Boolean = onboardingCompleted
            },
            nativeLauncher = PlayCoreNativeReviewLauncher(TalneviaStoreUrlProvider(activity.packageName), analytics),
        )
    }
}
