// Stand-in for Google's User Messaging Platform (not served by the registry): entry point to consent status and forms.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Consent without Google's consent service: an update request is answered from what the app's
 * default shared preferences hold (IABTCF_gdprApplies, written by a CMP), on the main thread. A
 * user outside the GDPR needs no consent; one inside it whose consent was not gathered yet needs
 * it, but no form can be loaded here, so loading one fails. A request's forced debug geography
 * (EEA) puts the user inside the GDPR.
 */
public final class UserMessagingPlatform {
    private static final String PREFERENCES_SUFFIX = "_preferences";
    private static final String GDPR_APPLIES = "IABTCF_gdprApplies";
    private static final String TC_STRING = "IABTCF_TCString";

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        // Each call builds a new object, so a debug geography set through one is not seen by the
        // next, while UMP hands back one shared instance.
        return new StoredConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        // This stub fails at once on the caller's thread, even for a user who needs consent, while
        // UMP loads a form from its service and can call onSuccess.
        onFailure.onConsentFormLoadFailure(new FormError(1, "No consent form is available"));
    }

    /** A user who needs consent would get the form, which cannot be loaded here; others need none. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        boolean required = getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
        activity.runOnUiThread(() -> listener.onConsentFormDismissed(required ? new FormError(1, "No consent form is available") : null));
    }

    /** The privacy options form cannot be loaded here. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        activity.runOnUiThread(() -> listener.onConsentFormDismissed(new FormError(1, "No privacy options form is available")));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final class StoredConsentInformation implements ConsentInformation {
        private final Context context;
        private int debugGeography = ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

        StoredConsentInformation(Context context) {
            this.context = context;
        }

        private SharedPreferences preferences() {
            return context.getSharedPreferences(context.getPackageName() + PREFERENCES_SUFFIX, Context.MODE_PRIVATE);
        }

        @Override
        public int getConsentStatus() {
            SharedPreferences preferences = preferences();
            Object applies = preferences.getAll().get(GDPR_APPLIES);
            boolean inEea = debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
            if (!inEea && (applies == null || !"1".equals(applies.toString()))) {
                return ConsentStatus.NOT_REQUIRED;
            }
            return preferences.getString(TC_STRING, null) != null ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            // Always false in this stub, while UMP reports true when its service has a form for
            // the user.
            return false;
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        /** Under the GDPR the user may change their consent; elsewhere there is nothing to change. */
        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return getConsentStatus() == ConsentStatus.NOT_REQUIRED
                    ? PrivacyOptionsRequirementStatus.NOT_REQUIRED : PrivacyOptionsRequirementStatus.REQUIRED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            ConsentDebugSettings debug = params.getConsentDebugSettings();
            debugGeography = debug == null ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED : debug.appliedGeography();
            // onFailure is never called in this stub, while UMP calls it when its update request
            // fails.
            activity.runOnUiThread(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public void reset() {
            preferences().edit().remove(GDPR_APPLIES).remove(TC_STRING).apply();
        }
    }
}
