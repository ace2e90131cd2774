/*
 * Keeps the state of a suspended ConsentStore.readState call. On resumption it records the
 * incoming result and calls readState again with itself.
 */
package app.setup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConsentStore this$0;

    public ResultContinuation(ConsentStore consentStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = consentStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Passing this continuation back lets readState pick up its saved label and result.
        return this.this$0.readState(this);
    }
}
