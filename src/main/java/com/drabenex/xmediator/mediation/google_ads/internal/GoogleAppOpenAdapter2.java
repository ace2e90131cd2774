/*
 * Loads and shows a Google app open ad for the mediation core. onLoad builds an AdManagerAdRequest
 * from the AdConfig, adding extras, the request agent and tracking settings. It hands the request
 * to AppOpenAd.load with a context resolved from the config, the weakly held activity and the
 * application, passing this adapter to AppOpenLoadCallback2. The appOpenAd field is the shared
 * state: isReady checks it, onShowed uses it and onDestroy clears it.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class GoogleAppOpenAdapter2 extends AppOpenAdapter {
    public final AdConfig adConfig;
    public final WeakReference<Activity> activityRef;
    public final AdLogger eventSink;
    public final Application application;
    /**
     * Null until an ad is stored and again after onDestroy; isReady only tests this for null.
     */
    public AppOpenAd appOpenAd;

    public void onShowed(Activity activity) {
        this.eventSink.debug(new MaxLogMessages(15));
        AppOpenAd currentAd = this.appOpenAd;
        // The full-screen callback is attached before show() so it is in place when the SDK starts
        // reporting full-screen events.
        if (currentAd != null) {
            currentAd.setFullScreenContentCallback(new FullScreenAdCallback(this, eventSink, adConfig.impressionData));
        } else {
            // With no ad loaded, the show fails with code 0. The later steps each re-check the
            // field, so nothing else runs.
            AdapterShowError.ShowFailed showFailed = new AdapterShowError.ShowFailed(0, "Ad was null");
            AdLogger adLogger = this.eventSink;
            AdapterShowListener showListener = getShowListener();
            if (showListener != null) {
                showListener.onFailedToShow(showFailed);
            } else {
                AdEventHelper.logWarning(adLogger, "onFailedToShow");
            }
        }
        AppOpenAd appOpenAd2 = this.appOpenAd;
        if (appOpenAd2 != null) {
            // Paid events are forwarded with the config's impressionData flag, which the helper
            // receives alongside the paid value.
            appOpenAd2.setOnPaidEventListener(value -> AdEventHelper.notifyPaidEvent(this, eventSink, adConfig.impressionData, value));
        }
        AppOpenAd appOpenAd3 = this.appOpenAd;
        if (appOpenAd3 != null) {
            appOpenAd3.show(activity);
        }
    }

    public GoogleAppOpenAdapter2(@NotNull AdConfig adConfig, @NotNull Application application, @NotNull AdLogger eventSink, @NotNull WeakReference<Activity> activityRef) {
        this.adConfig = adConfig;
        this.application = application;
        this.eventSink = eventSink;
        this.activityRef = activityRef;
    }

    public boolean isReady() {
        boolean ready = this.appOpenAd != null;
        this.eventSink.debug(() -> "isReady: " + ready);
        return ready;
    }

    public void onDestroy() {
        this.eventSink.debug(new MaxLogMessages(17));
        this.appOpenAd = null;
    }

    public void onLoad() {
        this.eventSink.debug(new MaxLogMessages(16));
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        AdRequestExtras.apply(builder, this.adConfig);
        // Extras are applied in two stages: first AdRequestExtras from the config, then
        // tracking-related extras that also see the activity reference.
        AdRequestUtils.addExtras(builder.setRequestAgent(this.adConfig.requestAgent), this.activityRef, this.adConfig.trackingSettings);
        AdManagerAdRequest build = builder.build();
        AdConfig config = this.adConfig;
        WeakReference<Activity> weakReference = this.activityRef;
        Application app = this.application;
        AppOpenAd.load(ContextUtils.resolveContext(config, weakReference, app), config.adUnitId, build, new AppOpenLoadCallback2(this));
    }
}
