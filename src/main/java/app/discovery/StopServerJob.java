package app.discovery;

import java.io.IOException;
import java.net.ServerSocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import rc.n1_2;

public final class StopServerJob extends Vb.j implements Function2 {
    public final PeerConnection this$0;

    public StopServerJob(PeerConnection peerConnection, Tb.c continuation2) {
        super(2, continuation2);
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((StopServerJob) create(coroutineScope, (Tb.c) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation2) {
        return new StopServerJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PeerConnection peerConnection = this.this$0;
        Wd.q.h0(obj);
        try {
            peerConnection.active = false;
            n1_2 localState = peerConnection.localState;
            ServerSocket serverSocket = peerConnection.serverSocket;
            if (serverSocket != null) {
                serverSocket.close();
            }
            peerConnection.serverSocket = null;
            ce.c.a.c("Server stopped");
            if (localState.getValue() instanceof CardIcons) {
                localState.j(IdleState.INSTANCE);
            }
        } catch (IOException e) {
            ce.c.a.c("Error stopping server: " + e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
