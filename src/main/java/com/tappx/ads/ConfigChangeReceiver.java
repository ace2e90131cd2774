/*
 * Watches configuration-change broadcasts and, when the orientation read from the tracker differs
 * from the last one seen, refreshes the tracker's layout and notifies it.
 */
package com.tappx.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConfigChangeReceiver extends BroadcastReceiver {

    public final OrientationTracker owner;
    public Context context;
    /**
     * Starts at -1, so the first change is reported whenever the tracker returns any other value.
     */
    public int lastOrientation = -1;

    public ConfigChangeReceiver(OrientationTracker tracker) {
        owner = tracker;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Tests the context field, not the broadcast's ctx argument, so nothing happens until that
        // field is set.
        if (context == null)
            return;

        if ("android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())) {
            int value = OrientationTracker.getOrientation(owner);
            if (value != lastOrientation) {
                // The layout is refreshed before the new value is saved and before the owner is
                // told.
                OrientationTracker.updateLayout(owner);
                lastOrientation = value;
                owner.onOrientationChanged(value);
            }
        }
    }
}
