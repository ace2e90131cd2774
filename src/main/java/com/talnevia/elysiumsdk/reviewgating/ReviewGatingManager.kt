/*
 * Gates an in-app rating prompt. showOrProceed either runs the caller's continuation right away or
 * stores it and shows a rating dialog. The dialogs call back into the internal on* methods. These
 * record storage and analytics, classify the rating through the policy, and on a high rating offer
 * a share dialog that can lead into the native review flow. The paths end in
 * consumePendingProceed, which runs the stored continuation and clears it. initialize must run
 * first, because until then showOrProceed proceeds with no UI.
 */
package com.talnevia.elysiumsdk.reviewgating

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.talnevia.elysiumsdk.reviewgating.core.RatingDecision
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingConfig
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingPolicy
import com.talnevia.elysiumsdk.reviewgating.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingDialog
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingShareDialog
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.talnevia.elysiumsdk.tracker.ReviewGatingEventParams

object ReviewGatingManager {

    private const val TAG = "ReviewGatingManager"

    /**
     * initialize builds these dependencies and publishes them in one volatile write. Each method
     * copies the reference to a local once, so it sees a single consistent set.
     */
    data class Components(
        val policy: ReviewGatingPolicy,
        val storage: ReviewGatingStorage,
        val analytics: ReviewGatingAnalytics,
        val nativeLauncher: NativeReviewLauncher,
        val config: ReviewGatingConfig,
        val appContext: Context,
    )

    @Volatile private var components: Components? = null
    /**
     * Holds the continuation of the showOrProceed call that opened the dialog. There is one slot,
     * so a later call that reaches the show step overwrites it.
     */
    @Volatile private var pendingProceed: (() -> Unit)? = null

    val isInitialized: Boolean get() = components != null

    fun initialize(
        context: Context,
        storage: ReviewGatingStorage,
        remoteFlags: ReviewGatingRemoteFlags,
        analytics: ReviewGatingAnalytics,
        precondition: ReviewGatingPrecondition,
        nativeLauncher: NativeReviewLauncher,
        config: ReviewGatingConfig = ReviewGatingConfig(),
    ) {
        val policy = ReviewGatingPolicy(
            storage = storage,
            remoteFlags = remoteFlags,
            analytics = analytics,
            precondition = precondition,
            config = config,
        )
        // Calling initialize again replaces every component, while a stored pendingProceed is
        // kept.
        components = Components(
            policy = policy,
            storage = storage,
            analytics = analytics,
            nativeLauncher = nativeLauncher,
            config = config,
            appContext = context.applicationContext,
        )
    }

    @JvmOverloads
    fun showOrProceed(
        activity: FragmentActivity,
        onProceed: () -> Unit,
        forceShowPrompt: Boolean = false,
    ) {
        val c = components
        if (c == null) {
            Log.w(TAG, "showOrProceed called before initialize() — proceeding directly")
            onProceed()
            return
        }
        // isPromptShown feeds only the log line, and the decision rests on shouldShow and
        // forceShowPrompt.
        val prompted = c.storage.isPromptShown()
        val shouldShow = c.policy.shouldShow()
        Log.d(TAG, "showOrProceed — isPromptShown=$prompted, shouldShow=$shouldShow, force=$forceShowPrompt")

        // forceShowPrompt bypasses the policy but not the activity and fragment-manager checks
        // below.
        if (!forceShowPrompt && !shouldShow) {
            Log.d(TAG, "showOrProceed — policy blocked, calling onProceed directly")
            onProceed()
            return
        }

        if (activity.isFinishing || activity.isDestroyed) {
            Log.w(TAG, "showOrProceed — activity finishing/destroyed, calling onProceed")
            onProceed()
            return
        }

        val fm = activity.supportFragmentManager
        // A DialogFragment shown after state is saved would throw on commit, so the caller
        // proceeds without a prompt.
        if (fm.isStateSaved) {
            Log.w(TAG, "showOrProceed — fm.isStateSaved=true, calling onProceed")
            onProceed()
            return
        }
        // Here onProceed is neither run nor stored, and the earlier caller's continuation stays
        // pending.
        if (fm.findFragmentByTag("ReviewGatingDialog") != null) {
            Log.d(TAG, "showOrProceed — dialog already visible, skipping")
            return
        }

        // The continuation is stored before show so that the dialog's callbacks can find it.
        pendingProceed = onProceed
        ReviewGatingDialog.newInstance().show(fm, "ReviewGatingDialog")
    }

    /**
     * This only records the time and the event, and the continuation stays pending.
     */
    internal fun onPromptShown() {
        val c = components ?: return
        c.storage.markPromptShown(System.currentTimeMillis())
        c.analytics.track(ReviewGatingEvent.PromptShown)
    }

