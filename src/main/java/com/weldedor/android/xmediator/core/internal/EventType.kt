/*
 * Maps each tracked event kind to its wire string, and fromValue does the reverse lookup by
 * scanning every entry.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * The kinds of event the SDK tracks. value is the code the running SDK sends each one under (the
 * "type" of an event in a batch) and the one the backend's events config (sampling lists, batch
 * triggers) names it by.
 */
internal enum class EventType(val value: String) {
    InitializationStarted("initialization_started"),
    InitializationCompleted("initialization_completed"),
    InitializationCompletedWithError("initialization_completed_with_error"),
    /**
     * Here the wire string differs from the constant's name, so lookups must go through value and
     * not through name.
     */
    MatchedRequest("loaded"),
    UnmatchedRequest("unmatched_request"),
    Impression("impression"),
    ImpressionError("show_failed"),
    Clicked("clicked"),
    EarnedReward("earned_reward"),
    Closed("dismissed"),
    AppEvent("app_event"),
    AdOpportunity("ad_opportunity"),
    Plugin("plugin"),
    ;

    companion object {
        /** The type sent under this code, or null for a code this SDK does not know. */
        fun fromValue(value: String): EventType? = values().firstOrNull { it.value == value }
    }
}
