/*
 * Binds a Metric to an EvaluationContext so a message is built only when needed. Index 0 hands
 * both to PurchasesMetricCalculator.noReportMessage; every other index hands them, in the same
 * order, to SegmentationSessionMetricCalculator.noReportFoundMessage.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class MetricContextCall implements Function0 {
    public final int caseIndex;
    public final Metric first;
    public final EvaluationContext second;

    public MetricContextCall(Metric metric, EvaluationContext evaluationContext, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = metric;
        this.second = evaluationContext;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return PurchasesMetricCalculator.noReportMessage(this.first, this.second);
            default:
                return SegmentationSessionMetricCalculator.noReportFoundMessage(this.first, this.second);
        }
    }
}
