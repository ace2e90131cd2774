/*
 * Produces log lines for Fyber ad spot callbacks such as collapse, resize, expand, click,
 * dismissal and reward, each identified by the spot's requested id. Several ids share text: 1 and
 * 8, 3 and 10, 5 and 11, and 6 and 7 each return identical messages.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import kotlin.jvm.functions.Function0;

public final class InneractiveSpotLogMessages implements Function0 {
    public final int $id;
    /**
     * Must be non-null; every branch calls at least one getter on it.
     */
    public final InneractiveAdSpot spot;

    public InneractiveSpotLogMessages(InneractiveAdSpot inneractiveAdSpot, int i) {
        this.$id = i;
        this.spot = inneractiveAdSpot;
    }

    @Override
    public final Object invoke() {
        // Copied to a local once, and each branch then queries its getters, so the ids are read
        // fresh on every invoke.
        InneractiveAdSpot inneractiveAdSpot = this.spot;
        switch (this.$id) {
            case 0:
                return "onAdCollapsed: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 1:
                return "onAdWillCloseInternalBrowser: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 2:
                return "onAdResized: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 3:
                return "onAdWillOpenExternalApp: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 4:
                return "onAdExpanded: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 5:
                return "onAdClicked: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 6:
                // The ready-request message is one of only two that also report
                // getLocalUniqueId(), so it can be matched with the reward message for the same
                // spot.
                return "onInneractiveSuccessfulAdRequest: spot ready | requestId ->  " + inneractiveAdSpot.getRequestedSpotId()
                        + " | localId ->  " + inneractiveAdSpot.getLocalUniqueId();
            case 7:
                return "onInneractiveSuccessfulAdRequest: spot ready | requestId ->  " + inneractiveAdSpot.getRequestedSpotId()
                        + " | localId ->  " + inneractiveAdSpot.getLocalUniqueId();
            case 8:
                return "onAdWillCloseInternalBrowser: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 9:
                return "onAdDismissed: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 10:
                return "onAdWillOpenExternalApp: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 11:
                return "onAdClicked: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            // Any id outside 0 to 11 returns the reward message, for example id 12.
            default:
                return "onAdRewarded: requestId ->  " + inneractiveAdSpot.getRequestedSpotId() + " | localId ->  "
                        + inneractiveAdSpot.getLocalUniqueId();
        }
    }
}
