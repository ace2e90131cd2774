/*
 * Formats the log line for a Fyber Inneractive ad that has entered an error state, using the
 * AdDisplayError it holds.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import kotlin.jvm.functions.Function0;

public final class DisplayErrorLogMessages implements Function0 {
    public final int $id;
    /**
     * Read on every invoke and must be non-null, since its message getters are called directly.
     */
    public final InneractiveUnitController.AdDisplayError $error;

    public DisplayErrorLogMessages(InneractiveUnitController.AdDisplayError adDisplayError, int i) {
        this.$id = i;
        this.$error = adDisplayError;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return "onAdEnteredErrorState: error " + this.$error.getMessage();
            // Every id other than 0 takes the longer form. It treats the display error as a
            // Throwable and joins its message, its localized message and its stack trace with
            // slashes.
            default:
                {
                    Throwable error = this.$error;
                    return "onAdEnteredErrorState: error " + error.getMessage() + "/" + error.getLocalizedMessage() + "/"
                            + error.getStackTrace();
                }
        }
    }
}
