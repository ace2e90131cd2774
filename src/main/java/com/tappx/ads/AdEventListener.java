/*
 * Callback contract for ad playback events: completion, errors, pause, start, volume changes and
 * attached overlay views.
 */
package com.tappx.ads;

import android.view.View;

public interface AdEventListener {
    void onAdCompleted();

    void onAdError(TrackingEvent trackingEvent);

    void onAdPaused();

    void onAdStarted();

    void onVolumeChanged(float f);

    void onViewAttached(View view, FriendlyObstructionType friendlyObstructionType);
}
