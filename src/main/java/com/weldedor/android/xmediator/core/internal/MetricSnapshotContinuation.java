/*
 * Saves the state of a suspended metric snapshot so the snapshotter can continue it when resumed.
 * The calculator and input fields keep values needed after the suspension point, and each resume
 * calls snapshot again with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricCalculatorSnapshotter", f = "MetricCalculatorSnapshotter.kt", l = 38, m = "snapshot", v = 2)
public final class MetricSnapshotContinuation extends ContinuationImpl {
    public int label;
    public Metric calculator;
    public Object input;
    public Object result;
    public final MetricCalculatorSnapshotter snapshotter;

    public MetricSnapshotContinuation(MetricCalculatorSnapshotter metricCalculatorSnapshotter, ContinuationImpl continuation) {
        super(continuation);
        this.snapshotter = metricCalculatorSnapshotter;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended frame.
        this.label |= Integer.MIN_VALUE;
        // Both arguments are passed as null, so only this object carries state into the resumed
        // call.
        return this.snapshotter.snapshot(null, null, this);
    }
}
