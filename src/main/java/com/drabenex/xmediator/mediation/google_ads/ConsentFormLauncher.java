/*
 * Launches a consent form for a suspended caller. It is invoked with the caller's
 * SafeContinuation, asks the user messaging platform to show a form on the stored activity, and
 * passes a ConsentFormCallback holding the same continuation as the dismissal listener. invoke
 * itself never resumes the continuation and returns Unit at once, so resumption comes only from
 * that callback.
 */
package com.drabenex.xmediator.mediation.google_ads;

import android.app.Activity;

import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsentFormLauncher implements Function1 {
    public final int kind;
    public final Activity activity;
    public final XMediatorGoogleUMPCMPProvider provider;

    public ConsentFormLauncher(Activity activity, XMediatorGoogleUMPCMPProvider xMediatorGoogleUMPCMPProvider, int i2) {
        this.kind = i2;
        this.activity = activity;
        this.provider = xMediatorGoogleUMPCMPProvider;
    }

    // kind 0 shows the consent form if required, any other kind shows the privacy options form
    @Override
    public final Object invoke(Object obj) {
        XMediatorGoogleUMPCMPProvider xMediatorGoogleUMPCMPProvider = this.provider;
        // The argument must be a SafeContinuation; any other object makes this cast throw
        // ClassCastException.
        SafeContinuation continuation = (SafeContinuation) obj;
        switch (this.kind) {
            case 0:
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentFormCallback(continuation, xMediatorGoogleUMPCMPProvider, 0));
                return Unit.INSTANCE;
            default:
                UserMessagingPlatform.showPrivacyOptionsForm(this.activity, new ConsentFormCallback(continuation, xMediatorGoogleUMPCMPProvider, 1));
                return Unit.INSTANCE;
        }
    }
}
