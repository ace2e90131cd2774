/*
 * Produces log lines for the Fyber fullscreen adapter, naming the call being made and the spot id
 * read from the adapter's params when invoke runs.
 */
package com.drabenex.xmediator.mediation.fyber;

import kotlin.jvm.functions.Function0;

public final class FullscreenLogMessages implements Function0 {
    public final int $id;
    /**
     * Held by reference so spotId is looked up fresh on every invoke.
     */
    public final FyberFullscreenAdapter adapter;

    public FullscreenLogMessages(FyberFullscreenAdapter fyberFullscreenAdapter, int i) {
        this.$id = i;
        this.adapter = fyberFullscreenAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return "call onLoad: spotId -> " + this.adapter.params.spotId;
            case 1:
                return "call onShowed: spotId -> " + this.adapter.params.spotId;
            case 2:
                return "call onDestroy: spotId -> " + this.adapter.params.spotId;
            // Ids other than 0 to 2 all give the isReady message, for example id 3.
            default:
                return "call isReady: spotId -> " + this.adapter.params.spotId;
        }
    }
}
