/*
 * Function0 that puts off building one AdKey message until it is invoked. The kind field picks the
 * builder: 0 for impressions, 1 for purchases, 2 for properties, 3 for the session metric, and the
 * empty ad types message for any other value.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredAdKeyCall implements Function0 {
    public final int kind;
    public final AdKey source;

    public DeferredAdKeyCall(AdKey adKey, int i) {
        this.kind = i;
        this.source = adKey;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ImpressionsMetricCalculator.unhandledMessage(this.source);
            case 1:
                return PurchasesMetricCalculator.unhandledMetricMessage(this.source);
            case 2:
                return PropertiesMetricsProvider.describeUnhandledMetric(this.source);
            case 3:
                return SegmentationSessionMetricCalculator.unhandledMetricMessage(this.source);
            // Any kind other than 0 to 3, such as 4 or -1, ends up here.
            default:
                return SegmentationSessionMetricCalculator.emptyAdTypesMessage(this.source);
        }
    }
}
