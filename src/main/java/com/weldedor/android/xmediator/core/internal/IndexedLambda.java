/*
 * Coroutine body that destroys the ad held by one ResolvedAd when launched in a scope; each run
 * works on a fresh copy bound to the caller's continuation.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheServiceDefault$destroyAds$1$1", f = "AdCacheServiceDefault.kt", l = {}, m = "invokeSuspend", v = 2)
public final class IndexedLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ResolvedAd instance;

    public IndexedLambda(ResolvedAd resolvedAd, Continuation<? super IndexedLambda> continuation) {
        super(2, (Continuation) continuation);
        this.instance = resolvedAd;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies only the ResolvedAd reference, so every copy destroys the same ad.
        return new IndexedLambda(this.instance, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Runs the body directly with Unit as the resumed value. The body has no suspension point,
        // so it finishes in one step and returns Unit.
        return new IndexedLambda(this.instance, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Wd.q.h0(obj);
        this.instance.ad.destroy();
        return Unit.INSTANCE;
    }
}
