/*
 * Continuation that resumes LoadingState.deflateLoop and keeps its deflater and channel between
 * suspensions.
 */
package app.codec;

import io.ktor.utils.io.Q_2;

import java.util.zip.Deflater;

import coroutines.Continuation2;
import coroutineimpl.ContinuationImpl;

public final class DeflateLoopState extends ContinuationImpl {
    public int label;

    public Object result;

    public DeflateLoopState(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The flagged label tells deflateLoop that it is being resumed through this object, so the
        // null arguments are not its real input.
        this.label |= Integer.MIN_VALUE;
        return LoadingState.deflateLoop(null, null, null, this);
    }

    public Deflater deflater;
    public Q_2 channel;
}
