package app.discovery;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import rc.n1_2;

public final class PinReadJob extends Vb.j implements Function2 {
    public final PeerConnection this$0;

    public PinReadJob(PeerConnection peerConnection, Tb.c continuation2) {
        super(2, continuation2);
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((PinReadJob) create(coroutineScope, (Tb.c) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Tb.c create(Object obj, Tb.c continuation2) {
        return new PinReadJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        PeerConnection peerConnection = this.this$0;
        Wd.q.h0(obj);
        try {
            InputStream inputStream = peerConnection.inputStream;
            if (inputStream != null) {
                byte[] bArr = new byte[1024];
                int i2 = inputStream.read(bArr);
                if (i2 > 0) {
                    if (new String(bArr, 0, i2, Charsets.UTF_8).equals("PIN_CONFIRMED")) {
                        n1_2 runningState = peerConnection.runningState;
                        do {
                            value = runningState.getValue();
                            ((Boolean) value).booleanValue();
                        } while (!runningState.i(value, Boolean.TRUE));
                        ce.c.a.c("PIN confirmed by peer");
                        peerConnection.stop();
                        peerConnection.connectionJob = nc.J_2.D(peerConnection.scope, null, null, new PeerMonitorJob(peerConnection, null), 3);
                    }
                } else {
                    ce.c.a.c("No data received or connection closed");
                    peerConnection.startServer();
                }
            }
        } catch (IOException e) {
            ce.c.a.c("Error reading PIN confirmation: " + e.getMessage());
            peerConnection.localState.k(null, new InternalNonEmptyInvalidDesc("Failed to read PIN confirmation: " + e.getMessage()));
            peerConnection.startServer();
        }
        return Unit.INSTANCE;
    }
}
