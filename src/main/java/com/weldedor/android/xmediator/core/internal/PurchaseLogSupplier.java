/*
 * Captures one Purchase and, on invoke, forwards it to one of five static methods on
 * PurchaseTracker, PurchaseEventServiceImpl or PurchasesStatsRepository, picked by the index fixed
 * at construction.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class PurchaseLogSupplier implements Function0 {
    public final int index;
    public final Purchase purchase;

    public PurchaseLogSupplier(Purchase purchase, int i) {
        this.index = i;
        this.purchase = purchase;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 3 are explicit; 4 and every unlisted value go to purchaseUpdatedMessage.
        switch (this.index) {
            case 0:
                return PurchaseTracker.purchaseReceivedMessage(this.purchase);
            case 1:
                return PurchaseTracker.purchaseStoredMessage(this.purchase);
            case 2:
                return PurchaseEventServiceImpl.purchaseEventMessage(this.purchase);
            case 3:
                return PurchasesStatsRepository.purchaseSavedMessage(this.purchase);
            default:
                return PurchasesStatsRepository.purchaseUpdatedMessage(this.purchase);
        }
    }
}
