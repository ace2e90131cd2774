/*
 * Builds the failed-request log line for a Fyber ad spot from the spot and the
 * InneractiveErrorCode it holds. Both branches yield identical text.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import kotlin.jvm.functions.Function0;

public final class RequestFailedLogMessages implements Function0 {
    public final int $id;
    public final InneractiveAdSpot $spot;
    /**
     * Must be non-null, as must the value its getMetricable() returns, because name() is called on
     * each.
     */
    public final InneractiveErrorCode $code;

    public RequestFailedLogMessages(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode, int i) {
        this.$id = i;
        this.$spot = inneractiveAdSpot;
        this.$code = inneractiveErrorCode;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                // Reports the error twice: first the code's own enum name, then a slash and the
                // enum name of its getMetricable() value, after the spot's requested id.
                return "onInneractiveFailedAdRequest: requestId ->  " + this.$spot.getRequestedSpotId() + " | error ->  " + this.$code.name()
                        + "/" + this.$code.getMetricable().name();
            default:
                return "onInneractiveFailedAdRequest: requestId ->  " + this.$spot.getRequestedSpotId() + " | error ->  " + this.$code.name()
                        + "/" + this.$code.getMetricable().name();
        }
    }
}
