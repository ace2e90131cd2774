/*
 * Supplies one of two strings held by a MaxAdInspector.AdInfo2 as a deferred value: code 0 returns
 * its json field and any other code returns its html field, both read when invoke() runs rather
 * than at construction.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdErrorSource implements Function0 {
    public final int eventType;
    public final MaxAdInspector.AdInfo2 source;

    public AdErrorSource(MaxAdInspector.AdInfo2 adInfo2, int i) {
        this.eventType = i;
        this.source = adInfo2;
    }

    @Override
    public final Object invoke() {
        MaxAdInspector.AdInfo2 adInfo2 = this.source;
        switch (this.eventType) {
            case 0:
                ActivityCallbacks activityCallbacks = MaxAdInspector.lifecycleCallbacks;
                return adInfo2.json;
            default:
                ActivityCallbacks activityCallbacks2 = MaxAdInspector.lifecycleCallbacks;
                return adInfo2.html;
        }
    }
}
