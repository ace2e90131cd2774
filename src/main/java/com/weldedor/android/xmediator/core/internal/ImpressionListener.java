package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.ImpressionData;

import org.jetbrains.annotations.NotNull;

/**
 * Receives one callback per ad impression; the argument is never null.
 */
public interface ImpressionListener {
    /**
     * Notifies an ad impression.
     *
     * @param impressionData impression data with information about the notified impression.
     */
    void notifyImpression(@NotNull ImpressionData impressionData);
}
