/*
 * Holds SDK-wide settings in static state: one lazily built privacy manager and a switch for
 * child-directed treatment.
 */
package com.tappx.sdk.android;

import android.content.Context;

import com.tappx.ads.PrivacyFlag;

/**
 * Entry point for the SDK-wide settings.
 */
public final class Tappx {
    private static volatile TappxPrivacyManager privacyManager;

    private Tappx() {
    }

    public static TappxPrivacyManager getPrivacyManager(Context context) {
        // Double-checked locking on a volatile field builds the manager once; later calls return
        // that instance whatever context they pass.
        if (privacyManager == null) {
            synchronized (Tappx.class) {
                if (privacyManager == null) {
                    privacyManager = new TappxPrivacyManager(context);
                }
            }
        }
        return privacyManager;
    }

    /**
     * Marks every later request as child-directed (COPPA) or not.
     */
    public static void setCoppaCompliance(Context context, boolean enabled) {
        PrivacyFlag.PrivacyFlagStore.getInstance(context).setEnabled(enabled);
    }
}
