/*
 * Waits for the peer's PIN confirmation on an outgoing connection. It makes one read of up to 1024
 * bytes from the input stream, decodes the bytes as UTF-8 and compares them with PIN_CONFIRMED. A
 * match sets runningState to true and calls stop. It then launches a PeerMonitorJob and stores it
 * as connectionJob, so that closing the connection can cancel it. End of stream or an IOException
 * restarts the server through startServer; the IOException case also puts an error carrying the
 * message into localState.
 */
package app.discovery;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import timber.log.Timber;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class PinReadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PeerConnection this$0;

    public PinReadJob(PeerConnection peerConnection, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((PinReadJob) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new PinReadJob(this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        PeerConnection peerConnection = this.this$0;
        ResultKt.throwOnFailure(obj);
        try {
            InputStream inputStream = peerConnection.inputStream;
            if (inputStream != null) {
                // Text other than exactly PIN_CONFIRMED, including PIN_CONFIRMED with extra bytes
                // after it, leaves every state unchanged and simply ends the job.
                byte[] bArr = new byte[1024];
                int i2 = inputStream.read(bArr);
                // read with a non-empty buffer blocks until at least one byte arrives or the
                // stream ends, so the else branch is the -1 end-of-stream case.
                if (i2 > 0) {
                    if (new String(bArr, 0, i2, Charsets.UTF_8).equals("PIN_CONFIRMED")) {
                        MutableStateFlow runningState = peerConnection.runningState;
                        do {
                            value = runningState.getValue();
                            ((Boolean) value).booleanValue();
                        } while (!runningState.compareAndSet(value, Boolean.TRUE));
                        Timber.i("PIN confirmed by peer");
                        peerConnection.stop();
                        peerConnection.connectionJob = BuildersKt.launch(peerConnection.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PeerMonitorJob(peerConnection, null));
                    }
                } else {
                    Timber.i("No data received or connection closed");
                    peerConnection.startServer();
                }
            }
        } catch (IOException e) {
            Timber.i("Error reading PIN confirmation: " + e.getMessage());
            peerConnection.localState.setValue(new Error("Failed to read PIN confirmation: " + e.getMessage()));
            peerConnection.startServer();
        }
        return Unit.INSTANCE;
    }
}
