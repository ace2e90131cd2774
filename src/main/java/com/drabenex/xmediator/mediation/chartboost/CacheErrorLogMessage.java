/*
 * Builds the log line for a Chartboost cache failure from the CacheError it holds, naming the
 * error code and the exception's message. All three switch branches produce identical text, so the
 * id does not change the output.
 */
package com.drabenex.xmediator.mediation.chartboost;

import com.chartboost.sdk.events.CacheError;

import kotlin.jvm.functions.Function0;

public final class CacheErrorLogMessage implements Function0 {
    public final int $id;
    /**
     * Read on every invoke; it and its getCode() result must be non-null, because name() is called
     * on the code directly.
     */
    public final CacheError error;

    public CacheErrorLogMessage(CacheError error, int i) {
        this.$id = i;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                {
                    Throwable exception = error.getException();
                    // With no exception attached, the conditional yields null and string
                    // concatenation prints it, so the line ends in "-> null".
                    return "onFailedToLoad: with code " + error.getCode().name() + " -> "
                            + (exception != null ? exception.getMessage() : null);
                }
            case 1:
                {
                    Throwable exception = error.getException();
                    return "onFailedToLoad: with code " + error.getCode().name() + " -> "
                            + (exception != null ? exception.getMessage() : null);
                }
            default:
                {
                    Throwable exception = error.getException();
                    return "onFailedToLoad: with code " + error.getCode().name() + " -> "
                            + (exception != null ? exception.getMessage() : null);
                }
        }
    }
}
