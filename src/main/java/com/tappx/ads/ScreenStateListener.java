/*
 * Forwards each device screen on/off change straight to the owning AdLoader3's setScreenOn, with
 * no filtering of repeated values.
 */
package com.tappx.ads;

public final class ScreenStateListener implements ScreenStateMonitor.ScreenStateObserver {

    public final AdLoader3 owner;

    public ScreenStateListener(AdLoader3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onDeviceScreenStateChanged(boolean screenOn) {
        owner.setScreenOn(screenOn);
    }
}
