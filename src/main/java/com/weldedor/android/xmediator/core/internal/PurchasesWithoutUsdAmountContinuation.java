/*
 * Holds resumption state for a suspended RoomPurchaseRepository.getPurchasesWithoutUsdAmount call.
 * On resumption it stores the delivered value in result, sets the top bit of label while keeping
 * the step bits, and calls the method again with itself.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = {46}, m = "getPurchasesWithoutUsdAmount", v = 2)
public final class PurchasesWithoutUsdAmountContinuation extends Vb.c {
    public Object result;
    public int label;
    public final RoomPurchaseRepository repository;

    public PurchasesWithoutUsdAmountContinuation(RoomPurchaseRepository repository, Vb.c continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.getPurchasesWithoutUsdAmount(this);
    }
}
