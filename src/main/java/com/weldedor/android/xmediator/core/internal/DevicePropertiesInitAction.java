/*
 * Suspendable action that passes the Application to init on every SessionTracker in
 * ProviderRegistry.trackers. create and invoke each build a fresh instance bound to the same
 * application. invokeSuspend does all the work in one pass without suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Vb.e(c = "com.drabenex.android.xmediator.device_properties.DeviceProperties$initialize$2", f = "DeviceProperties.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DevicePropertiesInitAction extends Vb.j implements Function2<nc.G_2, Tb.c<? super Unit>, Object> {
    public final Application application;

    public DevicePropertiesInitAction(Application application, Tb.c<? super DevicePropertiesInitAction> continuation) {
        super(2, (Tb.c) continuation);
        this.application = application;
    }

    @Override
    public final Tb.c<Unit> create(Object obj, Tb.c<?> continuation) {
        return new DevicePropertiesInitAction(this.application, (Tb.c) continuation);
    }

    @Override
    public final Object invoke(nc.G_2 scope, Tb.c<? super Unit> continuation) {
        return new DevicePropertiesInitAction(this.application, (Tb.c) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ub.a_2 coroutineState = Ub.a_2.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, so no tracker is initialized after a failure.
        ResultKt.throwOnFailure(obj);
        Iterable trackers = ProviderRegistry.trackers;
        Application application = this.application;
        // Trackers are initialized in the registry's iteration order; if one init throws, the rest
        // are skipped and the exception propagates.
        for (SessionTracker tracker : (Iterable<SessionTracker>) trackers) {
            tracker.init(application);
        }
        return Unit.INSTANCE;
    }
}
