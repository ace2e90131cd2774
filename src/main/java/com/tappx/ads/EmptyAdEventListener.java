/*
 * No-op AdEventListener whose callbacks all ignore their arguments, usable wherever a listener is
 * required but no reaction is wanted; subclasses can override only the callbacks they need.
 */
package com.tappx.ads;

import android.view.View;

public class EmptyAdEventListener implements AdEventListener {
    @Override // com.tappx.ads.AdEventListener
    public void onAdCompleted() {
    }

    @Override // com.tappx.ads.AdEventListener
    public void onAdError(TrackingEvent result) {
    }

    @Override // com.tappx.ads.AdEventListener
    public void onAdPaused() {
    }

    @Override // com.tappx.ads.AdEventListener
    public void onAdStarted() {
    }

    @Override // com.tappx.ads.AdEventListener
    public void onVolumeChanged(float volume) {
    }

    @Override // com.tappx.ads.AdEventListener
    public void onViewAttached(View view, FriendlyObstructionType controlReasons) {
    }
}
