/*
 * Tears down one peer connection as a coroutine body over a shared PeerConnection. It cancels the
 * stored connection job, resets localState to idle and runningState to false, clears pinState,
 * then closes and nulls the socket and both streams. Finally it stops the server when the
 * discovery side is not advertising. The socket and the streams are closed in separate try blocks,
 * so a failure on the socket still lets the streams be closed. An outer catch logs any other
 * exception, so the coroutine always completes with Unit.
 */
package app.discovery;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import timber.log.Timber;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Закрывает соединение с устройством: отменяет задачу, сбрасывает состояние,
 * закрывает сокет и потоки.
 */
public final class CloseConnectionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Connection whose fields this job reads and clears; create passes the same instance to each
     * fresh job.
     */
    public final PeerConnection this$0;

    public CloseConnectionJob(PeerConnection peerConnection, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((CloseConnectionJob) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new CloseConnectionJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        InputStream inputStream;
        OutputStream outputStream;
        PeerConnection peerConnection = this.this$0;
        ResultKt.throwOnFailure(obj);
        try {
            Job job = peerConnection.connectionJob;
            MutableStateFlow pinState = peerConnection.pinState;
            if (job != null) {
                // Cancelling first stops whatever coroutine is stored here, such as the peer
                // monitor launched after PIN confirmation, before its socket is closed under it.
                job.cancel((java.util.concurrent.CancellationException) null);
            }
            peerConnection.connectionJob = null;
            peerConnection.localState.setValue(IdleState.INSTANCE);
            peerConnection.runningState.setValue(Boolean.FALSE);
            // The device is read before pinState is cleared, only so its host address can be
            // logged; a null host address is logged as an empty string.
            ConnectedDevice cd = (ConnectedDevice) pinState.getValue();
            if (cd != null) {
                String hostAddress = cd.getAddress().getHostAddress();
                Timber.i("Closing connection to " + (hostAddress == null ? "" : hostAddress));
            }
            // compareAndSet retry loop: if another thread changes pinState between the read and
            // the write, the loop rereads and tries again until null is stored.
            do {
                value = pinState.getValue();
            } while (!pinState.compareAndSet(value, null));
            try {
                Socket socket = peerConnection.socket;
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Timber.i("Error closing client socket: " + e.getMessage());
            } finally {
                // The field is nulled even when close throws, so later readers of socket get null
                // instead of the old socket.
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
                Timber.i("Error closing streams: " + e2.getMessage());
            } finally {
                peerConnection.inputStream = null;
                peerConnection.outputStream = null;
            }
            Timber.i("Connection closed");
            // The server is stopped only when the discovery manager reports advertising as off;
            // while advertising is on, the server socket is left open.
            if (!(Boolean) peerConnection.discovery.getAdvertisingState().getValue()) {
                peerConnection.stopServer();
            }
        } catch (Exception e3) {
            Timber.i("Error in closeConnection: " + e3.getMessage());
        }
        return Unit.INSTANCE;
    }
}
