/*
 * Starts a session by launching two child coroutines in the scope it receives: one runs
 * ObserveStateJob and the other runs ObserveConnectionJob, both over the same PeerConnection.
 * launch returns at once, so this job finishes right away while both observers keep running.
 * Because they are children of this coroutine's scope, cancelling that scope also cancels them.
 */
package app.discovery;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StartSessionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Scope handed to create; both observers are launched into it.
     */
    public Object L$0;
    public final PeerConnection this$0;

    public StartSessionJob(PeerConnection peerConnection, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((StartSessionJob) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        StartSessionJob startSessionJob = new StartSessionJob(this.this$0, continuation2);
        startSessionJob.L$0 = obj;
        return startSessionJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        ResultKt.throwOnFailure(obj);
        PeerConnection peerConnection = this.this$0;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new ObserveStateJob(peerConnection).run(cont));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new ObserveConnectionJob(peerConnection).run(cont));
        return Unit.INSTANCE;
    }
}
