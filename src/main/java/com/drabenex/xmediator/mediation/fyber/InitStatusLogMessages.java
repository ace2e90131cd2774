/*
 * Formats the Fyber initialization status for logging, with id 0 used for a plain status line and
 * any other id for an error line.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import kotlin.jvm.functions.Function0;

public final class InitStatusLogMessages implements Function0 {
    public final int $id;
    public final OnFyberMarketplaceInitializedListener.FyberInitStatus $status;

    public InitStatusLogMessages(OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus, int i) {
        this.$id = i;
        this.$status = fyberInitStatus;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return "Initialization: " + this.$status.name();
            // Any id but 0 inserts "error" before the status name; the status itself is printed by
            // its enum name in both branches.
            default:
                return "Initialization: error " + this.$status.name();
        }
    }
}
