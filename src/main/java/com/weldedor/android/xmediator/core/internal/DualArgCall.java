/*
 * Carries a MetricCondition and a Metric and passes both, in that order, to one of three static
 * methods on invoke. Index 0 uses ImpressionsMetricCalculator, 1 PurchasesMetricCalculator, and 2
 * or any other value PropertiesMetricsProvider.describeMetricsResult.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DualArgCall implements Function0 {
    public final int caseIndex;
    public final MetricCondition first;
    public final Metric second;

    public DualArgCall(MetricCondition metricCondition, Metric metric, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = metricCondition;
        this.second = metric;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ImpressionsMetricCalculator.resultMessage(this.first, this.second);
            case 1:
                return PurchasesMetricCalculator.returnedMetricMessage(this.first, this.second);
            default:
                return PropertiesMetricsProvider.describeMetricsResult(this.first, this.second);
        }
    }
}
