/*
 * Resumption state for RoomPurchaseRepository.getLifetimeReport; it stores only the result and the
 * label, since that method takes no other arguments.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = {81}, m = "getLifetimeReport", v = 2)
public final class GetLifetimeReportContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RoomPurchaseRepository repository;

    public GetLifetimeReportContinuation(RoomPurchaseRepository roomPurchaseRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = roomPurchaseRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flagging label with the sign bit makes getLifetimeReport treat this call as a resume and
        // continue from the saved label rather than starting a new run.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLifetimeReport(this);
    }
}
