/*
 * Builds a one-line failure message for creating a Moloco ad when invoke() runs, joining the ad
 * format chosen by kind with the ad unit id, the numeric code and the description.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation;

import kotlin.jvm.functions.Function0;

public final class MolocoCreateFailureMessage implements Function0 {
    // Selects the ad format named in the message: 0 banner, 1 interstitial, otherwise rewarded.
    public final int kind;
    public final String adUnitId;
    public final int code;
    public final String description;

    public MolocoCreateFailureMessage(String adUnitId, int code, String description, int kind) {
        this.kind = kind;
        this.adUnitId = adUnitId;
        this.code = code;
        this.description = description;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1, including negative ones, gets the rewarded text. For
        // example, kind 1, unit "u1", code 3 and description "x" give "Failed to create
        // interstitial: u1 - code: 3 - description: x", and a null id or description prints as
        // null.
        switch (this.kind) {
            case 0:
                return "Failed to create banner: " + this.adUnitId + " - code: " + this.code + " - description: " + this.description;
            case 1:
                return "Failed to create interstitial: " + this.adUnitId + " - code: " + this.code + " - description: " + this.description;
            default:
                return "Failed to create rewarded: " + this.adUnitId + " - code: " + this.code + " - description: " + this.description;
        }
    }
}
