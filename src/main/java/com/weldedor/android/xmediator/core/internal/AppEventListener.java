/*
 * Declares callbacks for three kinds of app event (ad opportunities, general app events and
 * purchases), each receiving a non-null event.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;
import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.drabenex.xmediator.core.api.entities.PurchaseEvent;

import org.jetbrains.annotations.NotNull;

public interface AppEventListener {
    void onAdOpportunity(@NotNull AdOpportunityEvent adOpportunityEvent);

    void onAppEvent(@NotNull AppEvent appEvent);

    void onPurchase(@NotNull PurchaseEvent purchaseEvent);
}
