/*
 * Supplies text about an ad impression lazily, as a Kotlin Function0 holding an
 * AdapterImpressionInfo and a selector. A selector of 0 gives the IafStaticHelper log message and
 * any other value gives the FullscreenAdNotifier impression tag.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.weldedor.android.xmediator.core.internal.FullscreenAdNotifier;

import kotlin.jvm.functions.Function0;

public final class ImpressionInfoFunction implements Function0<Object> {
    public final AdapterImpressionInfo info;
    /**
     * Only 0 is special; every other value, including negatives, selects the tag.
     */
    public final int selector;

    /**
     * The arguments are ordered info first and selector second.
     */
    public ImpressionInfoFunction(AdapterImpressionInfo adapterImpressionInfo, int selector) {
        this.selector = selector;
        this.info = adapterImpressionInfo;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: return IafStaticHelper.impressionLogMessage(info);
            default: return FullscreenAdNotifier.impressionTag(info);
        }
    }
}
