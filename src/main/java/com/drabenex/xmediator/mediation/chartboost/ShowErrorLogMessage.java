/*
 * Builds the log line for a Chartboost show failure from the ShowError it holds, giving the error
 * code's enum name and the exception's message. Every id returns the same text.
 */
package com.drabenex.xmediator.mediation.chartboost;

import com.chartboost.sdk.events.ShowError;

import kotlin.jvm.functions.Function0;

public final class ShowErrorLogMessage implements Function0 {
    public final int $id;
    /**
     * Must be non-null, along with its code, since both are dereferenced on each invoke without a
     * check.
     */
    public final ShowError error;

    public ShowErrorLogMessage(ShowError error, int i) {
        this.$id = i;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                {
                    Throwable exception = error.getException();
                    // A missing exception is printed as null by the concatenation, so the message
                    // still has a code part and ends in "-> null".
                    return "onFailedToShow: with code " + error.getCode().name() + " -> "
                            + (exception != null ? exception.getMessage() : null);
                }
            case 1:
                {
                    Throwable exception = error.getException();
                    return "onFailedToShow: with code " + error.getCode().name() + " -> "
                            + (exception != null ? exception.getMessage() : null);
                }
            default:
                {
                    Throwable exception = error.getException();
                    return "onFailedToShow: with code " + error.getCode().name() + " -> "
                            + (exception != null ? exception.getMessage() : null);
                }
        }
    }
}
