/*
 * Continuation for LoadingState.readLoop that keeps the channel between suspensions.
 */
package app.codec;

import io.ktor.utils.io.Q_2;

import coroutines.Continuation2;
import coroutineimpl.ContinuationImpl;

public final class ReadLoopState extends ContinuationImpl {
    public int label;

    public Object result;

    public ReadLoopState(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The flagged label, not the null argument, is how readLoop recognises that it is being
        // resumed through this object.
        this.label |= Integer.MIN_VALUE;
        return LoadingState.readLoop(null, this);
    }

    public Q_2 channel;
}
