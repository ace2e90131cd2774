/*
 * A suspendable action that destroys one Loadable and reports success with Unit. create and invoke
 * each build a fresh copy bound to the same loadable and the given continuation; invoke then runs
 * invokeSuspend on that copy at once, ignoring the scope it was given. invokeSuspend first hands
 * its input to Wd.q.h0, then destroys the loadable and wraps Unit as a success.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderDefault$destroyAdapter$2", f = "AdapterLoaderDefault.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DestroyAdapterAction extends Vb.j implements Function2<nc.G_2, Tb.c<? super Either.Success>, Object> {
    public final Loadable $loadable;

    public DestroyAdapterAction(Loadable loadable, Tb.c<? super DestroyAdapterAction> c1) {
        super(2, (Tb.c) c1);
        this.$loadable = loadable;
    }

    @Override
    public final Tb.c<Unit> create(Object obj, Tb.c<?> c1) {
        return new DestroyAdapterAction(this.$loadable, (Tb.c) c1);
    }

    @Override
    public final Object invoke(nc.G_2 scope, Tb.c<? super Either.Success> c1) {
        return new DestroyAdapterAction(this.$loadable, (Tb.c) c1).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Wd.q.h0(obj);
        // destroy runs before the success value is built, so an exception thrown here propagates
        // instead of producing a success.
        this.$loadable.destroy();
        return EitherKt.success(Unit.INSTANCE);
    }
}
