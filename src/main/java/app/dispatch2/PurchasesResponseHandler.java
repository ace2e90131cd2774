/*
 * Receives a Play Billing purchases query result and hands it, together with a stored Ah owner and
 * Function1, to a static Ah method. Kind 0 routes to Ah.b and any other value to Ah.a, with owner,
 * function, BillingResult and purchase list passed in that order.
 */
package app.dispatch2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.Ah;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function1 function;
    public final /* synthetic */ Ah owner;

    public /* synthetic */ PurchasesResponseHandler(int kind, Ah owner, Function1 function) {
        this.kind = kind;
        this.owner = owner;
        this.function = function;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        switch (this.kind) {
            case 0:
                Ah.b(this.owner, this.function, billingResult, list);
                return;
            default:
                Ah.a(this.owner, this.function, billingResult, list);
                return;
        }
    }
}
