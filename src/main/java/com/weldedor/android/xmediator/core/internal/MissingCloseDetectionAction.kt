package com.weldedor.android.xmediator.core.internal

/**
 * Wraps the detector as a no-argument function, so invoking it runs handleMissingCloseDetection.
 */
internal class MissingCloseDetectionAction(private val detector: MissingCloseDetector) : () -> Unit {

    override fun invoke() {
        detector.handleMissingCloseDetection()
    }
}
