/*
 * Continuation for LoadingState.runStep that stores one int, the last result and the resume label
 * between suspensions.
 */
package app.codec;

import coroutines.Continuation2;
import coroutineimpl.ContinuationImpl;

public final class ResumableStepA extends ContinuationImpl {
    public int I$0;
    public Object result;
    public int label;

    public ResumableStepA(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit set on label signals a resumption, so the four null arguments passed here
        // are not runStep's real input.
        this.label |= Integer.MIN_VALUE;
        return LoadingState.runStep(null, null, null, null, this);
    }
}
