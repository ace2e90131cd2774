/*
 * Continuation for LoadingState.writeLoop. Five untyped slots, two ByteBuffers and one boolean
 * hold the loop's values between suspensions.
 */
package app.codec;

import coroutines.Continuation2;
import coroutineimpl.ContinuationImpl;

import java.nio.ByteBuffer;

public final class WriteLoopState extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public ByteBuffer L$5;
    public ByteBuffer L$6;
    public boolean Z$0;
    public int label;

    public Object result;

    public WriteLoopState(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the sign bit set, writeLoop treats the call below as a resumption and takes its
        // state from this object rather than from the null and false arguments.
        this.label |= Integer.MIN_VALUE;
        return LoadingState.writeLoop(null, null, false, null, this);
    }
}
