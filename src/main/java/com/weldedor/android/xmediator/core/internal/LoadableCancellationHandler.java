/*
 * Cancellation callback that tears down a Loadable. On any cause, including null, it first clears
 * the load listener, then hands a DestroyLoadableAction to owner.mainThread, so the loadable has
 * no listener by the time destroy is dispatched.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadableCancellationHandler implements Function1<Throwable, Unit> {
    public final Loadable loadable;
    public final AdapterLoader2 owner;

    public LoadableCancellationHandler( Loadable loadable, AdapterLoader2 owner) {
        this.loadable = loadable;
        this.owner = owner;
    }

    @Override
    public final Unit invoke( Throwable cause ) {
        this.loadable.setLoadListener(null);
        DestroyLoadableAction destroyLoadableAction = new DestroyLoadableAction(this.loadable);
        this.owner.mainThread.invoke(destroyLoadableAction);
        return Unit.INSTANCE;
    }
}
