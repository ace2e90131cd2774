package app.discovery;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StartSessionJob extends Vb.j implements Function2 {
    public Object L$0;
    public final PeerConnection this$0;

    public StartSessionJob(PeerConnection peerConnection, Tb.c continuation2) {
        super(2, continuation2);
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((StartSessionJob) create(coroutineScope, (Tb.c) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation2) {
        StartSessionJob startSessionJob = new StartSessionJob(this.this$0, continuation2);
        startSessionJob.L$0 = obj;
        return startSessionJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        nc.G_2 coroutineScope = (nc.G_2) this.L$0;
        Wd.q.h0(obj);
        PeerConnection peerConnection = this.this$0;
        nc.J_2.D(coroutineScope, null, null, new ObserveStateJob(peerConnection, null), 3);
        nc.J_2.D(coroutineScope, null, null, new LoggingInterceptor(peerConnection, null), 3);
        return Unit.INSTANCE;
    }
}
