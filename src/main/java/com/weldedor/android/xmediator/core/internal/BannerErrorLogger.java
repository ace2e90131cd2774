/*
 * Logs errors raised by the banner resume/pause flow. BannerLifecycleInitializeAction passes it as
 * the handler to ErrorHandlingFlow, and it receives the flow collector and the throwable. invoke
 * builds a fresh instance for each error, stores the throwable in the error field and runs
 * invokeSuspend at once. invokeSuspend logs the error at error level under the banner debug tag
 * and returns Unit. It does not rethrow and does not emit anything to the collector.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.core.domain.native_.ThrowableMessageInvoker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.FlowCollector;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.banner.BannerLifecycleHandler$initialize$2$4", f = "BannerLifecycleHandler.kt", l = {}, m = "invokeSuspend", v = 2)
public final class BannerErrorLogger extends SuspendLambda implements Function3 {
    // Throwable for this run only. invoke sets it before invokeSuspend reads it.
    public Throwable error;

    public BannerErrorLogger(Continuation<? super BannerErrorLogger> completion) {
        super(3, (Continuation) completion);
    }

    // Builds the fixed prefix followed by the throwable's toString, which for a Throwable is its
    // class name plus any message.
    public static final String errorMessage(Throwable throwable) {
        return "Banner lifecycle handler error: " + throwable;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collectorValue, Object errorValue, Object continuation) {
        FlowCollector collector = (FlowCollector) collectorValue;
        Throwable throwable = (Throwable) errorValue;
        Continuation completion = (Continuation) continuation;
        // A new instance per call keeps each error in its own object, so one error never
        // overwrites another's field.
        BannerErrorLogger logger = new BannerErrorLogger(completion);
        logger.error = throwable;
        return logger.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        Throwable error = this.error;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the resume value is a failure. invoke always passes Unit, so this does
        // not throw on that path.
        ResultKt.throwOnFailure(result);
        XMediatorLogger logger = XMediatorLogger.INSTANCE;
        Category.Companion companion = Category.Companion;
        String tag = BannerDebugTags.bannerDebugTag;
        companion.getClass();
        // The collector argument goes unused, so the flow ends here without a replacement value.
        logger.error_brL6HTI(BannerDebugTags.bannerDebugTag, new ThrowableMessageInvoker(error, 8));
        return Unit.INSTANCE;
    }
}
