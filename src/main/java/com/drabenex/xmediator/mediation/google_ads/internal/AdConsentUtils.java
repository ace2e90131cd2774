/*
 * Copies the consent flags of an AdRequestParams into extras on a request Bundle and mirrors the
 * restricted-data-processing choice into the activity's private preferences. Each flag is a
 * nullable Boolean, so null leaves things as they are and only an explicit value acts. The
 * "gad_rdp" preference is set when restricted processing is on, and removed only when restricted
 * processing is off or unset and clearRdp is true.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public abstract class AdConsentUtils {
    public static void applyConsent(
        final Bundle builder,
        final AdRequestParams params,
        final WeakReference<Activity> activityRef
    ) {
        final Boolean personalizedAds = params.personalizedAds;
        // Only an explicit false adds the "npa" extra; true or null add nothing.
        if (personalizedAds != null && !personalizedAds) {
            builder.putString("npa", "1");
        }

        final Boolean restrictedDataProcessing = params.restrictedDataProcessing;
        if (restrictedDataProcessing != null && restrictedDataProcessing) {
            builder.putInt("rdp", 1);

            // The "rdp" extra is already in the bundle, so if the activity has been collected only
            // the preference write is skipped.
            final Activity activity = activityRef.get();
            if (activity != null) {
                final SharedPreferences sharedPreferences = activity.getPreferences(0);
                if (sharedPreferences != null) {
                    final SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (editor != null) {
                        final SharedPreferences.Editor putInt = editor.putInt("gad_rdp", 1);
                        if (putInt != null) {
                            putInt.apply();
                        }
                    }
                }
            }
        } else {
            // Reached when restrictedDataProcessing is null or false; a stored "gad_rdp" entry is
            // removed only when clearRdp is explicitly true.
            final Boolean clearRdp = params.clearRdp;
            if (clearRdp != null && clearRdp) {
                final Activity activity = activityRef.get();
                if (activity != null) {
                    final SharedPreferences sharedPreferences = activity.getPreferences(0);
                    if (sharedPreferences != null) {
                        final SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (editor != null) {
                            final SharedPreferences.Editor remove = editor.remove("gad_rdp");
                            if (remove != null) {
                                remove.apply();
                            }
                        }
                    }
                }
            }
        }
    }
}
