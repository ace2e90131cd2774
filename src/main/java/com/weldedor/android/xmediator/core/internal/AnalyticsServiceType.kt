/*
 * A one-value enum: MMP is its only constant, so any branch on it has one case.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * The kinds of third-party analytics service whose events MmpEventFilter filters by their
 * allowed_events lists; MMP is the measurement partner of TPIServiceProvider.
 */
enum class AnalyticsServiceType {
    MMP,
}
