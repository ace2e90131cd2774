/*
 * Declares one launch call that reports its outcome through a ReviewLauncherCallback.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

import android.app.Activity

/** 原生应用内评价弹窗抽象。 */
interface NativeReviewLauncher {
    fun launch(activity: Activity, callback: ReviewLauncherCallback)
}
