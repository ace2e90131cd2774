/*
 * Runs fullscreen creative detection on the activity from a coroutine, using the detector's main
 * dispatcher.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import kotlinx.coroutines.withContext

internal class DetectCreativeCoroutine(
    private val detector: CreativeDetector,
    private val activity: Activity,
) {
    suspend fun run() {
        // The caller stays suspended until detection returns.
        withContext(detector.dispatcherProvider.mainLazy.value) {
            activity.runFullscreenCreativeDetection(detector)
        }
    }
}
