/*
 * Opens the app's store listing as the review target without any in-app review flow. launch first
 * rejects a finishing or destroyed activity, then tries the market URI and, only if that fails,
 * the web store URL from the StoreUrlProvider. Opening either one is tracked as NativeFlowSuccess
 * and reported through onSuccess. When both fail, the failure is tracked, logged and passed to the
 * callback.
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

@Suppress("DEPRECATION")
class DirectStoreReviewLauncher(
  private val storeUrlProvider: StoreUrlProvider,
  private val analytics: ReviewGatingAnalytics
) : NativeReviewLauncher {

  private companion object {
    const val TAG = "RG-DirectStoreLauncher"
  }

  override fun launch(activity: Activity, callback: ReviewLauncherCallback) {
    if (activity.isFinishing || activity.isDestroyed) {
      callback.onFailure(IllegalStateException("Activity not in a valid state"))
      return
    }

    // The || short-circuits, so the web URL is started only when the market URI could not be
    // opened.
    if (tryOpen(activity, storeUrlProvider.marketUri) || tryOpen(activity, storeUrlProvider.webStoreUrl)) {
      analytics.track(ReviewGatingEvent.NativeFlowSuccess)
      callback.onSuccess()
      return
    }

    analytics.track(ReviewGatingEvent.NativeFlowFailure)
    Log.e(TAG, "Could not open any store URL")
    callback.onFailure(IllegalStateException("No store handler available"))
  }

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
