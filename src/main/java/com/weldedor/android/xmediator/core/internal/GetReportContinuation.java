/*
 * Keeps a prefix string, the last incoming value and a label for PurchasesStatsRepository.
 * invokeSuspend records the value, sets the sign bit of labelState and calls findByKey with a null
 * key and this object.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = 69, m = "getReport", v = 2)
public final class GetReportContinuation extends Vb.c {
    public String prefix;
    public Object result;
    public int labelState;
    public final PurchasesStatsRepository repository;

    public GetReportContinuation(PurchasesStatsRepository roomPurchaseRepository, Vb.c continuation) {
        super(continuation);
        this.repository = roomPurchaseRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // For example, a labelState of 0 becomes -2147483648.
        this.labelState |= Integer.MIN_VALUE;
        return this.repository.findByKey((String) null, (Vb.c) this);
    }
}
