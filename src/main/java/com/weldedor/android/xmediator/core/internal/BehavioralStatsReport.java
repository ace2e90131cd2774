/*
 * Immutable Java holder of two final, non-null reports, one of session stats and one of purchases.
 * It defines no equals or hashCode, so two instances holding the same reports are still unequal.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs the session stats report with the purchases stats report for one behavioral stats report.
 */
public final class BehavioralStatsReport {

    @NotNull
    public final SessionStatsReport sessionReport;

    @NotNull
    public final MetricReport purchasesReport;

    public BehavioralStatsReport(@NotNull SessionStatsReport sessionReport, @NotNull MetricReport purchasesReport) {
        this.sessionReport = sessionReport;
        this.purchasesReport = purchasesReport;
    }

    @Override
    @NotNull
    public final String toString() {
        // The string says BehavioralStatsReport, so log readers should search for that name.
        return "BehavioralStatsReport(sessionReport=" + this.sessionReport + ", purchasesReport=" + this.purchasesReport + ')';
    }
}
