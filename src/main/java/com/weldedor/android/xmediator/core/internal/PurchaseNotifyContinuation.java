/*
 * Saves the suspended state of PurchaseNotifier.notifyPurchase in two object slots, the label and
 * the last result. invokeSuspend stores the result, sets bit 31 of label, and calls notifyPurchase
 * again with a null first argument and this object.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Vb.e(c = "com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseNotifierService", f = "PurchaseNotifierService.kt", l = {21, 21, 23}, m = "notify", v = 2)
public final class PurchaseNotifyContinuation extends Vb.c {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final PurchaseNotifier service;

    public PurchaseNotifyContinuation(PurchaseNotifier purchaseNotifier, Vb.c continuation) {
        super(continuation);
        this.service = purchaseNotifier;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.notifyPurchase(null, this);
    }
}
