/*
 * A mostly write-only state port; only the shown flag is read back.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

/** 状态持久化端口。 */
interface ReviewGatingStorage {
    fun isPromptShown(): Boolean
    fun markPromptShown(timestampMs: Long)
    fun saveLastRating(rating: Int)
    fun markNativeLaunched()
}
