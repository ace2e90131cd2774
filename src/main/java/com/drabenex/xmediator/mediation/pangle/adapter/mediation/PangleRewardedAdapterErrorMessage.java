/*
 * Builds, on invoke(), a Pangle rewarded adapter failure line that prefixes the adapter's logTag
 * to the failing step, the code and the message.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import kotlin.jvm.functions.Function0;

public final class PangleRewardedAdapterErrorMessage implements Function0 {
    // 0 builds the earned-reward failure message, otherwise the load failure message.
    public final int kind;
    public final PangleRewardedAdapter adapter;
    public final int code;
    public final String message;

    public PangleRewardedAdapterErrorMessage(PangleRewardedAdapter adapter, int code, String message, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.code = code;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // For example, logTag "Rewarded", code 5, message "no fill" and kind 0 give
                // "Rewarded: earned reward fail Code: 5 Message: no fill". A null message prints
                // as null.
                return this.adapter.logTag + ": earned reward fail Code: " + this.code + " Message: " + this.message;
            default:
                return this.adapter.logTag + ": load fail Code: " + this.code + " Message: " + this.message;
        }
    }
}
