/*
 * Keeps the state of a suspended addPurchase call on the purchases stats repository. Each
 * invokeSuspend stores the value it receives in result, sets the top bit of label and calls
 * addPurchase again on the saved repository.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchaseRepository", f = "RoomPurchaseRepository.kt", l = 20, m = "addPurchase", v = 2)
public final class AddPurchaseContinuation extends Vb.c {
    public ReportedPurchase L$0;
    public Object result;
    public int label;
    public final PurchasesStatsRepository this$0;

    public AddPurchaseContinuation(PurchasesStatsRepository purchasesStatsRepository, Vb.c c1) {
        super(c1);
        this.this$0 = purchasesStatsRepository;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only this object carries the call's state here; the purchase argument is passed as null.
        return this.this$0.addPurchase((ReportedPurchase) null, (Vb.c) this);
    }
}
