/*
 * Stores two ints and an Exception and, on invoke, passes them in that order to
 * RequestDispatcher.retryMessage for index 0 or to InitializationRetrier.retryAttemptMessage for
 * any other index.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class IntExceptionDispatchThunk implements Function0 {
    public final Exception error;
    public final int first;
    public final int index;
    public final int second;

    /**
     * The selector index comes last, after the two ints and the exception, so mixing up the int
     * parameters silently changes which value each message method receives.
     */
    public IntExceptionDispatchThunk(int i, int i2, Exception exc, int i3) {
        this.index = i3;
        this.first = i;
        this.second = i2;
        this.error = exc;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return RequestDispatcher.retryMessage(this.first, this.second, this.error);
            default:
                return InitializationRetrier.retryAttemptMessage(this.first, this.second, this.error);
        }
    }
}
