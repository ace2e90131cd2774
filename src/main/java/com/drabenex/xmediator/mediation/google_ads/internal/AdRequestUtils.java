/*
 * Adds consent-derived network extras to an Ad Manager request builder and returns the same
 * builder for further chaining.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.lang.ref.WeakReference;

public abstract class AdRequestUtils {
    public static AdManagerAdRequest.Builder addExtras(
            AdManagerAdRequest.Builder builder,
            WeakReference context,
            AdRequestParams params
    ) {
        // getClass() on each argument makes a null context or params throw NullPointerException
        // before any bundle work is done.
        context.getClass();
        params.getClass();
        Bundle extras = new Bundle();
        AdConsentUtils.applyConsent(extras, params, context);
        // The extras are attached only if consent handling put something in the bundle; otherwise
        // the builder comes back unchanged.
        if (!extras.isEmpty()) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder;
    }
}
