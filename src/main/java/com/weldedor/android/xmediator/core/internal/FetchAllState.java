/*
 * Holds many fields for ResultRegistry.fetchAll that this class never reads. invokeSuspend records
 * the incoming value in continuationResult, flags labelState and calls fetchAll with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricCalculatorSnapshotter", f = "MetricCalculatorSnapshotter.kt", l = 29, m = "snapshot", v = 2)
public final class FetchAllState extends Vb.c {
    public Object value;
    public Condition snapshotData;
    public Object result;
    public Iterator iterator;
    public Object element;
    public Object key;
    public Object entry;
    public Iterator innerIterator;
    public Object item;
    public EvaluationContext calculator;
    public int count;
    public int index;
    public int total;
    public Object continuationResult;
    public int labelState;
    public final ResultRegistry registry;

    public FetchAllState(ResultRegistry resultRegistry, Vb.c continuation) {
        super(continuation);
        this.registry = resultRegistry;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.continuationResult = obj;
        // Setting the sign bit with Integer.MIN_VALUE keeps the low bits, so a labelState of 2
        // becomes -2147483646.
        this.labelState |= Integer.MIN_VALUE;
        return this.registry.fetchAll(this);
    }
}
