/*
 * Resume point for LoadingState.compressLoop, which receives this object as its continuation. It
 * holds the channel, the progress check, the deflater and the buffer between suspensions.
 */
package app.codec;

import io.ktor.utils.io.Q_2;

import java.nio.ByteBuffer;
import java.util.zip.Deflater;

import kotlin.jvm.functions.Function0;

import coroutines.Continuation2;
import coroutineimpl.ContinuationImpl;

public final class CompressLoopState extends ContinuationImpl {
    public int label;

    public Object result;

    public CompressLoopState(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption. The nulls passed below
        // are therefore not the loop's real arguments; its state lives in this object.
        this.label |= Integer.MIN_VALUE;
        return LoadingState.compressLoop(null, null, null, null, this);
    }

    public Q_2 channel;
    public Function0 progress;
    public Deflater deflater;
    public ByteBuffer buffer;
}
