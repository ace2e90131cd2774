/*
 * One collector class serves two flows, chosen by the type fixed at construction. For the Boolean
 * flow, true launches a StartServerJob in the connection's scope unless serverSocket is already
 * set. For the ConnectionState flow, InputReadyState launches a ReadPinJob, OutgoingConnected
 * launches a PinReadJob, and any other event is ignored. emit does its work by launching
 * coroutines in the connection's scope, never suspends itself, and always returns Unit.
 */
package app.discovery;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;
import timber.log.Timber;
import kotlin.Unit;

/**
 * Принимает значения потоков: при type == 0 включает или выключает сервер,
 * иначе реагирует на события соединения.
 */
public final class StateCollector implements FlowCollector {
    public final int type;
    public final PeerConnection connection;

    public StateCollector(PeerConnection peerConnection, int type) {
        this.type = type;
        this.connection = peerConnection;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation2) {
        switch (type) {
            case 0: {
                // Unboxing assumes the type 0 flow carries non-null Booleans; a null value would
                // throw at this line.
                boolean zBooleanValue = (Boolean) obj;
                PeerConnection peerConnection = this.connection;
                if (zBooleanValue) {
                    if (peerConnection.serverSocket != null) {
                        Timber.d("Server already running");
                    } else {
                        StartServerJob startServerJob = new StartServerJob(peerConnection);
                        BuildersKt.launch(peerConnection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> startServerJob.run(cont));
                    }
                } else if (peerConnection.pinState.getValue() == null && peerConnection.serverSocket != null) {
                    // Reached only when the flow turned false, no device is paired in pinState and
                    // a server socket exists; a paired device keeps the server running.
                    peerConnection.stopServer();
                }
                return Unit.INSTANCE;
            }
            default: {
                ConnectionState event = (ConnectionState) obj;
                PeerConnection peerConnection = this.connection;
                if (event instanceof InputReadyState) {
                    BuildersKt.launch(peerConnection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> {
                        new ReadPinJob(peerConnection).run();
                        return Unit.INSTANCE;
                    });
                } else if (event instanceof OutgoingConnected) {
                    BuildersKt.launch(peerConnection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PinReadJob(peerConnection, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
