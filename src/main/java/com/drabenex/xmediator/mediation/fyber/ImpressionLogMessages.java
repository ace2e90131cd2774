/*
 * Builds the impression log line for a Fyber ad spot, combining the requested spot id with the
 * impression data. Both branches return the same text, so the id has no effect on the output.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import kotlin.jvm.functions.Function0;

public final class ImpressionLogMessages implements Function0 {
    public final int $id;
    public final InneractiveAdSpot $spot;
    /**
     * Printed through string concatenation, so its toString() result appears in the message and a
     * null value prints as null.
     */
    public final ImpressionData $impressionData;

    public ImpressionLogMessages(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData, int i) {
        this.$id = i;
        this.$spot = inneractiveAdSpot;
        this.$impressionData = impressionData;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                // The spot must be non-null, because getRequestedSpotId() is called on it during
                // each invoke.
                return "onAdImpression: id ->  " + this.$spot.getRequestedSpotId() + " | ImpressionData ->  " + this.$impressionData;
            default:
                return "onAdImpression: id ->  " + this.$spot.getRequestedSpotId() + " | ImpressionData ->  " + this.$impressionData;
        }
    }
}
