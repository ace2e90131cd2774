/*
 * Turns an ad-quality block record into an expiration notice: the block reason becomes a
 * BlockedByAdQuality reason, and the block extras are copied through Kotlin's toMap, or left null
 * when the record has none.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason;

import java.util.Map;

public abstract class AdQualityExpirations {
    public static final AdapterExpirationInfo toExpirationInfo(AdQualityAdBlockedInfo adBlockedInfo) {
        Map<String, Object> extras;
        return new AdapterExpirationInfo(new ExpirationReason.BlockedByAdQuality(adBlockedInfo.getReason()),
                (extras = adBlockedInfo.getExtras()) != null ? kotlin.collections.MapsKt.toMap(extras) : null);
    }
}
