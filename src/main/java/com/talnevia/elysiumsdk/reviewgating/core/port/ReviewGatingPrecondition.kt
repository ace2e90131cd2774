package com.talnevia.elysiumsdk.reviewgating.core.port

/**
 * 一条前置条件。返回 true 表示允许继续，false 表示阻止。
 */
interface ReviewGatingPrecondition {
    /**
     * Checked each time the gate is evaluated; true lets the flow continue.
     */
    fun isMet(): Boolean
}
