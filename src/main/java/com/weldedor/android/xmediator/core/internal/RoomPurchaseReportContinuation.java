/*
 * Holds the suspended state of RoomPurchaseRepository.getReport, which saves no locals here: only
 * the resumed value and the label survive a suspension.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = 57, m = "getReport", v = 2)
public final class RoomPurchaseReportContinuation extends ContinuationImpl {

    public Object result;

    public int label;
    public final RoomPurchaseRepository repository;

    public RoomPurchaseReportContinuation(RoomPurchaseRepository roomPurchaseRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = roomPurchaseRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume, getReport is called again with this object as its continuation, after the top
        // bit of label has been set.
        return this.repository.getReport(0L, 0L, this);
    }
}
