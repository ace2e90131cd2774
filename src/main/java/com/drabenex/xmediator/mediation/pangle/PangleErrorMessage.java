/*
 * Produces, on invoke(), one of several values built from a Pangle error code and message. Kinds 0
 * to 4 give fixed-format strings for initialization and interstitial load failures. Kinds 5 and 6
 * give the results of ErrorFormatter.formatError and XbDispatcher.keyChangedLogMessage, and every
 * other kind gives a new DigitsState, so callers of this Object-returning invoke() must not assume
 * a String.
 */
package com.drabenex.xmediator.mediation.pangle;

import com.weldedor.android.xmediator.core.internal.ErrorFormatter;
import com.weldedor.android.xmediator.core.internal.XbDispatcher;

import kotlin.jvm.functions.Function0;

import verification.DigitsState;

public final class PangleErrorMessage implements Function0 {
    // Selects which value invoke() builds from the code and message.
    public final int kind;
    public final int code;
    public final String message;

    public PangleErrorMessage(int code, String message, int kind) {
        this.kind = kind;
        this.code = code;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 give the same initialization text, and kinds 2 to 4 give the same
        // interstitial text. For example, kind 3, code 20 and message "timeout" give
        // "Interstitial: load fail Code: 20 Message: timeout".
        switch (this.kind) {
            case 0:
                return "Initialization: error " + this.code + " msg " + this.message;
            case 1:
                return "Initialization: error " + this.code + " msg " + this.message;
            case 2:
                return "Interstitial: load fail Code: " + this.code + " Message: " + this.message;
            case 3:
                return "Interstitial: load fail Code: " + this.code + " Message: " + this.message;
            case 4:
                return "Interstitial: load fail Code: " + this.code + " Message: " + this.message;
            case 5:
                return ErrorFormatter.formatError(this.code, this.message);
            case 6:
                return XbDispatcher.keyChangedLogMessage(this.message, this.code);
            default:
                return new DigitsState(this.message, this.code);
        }
    }

    /**
     * Sets the same fields as the other constructor with code and message swapped in the parameter
     * list, so either order builds an identical object.
     */
    public PangleErrorMessage(String message, int code, int kind) {
        this.kind = kind;
        this.message = message;
        this.code = code;
    }
}
