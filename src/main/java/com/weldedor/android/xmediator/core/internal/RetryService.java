/*
 * Keeps a thread-safe queue of Timer2 retries and ties them to app visibility. The constructor
 * starts collecting the visibility flow on an IO-dispatched supervisor scope, and each emission
 * either pauses or resumes every queued timer. Going to background disables each timer and cancels
 * its job. Coming back re-enables each timer and reschedules, from its remaining milliseconds and
 * stored task, any timer without an active job. A second, main-dispatched scope is exposed as a
 * field, and onError is only stored here.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RetryService {
    @Nullable
    public final Function1<String, Unit> onError;
    @NotNull
    public final CopyOnWriteArrayList<Timer2> retryQueue;
    @NotNull
    public final CoroutineScope scope;

    public RetryService(@NotNull AppVisibilityMonitor appVisibilityMonitor, @NotNull LazyDependencies dispatchers,
            @Nullable Function1<? super String, Unit> onError) {
        this.onError = (Function1<String, Unit>) onError;
        retryQueue = new CopyOnWriteArrayList<>();
        // A supervisor job keeps a failing child from cancelling the scope or its other children.
        // This job is not kept in a field, so nothing in this class stops the collection.
        CompletableJob collectorJob = SupervisorKt.SupervisorJob(null);
        CoroutineScope collectorScope = CoroutineScopeKt.CoroutineScope(
                CoroutineContext.DefaultImpls.plus((CoroutineContext) dispatchers.ioLazy.getValue(), collectorJob));
        CompletableJob scopeJob = SupervisorKt.SupervisorJob(null);
        // No coroutine is launched on this main-dispatched scope in the constructor.
        scope = CoroutineScopeKt.CoroutineScope(
                CoroutineContext.DefaultImpls.plus((CoroutineContext) dispatchers.mainLazy.getValue(), scopeJob));
        Flow visibilityFlow = appVisibilityMonitor.visibilityFlow;

        // Pauses every pending retry while the app is in background and resumes them once it is back.
        @DebugMetadata(c = "com.drabenex.xmediator.core.domain.buffer.RetryService$1", f = "RetryService.kt", l = {}, m = "invokeSuspend", v = 2)
        final class OnVisibilityChange extends SuspendLambda implements Function2<Object, Object, Object> {
            public Object state;

            public OnVisibilityChange(Continuation<? super OnVisibilityChange> continuation) {
                super(2, (Continuation) continuation);
            }

            // create and invoke both put the emitted value into state on a fresh instance, so each
            // emission runs with its own visibility value.
            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                OnVisibilityChange change = new OnVisibilityChange((Continuation) continuation);
                change.state = value;
                return (Continuation) change;
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                AppVisibility appState = (AppVisibility) value;
                Continuation completion = (Continuation) continuation;
                OnVisibilityChange change = new OnVisibilityChange(completion);
                change.state = appState;
                return change.invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                AppVisibility currentState = (AppVisibility) state;
                // Rethrows a failed resumption before any timer is touched.
                ResultKt.throwOnFailure(result);
                AppVisibility background = AppVisibility.Background;
                CopyOnWriteArrayList<Timer2> retryQueue = RetryService.this.retryQueue;
                // Only Background pauses; every other visibility value takes the resume branch.
                if (currentState == background) {
                    for (Timer2 timer : retryQueue) {
                        // enabled is cleared first, so a timer counts as paused even when it has
                        // no job to cancel.
                        timer.enabled = false;
                        Job job = timer.job;
                        if (job != null) {
                            job.cancel(null);
                        }
                    }
                } else {
                    for (Timer2 timer : retryQueue) {
                        timer.enabled = true;
                        Job job = timer.job;
                        // A timer whose job is still active is left alone, so repeated foreground
                        // emissions do not schedule it twice.
                        if (job != null && job.isActive()) {
                            continue;
                        }
                        Function1 task = timer.task;
                        // A timer with no task stays enabled but idle. Example: if remainingMillis
                        // holds 3000, schedule is called with 3000 and the stored task.
                        if (task != null) {
                            timer.schedule(timer.remainingMillis.get(), task);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
        OnVisibilityChange onVisibilityChange = new OnVisibilityChange(null);
        // onEach runs the handler for every emission, and launchIn starts collecting in the IO
        // scope at once.
        FlowKt.launchIn(FlowKt.onEach(visibilityFlow, onVisibilityChange), collectorScope);
    }
}
