/*
 * Routes each app, purchase and ad-opportunity event to one of two listeners, choosing again on
 * every call from the useFirst supplier. Both listeners are created lazily on first use and then
 * reused: one is an UninitializedEventTracker, and the other comes from secondFactory.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;
import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.drabenex.xmediator.core.api.entities.PurchaseEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SwitchingEventHandler implements AppEventListener {
    @NotNull
    public final Function0<Boolean> useFirst;
    @NotNull
    public final Function0<AppEventListener> secondFactory;
    @NotNull
    public final Lazy first;
    @NotNull
    public final Lazy second;

    public SwitchingEventHandler(@NotNull Function0<Boolean> useFirst, @NotNull Function0<? extends AppEventListener> secondFactory) {
        this.useFirst = useFirst;
        this.secondFactory = (Function0<AppEventListener>) secondFactory;
        // Kotlin's default lazy is synchronized, so each factory runs at most once even if events
        // arrive from several threads, and neither runs until an event selects it.
        this.first = LazyKt.lazy(SwitchingEventHandler::createDefaultHandler);
        this.second = LazyKt.lazy(() -> resolveSecond(this));
    }

    public static final UninitializedEventTracker createDefaultHandler() {
        return new UninitializedEventTracker();
    }

    public static final AppEventListener resolveSecond(SwitchingEventHandler switchingEventHandler) {
        return (AppEventListener) switchingEventHandler.secondFactory.invoke();
    }

    /**
     * A true result from useFirst sends the event to the secondFactory listener, and false sends
     * it to the UninitializedEventTracker; the other two handlers make the same choice.
     */
    @Override
    public void onAdOpportunity(@NotNull AdOpportunityEvent adOpportunityEvent) {
        (((Boolean) this.useFirst.invoke()).booleanValue() ? (AppEventListener) this.second.getValue() : (AppEventListener) this.first.getValue()).onAdOpportunity(adOpportunityEvent);
    }

    @Override
    public void onAppEvent(@NotNull AppEvent appEvent) {
        (((Boolean) this.useFirst.invoke()).booleanValue() ? (AppEventListener) this.second.getValue() : (AppEventListener) this.first.getValue()).onAppEvent(appEvent);
    }

    @Override
    public void onPurchase(@NotNull PurchaseEvent purchaseEvent) {
        (((Boolean) this.useFirst.invoke()).booleanValue() ? (AppEventListener) this.second.getValue() : (AppEventListener) this.first.getValue()).onPurchase(purchaseEvent);
    }
}
