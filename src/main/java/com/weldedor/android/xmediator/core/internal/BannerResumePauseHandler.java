/*
 * Applies one visibility value to a banner: true calls resume and false calls pause. It is the
 * onEach step after distinctUntilChanged in BannerLifecycleInitializeAction, so consecutive calls
 * never repeat the same value. create and invoke each build a fresh instance holding the banner
 * and the boolean. invokeSuspend acts on it and returns Unit without suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.Banner;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.banner.BannerLifecycleHandler$initialize$2$3", f = "BannerLifecycleHandler.kt", l = {}, m = "invokeSuspend", v = 2)
public final class BannerResumePauseHandler extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    // Boolean for this run, copied in by create or invoke before invokeSuspend reads it.
    public boolean visible;
    public final Banner banner;

    public BannerResumePauseHandler(Banner banner, Continuation<? super BannerResumePauseHandler> completion) {
        super(2, (Continuation) completion);
        this.banner = banner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        BannerResumePauseHandler handler = new BannerResumePauseHandler(banner, (Continuation) completion);
        handler.visible = ((Boolean) value).booleanValue();
        return handler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        Boolean visible = (Boolean) value;
        // A null value throws NullPointerException here, before the banner is touched.
        visible.getClass();
        Continuation completion = (Continuation) continuation;
        BannerResumePauseHandler handler = new BannerResumePauseHandler(banner, completion);
        handler.visible = visible.booleanValue();
        return handler.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        boolean isVisible = this.visible;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Banner banner = this.banner;
        // For example, when the banner becomes shown in the foreground, true arrives and resumes
        // it. When the app leaves the foreground, false arrives and pauses it.
        if (isVisible) {
            banner.resume();
        } else {
            banner.pause();
        }
        return Unit.INSTANCE;
    }
}
