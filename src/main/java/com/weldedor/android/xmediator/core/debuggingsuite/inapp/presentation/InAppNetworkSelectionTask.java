/*
 * Produces a message about a selected network only when invoked. The message is either built here
 * or supplied by IntegrationReportActivity.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation;

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus;
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity;

import kotlin.jvm.functions.Function0;

// Shared lambda holder; kind selects which message is built for the network.
public final class InAppNetworkSelectionTask implements Function0 {
    public final int kind;
    public final NetworkStatus.Successful network;

    public InAppNetworkSelectionTask(NetworkStatus.Successful network, int kind) {
        this.kind = kind;
        this.network = network;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The concatenation uses the network's toString, so the text depends on how
                // NetworkStatus.Successful renders itself, and a null network prints "null". Any
                // kind other than 0 uses the report activity's message.
                return "In-App Network Test: Selected network " + this.network;
            default:
                return IntegrationReportActivity.selectedNetworkMessage(this.network);
        }
    }
}
