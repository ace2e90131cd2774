/*
 * Wraps the detector's missing-show handler as a no-argument function value.
 */
package com.weldedor.android.xmediator.core.internal

internal class MissingShowDetectionAction(private val scope: MissingCloseDetector) : () -> Unit {
	override fun invoke() {
		scope.handleMissingShowDetection()
	}
}
