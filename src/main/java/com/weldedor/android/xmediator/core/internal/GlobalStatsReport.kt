/*
 * Wraps the lifetime stats in a report type, with a nested Trigger enum whose only value is
 * SDK_EVENT.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * The SDK's lifetime stats as a waterfall request carries them; the trigger tells what the report
 * is made for (an SDK event also refreshes the stored last-activity time).
 */
internal data class GlobalStatsReport(
    val lifetime: LifetimeStatsReport,
) {
    enum class Trigger {
        SDK_EVENT,
    }
}
