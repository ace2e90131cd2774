package app.discovery;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import app.model.ConnectedDevice;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import nc.J0_2;
import rc.n1_2;

/**
 * Закрывает соединение с устройством: отменяет задачу, сбрасывает состояние,
 * закрывает сокет и потоки.
 */
public final class CloseConnectionJob extends Vb.j implements Function2 {
    public final PeerConnection this$0;

    public CloseConnectionJob(PeerConnection peerConnection, Tb.c continuation2) {
        super(2, continuation2);
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((CloseConnectionJob) create(coroutineScope, (Tb.c) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation2) {
        return new CloseConnectionJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        InputStream inputStream;
        OutputStream outputStream;
        PeerConnection peerConnection = this.this$0;
        Wd.q.h0(obj);
        try {
            J0_2 job = peerConnection.connectionJob;
            n1_2 pinState = peerConnection.pinState;
            if (job != null) {
                job.cancel((java.util.concurrent.CancellationException) null);
            }
            peerConnection.connectionJob = null;
            peerConnection.localState.j(IdleState.INSTANCE);
            peerConnection.runningState.k(null, Boolean.FALSE);
            ConnectedDevice cd = (ConnectedDevice) pinState.getValue();
            if (cd != null) {
                String hostAddress = cd.address.getHostAddress();
                ce.c.a.c("Closing connection to " + (hostAddress == null ? "" : hostAddress));
            }
            do {
                value = pinState.getValue();
            } while (!pinState.i(value, null));
            try {
                Socket socket = peerConnection.socket;
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                ce.c.a.c("Error closing client socket: " + e.getMessage());
            } finally {
                peerConnection.socket = null;
            }
            try {
                inputStream = peerConnection.inputStream;
                if (inputStream != null) {
                    inputStream.close();
                }
                outputStream = peerConnection.outputStream;
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                ce.c.a.c("Error closing streams: " + e2.getMessage());
            } finally {
                peerConnection.inputStream = null;
                peerConnection.outputStream = null;
            }
            ce.c.a.c("Connection closed");
            if (!(Boolean) peerConnection.discovery.state.enabled.getValue()) {
                peerConnection.stopServer();
            }
        } catch (Exception e3) {
            ce.c.a.c(androidx.core.content.b.k(e3, new StringBuilder("Error in closeConnection: ")));
        }
        return Unit.INSTANCE;
    }
}
