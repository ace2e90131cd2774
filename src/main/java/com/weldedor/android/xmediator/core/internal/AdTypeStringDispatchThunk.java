/*
 * Packs an ad type and a string into a no-argument Kotlin function whose invoke forwards both to
 * one of two static methods, picked by the index fixed at construction: index 0 selects
 * NotInitializedCappingChecker, and every other value selects CappedStrategy.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.jvm.functions.Function0;

public final class AdTypeStringDispatchThunk implements Function0 {
    public final AdType adType;
    public final int index;
    public final String name;

    public AdTypeStringDispatchThunk(AdType adType2, String str, int i) {
        this.index = i;
        this.adType = adType2;
        this.name = str;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return NotInitializedCappingChecker.notInitializedMessage(this.adType, this.name);
            default:
                return CappedStrategy.cappedMessage(this.adType, this.name);
        }
    }
}
