/*
 * Reads IAB consent signals from the app's default SharedPreferences. Each getter returns null
 * when the value is missing or stored with an unexpected type.
 */
package com.tappx.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentPreferences {

    private final SharedPreferences preferences;

    /**
     * Reads the consent values from the default shared preferences of the context.
     *
     * @param context a context to get the preferences
     */
    public ConsentPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Boolean getGdprApplies() {
        // There are three results: null when the key is absent, true only for a stored int of 1,
        // and false for any other int.
        if (!preferences.contains("IABTCF_gdprApplies")) {
            return null;
        }

        try {
            // A non-int value makes getInt throw, and that also gives null.
            return 1 == preferences.getInt("IABTCF_gdprApplies", 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getTcString() {
        try {
            // A value stored as another type throws, and is reported as null.
            return preferences.getString("IABTCF_TCString", null);
        } catch (Exception e) {
            return null;
        }
    }

    public String getGppString() {
        try {
            return preferences.getString("IABGPP_GppString", null);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUsPrivacyString() {
        try {
            return preferences.getString("IABUSPrivacy_String", null);
        } catch (Exception e) {
            return null;
        }
    }
}
