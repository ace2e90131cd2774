/*
 * Pairs a PrebidBidder with an AppConfiguration and, on invoke, passes both to one of two static
 * PrebidBidder methods. Index 0 selects startingLogMessage and every other index selects
 * logPrefix.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class BidderCall implements Function0 {
    public final AppConfiguration argument;
    public final int caseIndex;
    public final PrebidBidder holder;

    /**
     * The bidder comes first and the configuration second, the same order both static methods take
     * them in; the index is last.
     */
    public BidderCall(PrebidBidder prebidBidder, AppConfiguration appConfiguration, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = prebidBidder;
        this.argument = appConfiguration;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return PrebidBidder.startingLogMessage(this.holder, this.argument);
            default:
                return PrebidBidder.logPrefix(this.holder, this.argument);
        }
    }
}
