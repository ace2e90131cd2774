/*
 * Produces log lines for the Facebook interstitial adapter's load, destroy, show, error, click,
 * dismiss, loaded, displayed and impression events. Each line carries the placement id taken from
 * the adapter's params when invoke runs.
 */
package com.drabenex.xmediator.mediation.facebook;

import common.ComposeNodeHelper;

import kotlin.jvm.functions.Function0;

public final class InterstitialLogMessages implements Function0 {
    public final int $id;
    /**
     * Held by reference so the current placement id is read on every invoke.
     */
    public final FacebookInterstitialAdapter adapter;

    public InterstitialLogMessages(FacebookInterstitialAdapter adapter, int i) {
        this.$id = i;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return "Interstitial call onLoad placement " + adapter.params.getPlacementId();
            case 1:
                return "Interstitial call destroy placement " + adapter.params.getPlacementId();
            case 2:
                return "Interstitial call onShowed placement " + adapter.params.getPlacementId();
            case 3:
                // Id 3 uses ComposeNodeHelper.appendToString to put the placement id between a
                // prefix and the fixed suffix " with fail to show false". This differs from the
                // other cases, which end the line with the id.
                return ComposeNodeHelper.appendToString(new StringBuilder("Interstitial onError placement "), adapter.params.getPlacementId(), " with fail to show false");
            case 4:
                return "Interstitial onAdClicked placement " + adapter.params.getPlacementId();
            case 5:
                return "Interstitial onInterstitialDismissed placement " + adapter.params.getPlacementId();
            case 6:
                return "Interstitial onAdLoaded placement " + adapter.params.getPlacementId();
            case 7:
                return "Interstitial onInterstitialDisplayed placement " + adapter.params.getPlacementId();
            // Any id outside 0 to 7 returns the onLoggingImpression message, for example id 8.
            default:
                return "Interstitial onLoggingImpression placement " + adapter.params.getPlacementId();
        }
    }
}
