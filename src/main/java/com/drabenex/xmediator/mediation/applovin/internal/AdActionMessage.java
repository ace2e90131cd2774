/*
 * Lazily builds a log message about an app-open adapter: the int code given at construction picks
 * a suffix, and invoke() puts owner.describe() in front of it.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdActionMessage implements Function0 {
    public final int eventType;
    public final AppOpenAdapter2 owner;

    public AdActionMessage(AppOpenAdapter2 appOpenAdapter2, int eventType) {
        this.eventType = eventType;
        this.owner = appOpenAdapter2;
    }

    @Override
    public final Object invoke() {
        switch (this.eventType) {
            case 0:
                return this.owner.describe() + " - disable auto retry";
            case 1:
                return this.owner.describe() + " onAdDisplayed";
            case 2:
                return this.owner.describe() + " onAdHidden";
            // Any code other than 0, 1 or 2 gives the click message.
            default:
                return this.owner.describe() + " onAdClicked";
        }
    }
}
