/*
 * A single-method port that receives each ReviewGatingEvent to be tracked.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent

/** 分析回调端口。 */
interface ReviewGatingAnalytics {
    fun track(event: ReviewGatingEvent)
}
