/*
 * Reads and writes one boolean under a fixed key in the given SharedPreferences; a key that was
 * never written reads as false.
 */
package com.tappx.ads;

import android.content.SharedPreferences;

/**
 * Stores the LPM flag in shared preferences.
 */
public class LpmPreferences {

    private final SharedPreferences preferences;

    public LpmPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isLpmEnabled() {
        return preferences.getBoolean("lpm_CqTMzoSbpAZNwvelQJVh", false);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously.
     */
    public void setLpmEnabled(boolean lpmEnabled) {
        preferences.edit().putBoolean("lpm_CqTMzoSbpAZNwvelQJVh", lpmEnabled).apply();
    }
}
