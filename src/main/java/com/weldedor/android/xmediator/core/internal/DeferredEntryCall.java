/*
 * Wraps a Durations.Duration so that mapping it through AdCallbackMapper waits until invoke; the
 * selector decides between the main mapper and the Fallback mapper.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

public final class DeferredEntryCall implements Function0 {
    public final int selector;
    public final Durations.Duration entry;

    public DeferredEntryCall(Durations.Duration entry, int selector) {
        this.selector = selector;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        // 0 maps with mapDuration; any other value uses Fallback.mapDurationAlt on the same entry.
        switch (selector) {
            case 0:
                return AdCallbackMapper.mapDuration(entry);
            default:
                return AdCallbackMapper.Fallback.mapDurationAlt(entry);
        }
    }
}
