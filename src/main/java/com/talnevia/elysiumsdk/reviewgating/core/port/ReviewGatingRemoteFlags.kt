/*
 * Exposes one boolean query that takes no arguments.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

/** 远程开关端口。 */
interface ReviewGatingRemoteFlags {
    fun isReviewPromptEnabled(): Boolean
}
