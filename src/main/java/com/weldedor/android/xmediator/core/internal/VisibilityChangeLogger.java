/*
 * Logs each combined visibility boolean of the banner lifecycle flow at debug level under the
 * banner debug tag. It is the onEach step placed before distinctUntilChanged in
 * BannerLifecycleInitializeAction, so it also sees repeated values. create and invoke each build a
 * fresh instance holding the boolean. invokeSuspend logs it and returns Unit without suspending,
 * and onEach passes the value on unchanged.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import androidx.media3.extractor.text.cea.CeaHelpers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.banner.BannerLifecycleHandler$initialize$2$2", f = "BannerLifecycleHandler.kt", l = {}, m = "invokeSuspend", v = 2)
public final class VisibilityChangeLogger extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    // Value for this run, set by create or invoke before invokeSuspend reads it.
    public boolean visible;

    public VisibilityChangeLogger(Continuation<? super VisibilityChangeLogger> completion) {
        super(2, (Continuation) completion);
    }

    // Passes the fixed prefix and the boolean to CeaHelpers.appendBoolean and returns its result.
    public static final String visibilityMessage(boolean visible) {
        return CeaHelpers.appendBoolean("Banner lifecycle handler - Received visibility change: ", visible);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        VisibilityChangeLogger logger = new VisibilityChangeLogger((Continuation) completion);
        logger.visible = ((Boolean) value).booleanValue();
        return logger;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object continuation) {
        Boolean visible = (Boolean) value;
        // A null value throws NullPointerException here, before anything is logged.
        visible.getClass();
        Continuation completion = (Continuation) continuation;
        VisibilityChangeLogger logger = new VisibilityChangeLogger(completion);
        logger.visible = visible.booleanValue();
        return logger.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        boolean isVisible = this.visible;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String tag = BannerDebugTags.bannerDebugTag;
        companion.getClass();
        // Uses the same banner debug tag as BannerErrorLogger, but at debug level rather than
        // error level.
        logger.debug_brL6HTI(BannerDebugTags.bannerDebugTag, new DeferredBooleanCall(isVisible, 1));
        return Unit.INSTANCE;
    }
}
