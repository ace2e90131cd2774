/*
 * Pauses or resumes a MetricSnapshotScheduler for each VisibilityState it receives, as a
 * two-argument suspending lambda. Each call to invoke builds a fresh instance through create,
 * which stores the state in exposure, and then runs invokeSuspend on it at once. invokeSuspend
 * maps the state's ordinal through WhenMappings: a mapped value of 1 calls pauseUpdates, and every
 * other value calls resumeUpdates. It then returns Unit.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler$startUpdatingSnapshots$1", f = "MetricSnapshotScheduler.kt", l = {}, m = "invokeSuspend", v = 2)
public final class MetricSnapshotUpdateLambda extends SuspendLambda implements Function2<VisibilityState, Continuation<? super Unit>, Object> {
    // Holds the state given to create; invokeSuspend casts it back to VisibilityState, so anything
    // else stored here throws ClassCastException.
    public Object exposure;
    public final MetricSnapshotScheduler scheduler;

    public MetricSnapshotUpdateLambda(MetricSnapshotScheduler scheduler, Continuation<? super MetricSnapshotUpdateLambda> completion) {
        // The 2 is the arity: a state and a continuation.
        super(2, (Continuation) completion);
        this.scheduler = scheduler;
    }

    @Override
    public final Continuation<Unit> create(Object exposure, Continuation<?> completion) {
        MetricSnapshotUpdateLambda lambda = new MetricSnapshotUpdateLambda(this.scheduler, (Continuation) completion);
        lambda.exposure = exposure;
        return lambda;
    }

    @Override
    public final Object invoke(VisibilityState state, Continuation<? super Unit> completion) {
        // A new instance per call gives every state its own exposure field, so separate calls do
        // not overwrite each other's state.
        return ((MetricSnapshotUpdateLambda) create(state, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        VisibilityState state = (VisibilityState) this.exposure;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Wd.q.h0(result);
        int mapped = WhenMappings.$SwitchMap$com$weldedor$android$xmediator$core$internal$VisibilityState[state.ordinal()];
        MetricSnapshotScheduler scheduler = this.scheduler;
        switch (mapped) {
            case 1:
                scheduler.pauseUpdates();
                break;
            default:
                scheduler.resumeUpdates();
                break;
        }
        return Unit.INSTANCE;
    }

    public static final class WhenMappings {
        /**
         * Indexed by VisibilityState ordinal; only slot 1 holds 1 and the rest stay 0, so only the
         * constant with ordinal 1 pauses updates, and ordinal 0, for example, maps to 0 and
         * resumes them.
         */
        public static final int[] $SwitchMap$com$weldedor$android$xmediator$core$internal$VisibilityState;

        static {
            // Sized to the number of constants, so every ordinal is a valid index.
            int[] mapping = new int[VisibilityState.values().length];
            try {
                mapping[1] = 1;
            } catch (NoSuchFieldError ignored) {}
            $SwitchMap$com$weldedor$android$xmediator$core$internal$VisibilityState = mapping;
        }
    }
}
