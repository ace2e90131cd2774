/*
 * Watches an established peer connection for the peer going away. It polls the socket's input
 * stream with a one-second read timeout, looping while the coroutine is active and pinState holds
 * a device. End of stream, or an I/O failure while a device is still paired, restarts the server
 * through startServer. Any received byte ends the monitor without a restart. On every exit, the
 * finally block sets the socket timeout back to zero, which means no timeout, so later blocking
 * reads on the same socket are unaffected.
 */
package app.discovery;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import timber.log.Timber;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PeerMonitorJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Coroutine scope given to create; invokeSuspend reads it so the loop can test isActive on
     * each turn.
     */
    public Object L$0;
    public final PeerConnection this$0;

    public PeerMonitorJob(PeerConnection peerConnection, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((PeerMonitorJob) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        PeerMonitorJob peerMonitorJob = new PeerMonitorJob(this.this$0, continuation2);
        peerMonitorJob.L$0 = obj;
        return peerMonitorJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope2 = (CoroutineScope) this.L$0;
        ResultKt.throwOnFailure(obj);
        PeerConnection peerConnection = this.this$0;
        Socket socket = peerConnection.socket;
        MutableStateFlow pinState = peerConnection.pinState;
        // Without a socket or an input stream there is nothing to watch, so the job returns at
        // once.
        if (socket == null) {
            return Unit.INSTANCE;
        }
        InputStream inputStream2 = peerConnection.inputStream;
        if (inputStream2 == null) {
            return Unit.INSTANCE;
        }
        // One byte is enough, because the read only has to tell end of stream (-1) apart from
        // incoming data.
        byte[] bArr = new byte[1];
        try {
            socket.setKeepAlive(true);
            Timber.d("Peer disconnect monitor started");
            // Короткий таймаут чтения позволяет периодически проверять, активна ли корутина.
            while (CoroutineScopeKt.isActive(coroutineScope2) && pinState.getValue() != null) {
                try {
                    // A SocketTimeoutException from read only means the peer stayed silent for a
                    // second; it is swallowed below and the loop checks cancellation and pinState
                    // again.
                    socket.setSoTimeout(1000);
                    if (inputStream2.read(bArr) < 0) {
                        Timber.i("Peer closed the connection (EOF)");
                        peerConnection.startServer();
                        return Unit.INSTANCE;
                    }
                    Timber.w("Peer disconnect monitor received unexpected data \u2014 stopping monitor");
                    return Unit.INSTANCE;
                } catch (SocketTimeoutException unused) {
                }
            }
        } catch (CancellationException e) {
            // Cancellation is rethrown so the coroutine ends as cancelled instead of being handled
            // as a lost connection.
            throw e;
        } catch (Exception e2) {
            // If pinState is already null, the pairing was cleared elsewhere, so the failure is
            // ignored and no restart happens.
            if (pinState.getValue() != null) {
                Timber.e(e2, "Peer disconnect monitor detected connection loss");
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
            Timber.d("Peer disconnect monitor stopped");
        }
        return Unit.INSTANCE;
    }
}
