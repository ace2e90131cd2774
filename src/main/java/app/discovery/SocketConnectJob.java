/*
 * Opens a TCP client socket to the resolved host on the connection's port and returns it as the
 * coroutine's result. The Socket constructor both resolves the host and connects, so the call
 * blocks until the connection succeeds or fails. Any failure, including a checked IOException, is
 * rethrown unchanged to whoever awaits this coroutine.
 */
package app.discovery;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.net.Socket;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SocketConnectJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Host string captured from the caller; create copies it into each new instance together with
     * the connection.
     */
    public final String $resolvedHost;
    public final PeerConnection this$0;

    public SocketConnectJob(Continuation continuation2, PeerConnection peerConnection, String str) {
        super(2, continuation2);
        this.$resolvedHost = str;
        this.this$0 = peerConnection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((SocketConnectJob) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new SocketConnectJob(continuation2, this.this$0, this.$resolvedHost);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            return new Socket(this.$resolvedHost, this.this$0.port);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Пробрасывает проверяемое исключение (например, IOException) без объявления в сигнатуре.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
