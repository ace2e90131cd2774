/*
 * Checks the wrapped preconditions in list order and stops at the first one that is not met.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

/**
 * 所有条件都满足时才允许流程继续。AND 语义，空列表默认为 true。
 */
class CompositePrecondition(
    private val preconditions: List<ReviewGatingPrecondition>,
) : ReviewGatingPrecondition {
    override fun isMet(): Boolean = preconditions.all { it.isMet() }
}
