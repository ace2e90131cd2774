/*
 * Runs the Play In-App Review flow in two asynchronous steps: launch requests a ReviewInfo, and
 * its completion listener hands it to launchFlow, which starts the review UI. Every failure point
 * goes through handleFailure, which tracks the failure, opens the store listing and then reports
 * to the callback. This covers the manager factory, either task and any thrown exception.
 * openStoreFallback always tries the market URI first, then the web URL, for both the failure
 * fallback and the optional store open after a successful flow.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback
import com.talnevia.elysiumsdk.reviewgating.core.port.StoreUrlProvider
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Native review launcher based on Google Play Core (In-App Review API).
 *
 * Always forwards the launch result to the caller via the callback, and
 * falls back to opening the store listing whenever the native flow fails
 * (factory failure, request failure, flow failure or unexpected exception).
 */
@Suppress("DEPRECATION")
class PlayCoreNativeReviewLauncher(
  private val storeUrlProvider: StoreUrlProvider,
  private val analytics: ReviewGatingAnalytics,
  private val reviewManagerFactory: (Activity) -> ReviewManager =
    { activity -> ReviewManagerFactory.create(activity) },

  /**
   * When true, opens the store listing **after** a successful flow.
   */
  private val openPlayStoreListingAfterSuccessfulFlow: Boolean = true
) : NativeReviewLauncher {

  private companion object {
    const val TAG = "RG-PlayCoreLauncher"
  }

  // A finishing or destroyed activity is rejected before any Play Core call, and no store fallback
  // is tried in that case.
  override fun launch(activity: Activity, callback: ReviewLauncherCallback) {
    if (activity.isFinishing || activity.isDestroyed) {
      callback.onFailure(IllegalStateException("Activity not in a valid state"))
      return
    }

    val reviewManager = try {
      reviewManagerFactory(activity)
    } catch (e: Exception) {
      handleFailure(activity, e, callback)
      return
    }

    // The try catches only synchronous throws from requestReviewFlow or listener registration;
    // task failures arrive in the completion listener instead.
    try {
      reviewManager.requestReviewFlow()
        .addOnCompleteListener { request ->
          if (!request.isSuccessful) {
            // request.exception can be null here, so handleFailure and the callback accept a null
            // error.
            handleFailure(activity, request.exception, callback)
            return@addOnCompleteListener
          }
          // The failure listener below only logs; failures are reported once, from this listener.
          launchFlow(activity, reviewManager, request.result, callback)
        }
        .addOnFailureListener { e ->
          Log.d(TAG, "requestReviewFlow failed", e)
        }
    } catch (e: Exception) {
      handleFailure(activity, e, callback)
    }
  }

  private fun launchFlow(
    activity: Activity,
    reviewManager: ReviewManager,
    reviewInfo: ReviewInfo,
    callback: ReviewLauncherCallback
  ) {
    try {
      reviewManager
        .launchReviewFlow(activity, reviewInfo)
        .addOnCompleteListener { flowTask ->
          if (flowTask.isSuccessful) {
            Log.d(TAG, "launchReviewFlow complete")
            analytics.track(ReviewGatingEvent.NativeFlowSuccess)
            // A successful task does not tell whether the user left a review, so by default the
            // store listing is opened as well. This happens before onSuccess is reported.
            if (openPlayStoreListingAfterSuccessfulFlow) {
              openStoreFallback(activity)
            }
            callback.onSuccess()
          } else {
            handleFailure(activity, flowTask.exception, callback)
          }
        }
        .addOnFailureListener { e ->
          Log.d(TAG, "launchReviewFlow failed", e)
        }
    } catch (e: Exception) {
      handleFailure(activity, e, callback)
    }
  }

  private fun handleFailure(
    activity: Activity,
    error: Throwable?,
    callback: ReviewLauncherCallback
  ) {
    analytics.track(ReviewGatingEvent.NativeFlowFailure)
    // A ReviewException is logged by its numeric error code; any other error is logged by its
    // message, which may be null.
    val reason = when (error) {
      is ReviewException -> error.errorCode.toString()
      else -> error?.message
    }
    Log.w(TAG, "Native review unavailable, falling back to store. reason=$reason", error)
    // The store is opened before onFailure, so the callback runs after the fallback intent has
    // been started or has failed.
    openStoreFallback(activity)
    callback.onFailure(error)
  }

  private fun openStoreFallback(activity: Activity) {
    // Rechecked because the activity may have finished while the asynchronous tasks were pending.
    if (activity.isFinishing || activity.isDestroyed) return

    val marketUri = storeUrlProvider.marketUri
    if (tryOpen(activity, marketUri)) return

    val webUri = storeUrlProvider.webStoreUrl
    if (tryOpen(activity, webUri)) return

    Log.e(TAG, "All store fallbacks failed")
  }

  // An ActivityNotFoundException means no handler exists for the URL and is not logged; any other
  // exception is logged with the URL. Both return false so the caller can try the next URL.
  private fun tryOpen(activity: Activity, url: String): Boolean {
    return try {
      activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
      true
    } catch (_: ActivityNotFoundException) {
      false
    } catch (e: Exception) {
      Log.w(TAG, "Failed to open $url", e)
      false
    }
  }
}
