// Stand-in for Google's User Messaging Platform (not served by the registry): a loaded consent form.
package com.google.android.ump;

import android.app.Activity;

/** A consent form that can be shown over an activity. */
public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
