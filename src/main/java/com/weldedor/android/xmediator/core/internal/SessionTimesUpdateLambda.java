package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Pauses session-time updates in one visibility state and resumes them in every other state.
 */
@DebugMetadata(c = "com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService$startUpdatingSessionTimes$1", f = "DefaultSegmentationSessionService.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SessionTimesUpdateLambda extends SuspendLambda implements Function2<VisibilityState, Continuation<? super Unit>, Object> {
    public Object value;
    public final SegmentationSessionService service;

    public SessionTimesUpdateLambda(SegmentationSessionService service, Continuation<? super SessionTimesUpdateLambda> completion) {
        // Arity 2 matches Function2: the visibility state plus the continuation.
        super(2, (Continuation) completion);
        this.service = service;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SessionTimesUpdateLambda lambda = new SessionTimesUpdateLambda(this.service, (Continuation) completion);
        // The state is stored on the new instance, so each invocation works on its own copy.
        lambda.value = value;
        return lambda;
    }

    @Override
    public final Object invoke(VisibilityState state, Continuation<? super Unit> completion) {
        return ((SessionTimesUpdateLambda) create(state, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        VisibilityState state = (VisibilityState) this.value;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if result is a failure; this body never suspends.
        Wd.q.h0(result);
        // The lookup maps an enum ordinal to a branch number; unmapped ordinals read 0 and take
        // the default branch.
        int mapped = WhenMappings.$SwitchMap$com$weldedor$android$xmediator$core$internal$VisibilityState[state.ordinal()];
        SegmentationSessionService service = this.service;
        switch (mapped) {
            // Only ordinal 1 is mapped to 1, so only that state pauses updates.
            case 1:
                service.pauseUpdates();
                break;
            default:
                service.resumeUpdates();
                break;
        }
        return Unit.INSTANCE;
    }

    public static final class WhenMappings {
        public static final int[] $SwitchMap$com$weldedor$android$xmediator$core$internal$VisibilityState;

        static {
            int[] mapping = new int[VisibilityState.values().length];
            try {
                // The catch keeps class loading working if the enum constant is absent at runtime.
                mapping[1] = 1;
            } catch (NoSuchFieldError ignored) {}
            $SwitchMap$com$weldedor$android$xmediator$core$internal$VisibilityState = mapping;
        }
    }
}
