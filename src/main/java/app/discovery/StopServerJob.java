/*
 * Shuts down the listening side of a PeerConnection: it sets active to false, closes and nulls
 * serverSocket, and moves localState from listening to idle. Only a ListeningState is replaced, so
 * any other state set elsewhere is left as it is. A null serverSocket is skipped, so running the
 * job twice does no extra work. If close throws, the catch only logs the error: serverSocket keeps
 * its old value and localState is not changed.
 */
package app.discovery;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import timber.log.Timber;
import java.io.IOException;
import java.net.ServerSocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StopServerJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PeerConnection this$0;

    public StopServerJob(PeerConnection peerConnection, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((StopServerJob) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new StopServerJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PeerConnection peerConnection = this.this$0;
        ResultKt.throwOnFailure(obj);
        try {
            // active is cleared first, before the close that may throw, so it is false even when
            // closing fails.
            peerConnection.active = false;
            MutableStateFlow localState = peerConnection.localState;
            ServerSocket serverSocket = peerConnection.serverSocket;
            if (serverSocket != null) {
                serverSocket.close();
            }
            peerConnection.serverSocket = null;
            Timber.i("Server stopped");
            if (localState.getValue() instanceof ListeningState) {
                localState.setValue(IdleState.INSTANCE);
            }
        } catch (IOException e) {
            Timber.i("Error stopping server: " + e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
