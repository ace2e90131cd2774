/*
 * Keeps a start and an end long and passes them, start first, to
 * PurchaseEventServiceImpl.rangeReportMessage for index 0 or to
 * PurchasesStatsRepository.reportRangeLogMessage for any other index.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class ReportRangeLogSupplier implements Function0 {
    public final long end;
    public final int index;
    public final long start;

    /**
     * The two longs come before the selector, so swapping them at a call site swaps start and end.
     */
    public ReportRangeLogSupplier(long j, long j2, int i) {
        this.index = i;
        this.start = j;
        this.end = j2;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return PurchaseEventServiceImpl.rangeReportMessage(this.start, this.end);
            default:
                return PurchasesStatsRepository.reportRangeLogMessage(this.start, this.end);
        }
    }
}
