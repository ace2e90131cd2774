/*
 * Produces log lines for the Facebook rewarded adapter's show, error, destroy, load, click,
 * loaded, closed, impression and completion events. Each line includes the placement id read from
 * the adapter's params at invoke time.
 */
package com.drabenex.xmediator.mediation.facebook;

import common.ComposeNodeHelper;

import kotlin.jvm.functions.Function0;

public final class RewardedLogMessages implements Function0 {
    public final int $id;
    /**
     * Held by reference, so a placement id change in the adapter's params shows up in later
     * messages.
     */
    public final FacebookRewardedAdapter adapter;

    public RewardedLogMessages(FacebookRewardedAdapter adapter, int i) {
        this.$id = i;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return "Rewarded call onShowed placement " + adapter.params.getPlacementId();
            case 1:
                // Id 1 places the placement id mid-sentence, followed by the fixed suffix " with
                // show false", through ComposeNodeHelper.appendToString.
                return ComposeNodeHelper.appendToString(new StringBuilder("Rewarded onError placement "), adapter.params.getPlacementId(), " with show false");
            case 2:
                return "Rewarded call destroy placement " + adapter.params.getPlacementId();
            case 3:
                return "Rewarded call onLoad placement " + adapter.params.getPlacementId();
            case 4:
                return "Rewarded onAdClicked placement " + adapter.params.getPlacementId();
            case 5:
                return "Rewarded onAdLoaded placement " + adapter.params.getPlacementId();
            case 6:
                return "Rewarded onRewardedVideoClosed placement " + adapter.params.getPlacementId();
            case 7:
                return "Rewarded onLoggingImpression placement " + adapter.params.getPlacementId();
            // Every id outside 0 to 7 yields the onRewardedVideoCompleted message, for example id
            // 8 or id -1.
            default:
                return "Rewarded onRewardedVideoCompleted placement " + adapter.params.getPlacementId();
        }
    }
}
