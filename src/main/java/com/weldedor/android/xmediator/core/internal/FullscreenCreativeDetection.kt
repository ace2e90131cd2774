/*
 * Inspects an Activity's root view for an ad creative: it logs which ad is being checked, then
 * runs JSON detection and WebView detection on that view, each only when its toggle is on.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal suspend fun Activity.runFullscreenCreativeDetection(detector: CreativeDetector) {
    // window can be null, so a missing root view ends the call with a warning and neither detector
    // runs.
    val rootView = window?.decorView?.rootView
    if (rootView == null) {
        XMediatorLogger.warning(Category(CreativeDetector.creativeDetectorTag)) { detector.log("No root view found") }
        return
    }

    XMediatorLogger.info(Category(CreativeDetector.creativeDetectorTag)) {
        detector.log("Detecting for ${detector.adInfo.adType}-${detector.adInfo.placementId}," +
            " class ${rootView.javaClass.simpleName}" +
            ", iid: ${detector.adInfo.instanceId}")
    }

    if (XMediatorToggles.fullscreenCreativeDetectorJson) {
        XMediatorLogger.info(Category(CreativeDetector.creativeDetectorTag)) {
            detector.log("Will detect json")
        }
        detector.detectCreative(rootView)
    }

    // Not exclusive with the JSON pass: with both toggles on, the same root view goes through both
    // detectors, JSON first.
    if (XMediatorToggles.fullscreenCreativeDetectorWebView) {
        XMediatorLogger.info(Category(CreativeDetector.creativeDetectorTag)) {
            detector.log("Will detect WebView")
        }
        detector.detectInView(rootView)
    }
}
