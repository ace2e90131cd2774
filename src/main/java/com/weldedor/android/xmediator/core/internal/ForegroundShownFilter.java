/*
 * Reduces the latest app lifecycle state and banner view state to one boolean. It is true only
 * when the app is in Foreground and the view is Shown. It serves as the transform given to combine
 * in BannerLifecycleInitializeAction. invoke builds a fresh instance for each pair, stores both
 * values and runs invokeSuspend. invokeSuspend compares them by identity with the two constants
 * and returns a boxed Boolean without suspending.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.banner.BannerLifecycleHandler$initialize$2$1", f = "BannerLifecycleHandler.kt", l = {}, m = "invokeSuspend", v = 2)
public final class ForegroundShownFilter extends SuspendLambda implements Function3 {
    // Set by invoke together with viewState, and read only by invokeSuspend.
    public AppLifecycleState foreground;
    public ViewState viewState;

    public ForegroundShownFilter(Continuation<? super ForegroundShownFilter> completion) {
        super(3, (Continuation) completion);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object stateValue, Object viewStateValue, Object continuation) {
        AppLifecycleState state = (AppLifecycleState) stateValue;
        ViewState viewState = (ViewState) viewStateValue;
        Continuation completion = (Continuation) continuation;
        ForegroundShownFilter filter = new ForegroundShownFilter(completion);
        filter.foreground = state;
        filter.viewState = viewState;
        return filter.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        AppLifecycleState state = this.foreground;
        ViewState viewState = this.viewState;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Foreground with Shown gives true. Foreground with any other view state gives false, and
        // so does a null state.
        return state == AppLifecycleState.Foreground && viewState == ViewState.Shown;
    }
}
