package app.discovery;

import kotlin.Unit;

/**
 * Принимает значения потоков: при type == 0 включает или выключает сервер,
 * иначе реагирует на события соединения.
 */
public final class StateCollector implements rc.p {
    public final int type;
    public final PeerConnection connection;

    public StateCollector(PeerConnection peerConnection, int type) {
        this.type = type;
        this.connection = peerConnection;
    }

    @Override
    public final Object emit(Object obj, Tb.c continuation2) {
        switch (type) {
            case 0: {
                boolean zBooleanValue = (Boolean) obj;
                PeerConnection peerConnection = this.connection;
                if (zBooleanValue) {
                    if (peerConnection.serverSocket != null) {
                        ce.c.a.b("Server already running");
                    } else {
                        StartServerJob startServerJob = new StartServerJob(peerConnection, null);
                        nc.J_2.D(peerConnection.scope, null, null, startServerJob, 3);
                    }
                } else if (peerConnection.pinState.getValue() == null) {
                    peerConnection.stopServer();
                }
                return Unit.INSTANCE;
            }
            default: {
                PeerEvent event = (PeerEvent) obj;
                PeerConnection peerConnection = this.connection;
                if (event instanceof ConnectEvent) {
                    nc.J_2.D(peerConnection.scope, null, null, new ConnectEventJob(peerConnection, null), 3);
                } else if (event instanceof AwaitPinEvent) {
                    nc.J_2.D(peerConnection.scope, null, null, new PinReadJob(peerConnection, null), 3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
