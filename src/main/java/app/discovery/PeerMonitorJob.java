package app.discovery;

import app.util2.AppUtils;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import rc.n1_2;

public final class PeerMonitorJob extends Vb.j implements Function2 {
    public Object L$0;
    public final PeerConnection this$0;

    public PeerMonitorJob(PeerConnection peerConnection, Tb.c continuation2) {
        super(2, continuation2);
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((PeerMonitorJob) create(coroutineScope, (Tb.c) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation2) {
        PeerMonitorJob peerMonitorJob = new PeerMonitorJob(this.this$0, continuation2);
        peerMonitorJob.L$0 = obj;
        return peerMonitorJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        nc.G_2 coroutineScope2 = (nc.G_2) this.L$0;
        Wd.q.h0(obj);
        PeerConnection peerConnection = this.this$0;
        Socket socket = peerConnection.socket;
        n1_2 pinState = peerConnection.pinState;
        if (socket == null) {
            return Unit.INSTANCE;
        }
        InputStream inputStream2 = peerConnection.inputStream;
        if (inputStream2 == null) {
            return Unit.INSTANCE;
        }
        byte[] bArr = new byte[1];
        try {
            socket.setKeepAlive(true);
            ce.c.a.b("Peer disconnect monitor started");
            // Короткий таймаут чтения позволяет периодически проверять, активна ли корутина.
            while (AppUtils.isScopeActive(coroutineScope2) && pinState.getValue() != null) {
                try {
                    socket.setSoTimeout(1000);
                    if (inputStream2.read(bArr) < 0) {
                        ce.c.a.c("Peer closed the connection (EOF)");
                        peerConnection.startServer();
                        return Unit.INSTANCE;
                    }
                    ce.c.a.h("Peer disconnect monitor received unexpected data \u2014 stopping monitor");
                    return Unit.INSTANCE;
                } catch (SocketTimeoutException unused) {
                }
            }
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e2) {
            if (pinState.getValue() != null) {
                ce.c.a.d(e2, "Peer disconnect monitor detected connection loss");
                peerConnection.startServer();
            }
        } finally {
            try {
                Socket socket2 = peerConnection.socket;
                if (socket2 != null) {
                    socket2.setSoTimeout(0);
                }
            } catch (Exception unused2) {
            }
            ce.c.a.b("Peer disconnect monitor stopped");
        }
        return Unit.INSTANCE;
    }
}
