/*
 * Stores the app's consent answers in a private SharedPreferences file, one key each, and reads
 * them back; the values survive restarts.
 */
package com.tappx.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Consent the app hands to the SDK; every ad request carries it.
 */
public class TappxPrivacyManager {
    private static final String PREFS = "tappx_privacy";
    private static final String KEY_CONSENT = "personal_info_consent";
    private static final String KEY_GDPR = "gdpr_consent";
    private static final String KEY_USP = "us_privacy";

    private final SharedPreferences preferences;

    TappxPrivacyManager(Context context) {
        // Using the application context keeps the manager from holding on to an activity.
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void grantPersonalInfoConsent() {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        preferences.edit().putBoolean(KEY_CONSENT, true).apply();
    }

    public void denyPersonalInfoConsent() {
        preferences.edit().putBoolean(KEY_CONSENT, false).apply();
    }

    /**
     * Null until the app grants or denies.
     */
    public Boolean hasPersonalInfoConsent() {
        // contains tells an unset value from false, giving three states: null, true and false.
        return preferences.contains(KEY_CONSENT) ? preferences.getBoolean(KEY_CONSENT, false) : null;
    }

    public void setGDPRConsent(String consent) {
        // Passing null removes the key, so getGDPRConsent returns null again.
        preferences.edit().putString(KEY_GDPR, consent).apply();
    }

    public String getGDPRConsent() {
        return preferences.getString(KEY_GDPR, null);
    }

    public void setUSPrivacy(String usPrivacy) {
        preferences.edit().putString(KEY_USP, usPrivacy).apply();
    }

    public String getUSPrivacy() {
        return preferences.getString(KEY_USP, null);
    }
}
