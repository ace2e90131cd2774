/*
 * Reports failure synchronously from load, before it returns, passing itself to the listener; show
 * and destroy do nothing because nothing is ever loaded.
 */
package com.tappx.ads;

import com.tappx.internal.sdk.android.mediation.google.GoogleInterstitialLoader;

import android.app.Activity;

/**
 * Used when the app has no usable Google SDK: every load fails at once.
 */
public class FallbackInterstitialLoader implements GoogleInterstitialLoader {
    @Override
    public void load(Activity activity, String adUnitId, Listener listener) {
        listener.onInterstitialFailed(this);
    }

    @Override
    public void show() {
    }

    @Override
    public void destroy() {
    }
}