    internal fun onRatingSelected(activity: Activity, rating: Int) {
        val c = components
        if (c == null) {
            consumePendingProceed()
            return
        }
        // The rating is saved before it is classified, so INVALID values are stored too.
        c.storage.saveLastRating(rating)
        when (c.policy.classify(rating)) {
            // HIGH leaves the continuation pending. It is released by share confirm or decline, or
            // by the early exits in showShareDialog.
            RatingDecision.HIGH -> showShareDialog(activity, rating)
            RatingDecision.LOW -> {
                c.trackReviewGating(
                    params = ReviewGatingEventParams(
                        result = ReviewGatingEventParams.Result.RATING,
                        ratingValue = rating,
                    ),
                )
                consumePendingProceed()
            }
            RatingDecision.INVALID -> {
                Log.v(TAG, "Invalid rating ignored: $rating")
                consumePendingProceed()
            }
        }
    }

    internal fun onShareConfirmed(activity: Activity, rating: Int) {
        val c = components
        if (c == null) {
            consumePendingProceed()
            return
        }
        c.trackReviewGating(
            params = ReviewGatingEventParams(
                result = ReviewGatingEventParams.Result.SHARE,
                ratingValue = rating,
                shareResult = ReviewGatingEventParams.ShareResult.ACCEPTED,
            ),
        )
        // The launch is marked before the launcher runs, so storage records the attempt even if
        // the flow fails.
        c.storage.markNativeLaunched()
        launchNativeReview(activity, c.nativeLauncher)
    }

    internal fun onShareDeclined(rating: Int) {
        val c = components
        if (c == null) {
            consumePendingProceed()
            return
        }
        c.trackReviewGating(
            params = ReviewGatingEventParams(
                result = ReviewGatingEventParams.Result.SHARE,
                ratingValue = rating,
                shareResult = ReviewGatingEventParams.ShareResult.DECLINED,
            ),
        )
        consumePendingProceed()
    }

    internal fun onPromptDismissed() {
        val c = components ?: run {
            consumePendingProceed()
            return
        }
        c.trackReviewGating(
            params = ReviewGatingEventParams(
                result = ReviewGatingEventParams.Result.DISMISSED,
            ),
        )
        consumePendingProceed()
    }

    /**
     * Each early exit releases the continuation, because otherwise the HIGH path would leave the
     * caller waiting forever.
     */
    private fun showShareDialog(activity: Activity, rating: Int) {
        if (activity !is FragmentActivity) {
            Log.w(TAG, "Activity is not a FragmentActivity, cannot show share dialog")
            consumePendingProceed()
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            consumePendingProceed()
            return
        }
        val fm = activity.supportFragmentManager
        if (fm.isStateSaved) {
            consumePendingProceed()
            return
        }
        // An existing share dialog is left in place to release the continuation through its own
        // callbacks.
        if (fm.findFragmentByTag("ReviewGatingShareDialog") != null) return
        ReviewGatingShareDialog.newInstance(rating)
            .show(fm, "ReviewGatingShareDialog")
    }

    private fun launchNativeReview(activity: Activity, launcher: NativeReviewLauncher) {
        launcher.launch(
            activity = activity,
            callback = object : ReviewLauncherCallback {
                // Success does not proceed at once, because the caller continues only when the
                // user is back in the activity.
                override fun onSuccess() {
                    Log.d(TAG, "Native review flow completed")
                    proceedAfterUserReturns(activity)
                }

                override fun onFailure(error: Throwable?) {
                    Log.w(TAG, "Native review flow failed", error)
                    // On failure the caller proceeds immediately, since no external flow is
                    // holding the user.
                    consumePendingProceed()
                }
            },
        )
    }

    // Proceeds right away if the activity is already resumed; otherwise only after it is
    // resumed again, or once it is destroyed.
    private fun proceedAfterUserReturns(activity: Activity) {
        val owner = activity as? LifecycleOwner
        if (owner == null || owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            consumePendingProceed()
            return
        }
        // The observer is only added while the activity is not resumed, so the next onResume is
        // the user's return.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Example: the review sheet pauses the activity, then the next onResume removes this
            // observer and runs the continuation.
            private var leftApp = true

            override fun onPause(owner: LifecycleOwner) {
                leftApp = true
            }

            override fun onResume(owner: LifecycleOwner) {
                if (!leftApp) return
                owner.lifecycle.removeObserver(this)
                consumePendingProceed()
            }

            // Destruction also releases the continuation, so it is never held by an activity that
            // will not resume.
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                consumePendingProceed()
            }
        })
    }

    /**
     * The slot is read and cleared before invoking, so the continuation runs at most once. A new
     * continuation stored during the invoke, for example by a nested showOrProceed, is not wiped.
     */
    private fun consumePendingProceed() {
        val proceed = pendingProceed
        pendingProceed = null
        proceed?.invoke()
    }

    /**
     * Review-gating results go to TalneviaEventTracker with the application context, separately
     * from the analytics port used for PromptShown.
     */
    private fun Components.trackReviewGating(params: ReviewGatingEventParams) {
        TalneviaEventTracker.trackReviewGating(params, appContext)
    }
}
