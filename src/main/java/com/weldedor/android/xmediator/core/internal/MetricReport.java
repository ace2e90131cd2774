/*
 * Immutable wrapper around a list of purchase stats. The constructor rejects null with
 * NullPointerException, and toString embeds the list's own text, for example
 * MetricReport(purchases=[]).
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds purchase stats entries; toString labels it MetricReport.
 */
public final class MetricReport {
    public final @NotNull List<PurchaseStats> purchases;

    public MetricReport(@NotNull List<PurchaseStats> purchases) {
        purchases.getClass();
        this.purchases = purchases;
    }

    @Override
    public final @NotNull String toString() {
        return new StringBuilder("MetricReport(purchases=").append(this.purchases).append(')').toString();
    }
}
