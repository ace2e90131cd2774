/*
 * Saves the state of a suspended update of a purchase's USD amount so the repository can continue
 * it when resumed. The purchase id is kept across the suspension point, and each resume calls
 * updatePurchaseUsdAmount again with this object.
 */
package com.weldedor.android.xmediator.core.internal;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = 37, m = "updatePurchaseUsdAmount", v = 2)
public final class UpdatePurchaseUsdAmountContinuation extends ContinuationImpl {
    public int label;
    public String purchaseId;
    public Object result;
    public final RoomPurchaseRepository repository;

    public UpdatePurchaseUsdAmountContinuation(RoomPurchaseRepository roomPurchaseRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = roomPurchaseRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended frame.
        this.label |= Integer.MIN_VALUE;
        // Null and 0.0 are passed as arguments, so only this object carries state into the resumed
        // call.
        return this.repository.updatePurchaseUsdAmount(null, 0.0d, this);
    }
}
