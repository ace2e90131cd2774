/*
 * Tests ReviewGatingManager, which asks for a rating only once, only when the remote flag allows
 * it, and always lets the caller continue through onProceed. It also tests
 * PlayCoreNativeReviewLauncher's fallback to the store. Each test calls initialize with its own
 * storage, remote flags, analytics, precondition and native launcher. It then starts the flow with
 * showOrProceed and answers it with onRatingSelected or onShareConfirmed. Recording objects
 * collect the analytics events and native launches, so the tests can check what fired.
 */
package com.talnevia.elysiumsdk

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.talnevia.elysiumsdk.reviewgating.adapter.FirebaseReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.adapter.PlayCoreNativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.adapter.TalneviaStoreUrlProvider
import com.talnevia.elysiumsdk.reviewgating.adapter.SharedPrefsReviewGatingStorage
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rating prompt is asked once, only where the remote flag allows it, and the caller always goes on. */
@RunWith(RobolectricTestRunner::class)
class ReviewGatingManagerTest {

    /**
     * Sets an AppCompat theme before super.onCreate so AppCompat dialogs can be built over this
     * activity.
     */
    private class Theming : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun promptIsShownOnceAndALowRatingLetsTheCallerGoOn() {
        val activity = Robolectric.buildActivity(Theming::class.java).setup().get()
        val events = mutableListOf<ReviewGatingEvent>()
        val nativeLaunches = mutableListOf<Activity>()
        // The remote flag's in-app default comes from the integration start's Remote Config setup.
        IntegrationSDK.initFirebaseRemoteConfig()
        // Precondition always met and the flag read through Firebase Remote Config. The native
        // launcher only records the activity and never calls back.
        ReviewGatingManager.initialize(
            context = activity,
            storage = SharedPrefsReviewGatingStorage(activity),
            remoteFlags = FirebaseReviewGatingRemoteFlags(),
            analytics = object : ReviewGatingAnalytics { override fun track(event: ReviewGatingEvent) { events += event } },
            precondition = object : ReviewGatingPrecondition { override fun isMet() = true },
            nativeLauncher = object : NativeReviewLauncher {
                override fun launch(activity: Activity, callback: ReviewLauncherCallback) { nativeLaunches += activity }
            },
        )
        var proceeded = 0
        ReviewGatingManager.showOrProceed(activity, onProceed = { proceeded++ })
        // Idling lets the dialog fragment commit. Until the user answers, onProceed has not run
        // and PromptShown is the only event.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ReviewGatingDialog"))
        assertEquals(0, proceeded)
        assertEquals(listOf<ReviewGatingEvent>(ReviewGatingEvent.PromptShown), events)

        // A rating of 2 lets the caller go on at once and never starts the native review.
        ReviewGatingManager.onRatingSelected(activity, 2)
        assertEquals(1, proceeded)
        assertEquals(emptyList<Activity>(), nativeLaunches)

        // Asked once: the next time the caller goes straight on.
        ReviewGatingManager.showOrProceed(activity, onProceed = { proceeded++ })
        assertEquals(2, proceeded)
    }

    @Test
    fun aNativeReviewThatEndsWhileTheScreenStaysOnLetsTheCallerGoOn() {
        val activity = Robolectric.buildActivity(Theming::class.java).setup().get()
        ReviewGatingManager.initialize(
            context = activity,
            storage = SharedPrefsReviewGatingStorage(activity),
            remoteFlags = object : ReviewGatingRemoteFlags { override fun isReviewPromptEnabled() = true },
            analytics = object : ReviewGatingAnalytics { override fun track(event: ReviewGatingEvent) {} },
            precondition = object : ReviewGatingPrecondition { override fun isMet() = true },
            nativeLauncher = object : NativeReviewLauncher {
                // Reports success at once, like a native review that ends while the screen stays
                // up.
                override fun launch(activity: Activity, callback: ReviewLauncherCallback) = callback.onSuccess()
            },
        )
        var proceeded = 0
        ReviewGatingManager.showOrProceed(activity, onProceed = { proceeded++ })
        // Confirming a rating of 5 for sharing starts the native review, and its success calls
        // onProceed exactly once.
        ReviewGatingManager.onShareConfirmed(activity, 5)
        assertEquals(1, proceeded)
    }

    @Test
    fun aFailedNativeReviewOpensTheStoreAndReportsTheFailureOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A ReviewManager whose requestReviewFlow returns a task that has already failed.
        val failing = object : ReviewManager {
            override fun requestReviewFlow() = Tasks.forException<ReviewInfo>(IllegalStateException("no review"))
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo) = Tasks.forResult<Void>(null)
        }
        var failures = 0
        // The last argument supplies the ReviewManager the launcher uses, here the failing one.
        PlayCoreNativeReviewLauncher(TalneviaStoreUrlProvider(activity.packageName),
            object : ReviewGatingAnalytics { override fun track(event: ReviewGatingEvent) {} }, { failing },
        ).launch(activity, object : ReviewLauncherCallback {
            override fun onSuccess() {}
            override fun onFailure(error: Throwable?) { failures++ }
        })
        // Runs the task listeners, which report the failure and open the store.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, failures)
        // Exactly one activity was started: the first read returns it, and the second finds
        // nothing more.
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
