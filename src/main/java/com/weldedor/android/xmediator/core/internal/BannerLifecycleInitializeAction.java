/*
 * Launches, in the given coroutine scope, a flow that resumes or pauses a banner as app state and
 * banner visibility change. create binds a copy to the scope, and invoke runs that copy's
 * invokeSuspend. The flow combines the owner's app state flow with the banner's being-shown flow
 * through ForegroundShownFilter. VisibilityChangeLogger logs each combined boolean, repeats are
 * dropped, and BannerResumePauseHandler applies each new value. BannerErrorLogger handles errors.
 * The result is the Job of the launched collection, which ends when the scope is cancelled.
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

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.ErrorHandlingFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.banner.BannerLifecycleHandler$initialize$2", f = "BannerLifecycleHandler.kt", l = {}, m = "invokeSuspend", v = 2)
public final class BannerLifecycleInitializeAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Job>, Object> {
    // Scope captured by create. invokeSuspend launches the collection in it, so create must run
    // first.
    public Object scope;
    public final DependencyHolder owner;
    public final Banner banner;

    public BannerLifecycleInitializeAction(DependencyHolder owner, Banner banner, Continuation<? super BannerLifecycleInitializeAction> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public final Continuation<Unit> create(Object scopeValue, Continuation<?> completion) {
        // Each call works on a new instance with the same owner and banner, leaving this one's
        // scope untouched.
        BannerLifecycleInitializeAction action = new BannerLifecycleInitializeAction(owner, banner, (Continuation) completion);
        action.scope = scopeValue;
        return action;
    }

    @Override
    public final Object invoke(Object scopeValue, Object continuation) {
        return ((BannerLifecycleInitializeAction) create((CoroutineScope) scopeValue, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Resumes the banner while the app is in the foreground and the banner is shown, pauses it otherwise
        Flow foregroundFlow = owner.dependency.appStateFlow;
        ViewabilityTarget viewable = banner.getViewable();
        viewable.getClass();
        StateFlow beingShownFlow = viewable.getBeingShownFlow();
        ForegroundShownFilter foregroundFilter = new ForegroundShownFilter(null);
        // combine waits until both flows have emitted, then recomputes on every new value of
        // either. Foreground with Shown gives true, and any other pair gives false.
        Flow combinedFlow = FlowKt.combine(foregroundFlow, beingShownFlow, foregroundFilter);
        VisibilityChangeLogger visibilityLogger = new VisibilityChangeLogger(null);
        // Logging sits before distinctUntilChanged, so repeats are still logged. Values true,
        // true, false are logged three times but reach the handler only as true, then false.
        Flow distinctFlow = FlowKt.distinctUntilChanged(FlowKt.onEach(combinedFlow, visibilityLogger));
        BannerResumePauseHandler resumePauseHandler = new BannerResumePauseHandler(banner, null);
        Flow resumePauseFlow = FlowKt.onEach(distinctFlow, resumePauseHandler);
        BannerErrorLogger errorLogger = new BannerErrorLogger(null);
        // launchIn starts collecting right away and returns the Job, which becomes this lambda's
        // result.
        return FlowKt.launchIn(new ErrorHandlingFlow(resumePauseFlow, errorLogger), coroutineScope);
    }
}
