/*
 * Captures an interstitial, an activity, a key and extras so that a load can run later as a
 * Runnable. run passes the captured values to the interstitial's static load method, with the key
 * and extras given in that order.
 */
package com.tappx.ads;

import android.app.Activity;
import android.os.Bundle;

public final class LifecycleTask implements Runnable {
    public final AdManagerInterstitial owner;
    public final String key;
    public final Activity activity;
    public final Bundle extras;

    public LifecycleTask(AdManagerInterstitial adManagerInterstitial, Activity activity, String appKey, Bundle bundle) {
        this.owner = adManagerInterstitial;
        this.activity = activity;
        this.key = appKey;
        this.extras = bundle;
    }

    @Override
    public final void run() {
        String appKey = this.key;
        Bundle extras = this.extras;
        AdManagerInterstitial.loadAdFromStatic(this.owner, this.activity, appKey, extras);
    }
}
