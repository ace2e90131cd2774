package com.weldedor.android.xmediator.core.internal;

import java.util.LinkedHashSet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state for the suspending calculateValue call; the fields carry locals across
 * its suspension points.
 */
@DebugMetadata(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.ImpressionsMetricCalculator", f = "ImpressionsMetricCalculator.kt", l = {69, 70, 71, 72, 73, 74}, m = "calculateMetricValue", v = 2)
public final class ImpressionsMetricCalculatorContinuation extends ContinuationImpl {
    public Object local0;
    public Object local1;
    public Object result;
    public int label;
    public final ImpressionsMetricCalculator calculator;

    public ImpressionsMetricCalculatorContinuation(ImpressionsMetricCalculator impressionsMetricCalculator, ContinuationImpl continuation) {
        super(continuation);
        this.calculator = impressionsMetricCalculator;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit tells calculateValue it is resuming this continuation rather
        // than starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        // The null and placeholder arguments are ignored on resume; the real values come from the
        // saved fields.
        return this.calculator.calculateValue((Metric) null, (LinkedHashSet) null, (ContinuationImpl) this);
    }
}
