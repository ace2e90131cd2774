package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo as awaitAppUpdateInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Tells whether the Play Store actually offers a newer version of this app. Backed by Google's
 * AppUpdateManager.
 */
object PlayStoreUpdate {
    private const val TAG = "PlayStoreUpdate"
    private const val TIMEOUT_MS = 5_000L
    /**
     * 10 min = 600000 ms, measured on elapsedRealtime so wall-clock changes do not affect it.
     */
    private const val CACHE_MS = 10 * 60 * 1_000L

    @Volatile
    private var lastAnswer: Pair<Boolean, Long>? = null

    /**
     * True when Play offers the update. Returns false when the answer cannot be obtained in time
     * or the request fails.
     */
    suspend fun isAvailable(activity: Activity): Boolean {
        // The last answer is reused for ten minutes.
        lastAnswer?.let { (answer, at) ->
            if (SystemClock.elapsedRealtime() - at < CACHE_MS) return answer
        }

        val answer = askPlay(activity)
        // A false answer from a timeout or failure is cached too, so it stays false for the full
        // ten minutes.
        lastAnswer = answer to SystemClock.elapsedRealtime()
        return answer
    }

    private suspend fun askPlay(activity: Activity): Boolean {
        // If Play does not answer within 5 s, info is null and the result is "not offered".
        val info = withTimeoutOrNull(TIMEOUT_MS) {
            try {
                AppUpdateManagerFactory.create(activity.applicationContext).awaitAppUpdateInfo()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a timeout or caller cancellation is not logged and
                // swallowed as a request failure.
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "requestAppUpdateInfo failed: ${e.message}")
                null
            }
        }

        // Both values are null when info is null, which yields update = false.
        val availability = info?.updateAvailability()
        val offered = info?.availableVersionCode()
        // UPDATE_AVAILABLE, or DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS (an update is already in
        // progress): both mean a newer version is out there. Anything else, or a timeout or
        // failure, means it is not offered (for this device, yet).
        val update = availability == UpdateAvailability.UPDATE_AVAILABLE ||
            availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        Log.d(TAG, "Play updateAvailability=$availability availableVersionCode=$offered -> update offered=$update")
        return update
    }
}
