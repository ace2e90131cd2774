/*
 * Turns the dismissal of a consent or privacy options form into an Either, using the provider's
 * formErrorToEither, and resumes the waiting SafeContinuation with it. The suspended caller
 * therefore gets the form outcome back. ConsentFormLauncher creates this callback with kind 0 for
 * the consent form and kind 1 for the privacy options form.
 */
package com.drabenex.xmediator.mediation.google_ads;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final SafeContinuation continuation;
    public final XMediatorGoogleUMPCMPProvider provider;

    public ConsentFormCallback(SafeContinuation safeContinuation, XMediatorGoogleUMPCMPProvider xMediatorGoogleUMPCMPProvider, int i2) {
        this.kind = i2;
        this.continuation = safeContinuation;
        this.provider = xMediatorGoogleUMPCMPProvider;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        XMediatorGoogleUMPCMPProvider xMediatorGoogleUMPCMPProvider = this.provider;
        // Both branches run the same code, so the kind never changes what the continuation is
        // resumed with.
        switch (this.kind) {
            case 0: {
                Either either = XMediatorGoogleUMPCMPProvider.formErrorToEither(xMediatorGoogleUMPCMPProvider, formError);
                this.continuation.resume(either);
                return;
            }
            default: {
                Either either = XMediatorGoogleUMPCMPProvider.formErrorToEither(xMediatorGoogleUMPCMPProvider, formError);
                this.continuation.resume(either);
                return;
            }
        }
    }
}
