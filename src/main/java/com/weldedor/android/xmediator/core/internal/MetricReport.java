package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds purchase stats entries; toString labels it PurchasesStatsReport.
 */
public final class MetricReport {
    public final @NotNull List<MetricEntry> purchases;

    public MetricReport(@NotNull List<MetricEntry> purchases) {
        // getClass() throws NullPointerException on a null list before the field is set.
        purchases.getClass();
        this.purchases = purchases;
    }

    @Override
    public final @NotNull String toString() {
        return ToStringHelper.appendAndClose(new StringBuilder("PurchasesStatsReport(purchases="), this.purchases, ')');
    }
}
