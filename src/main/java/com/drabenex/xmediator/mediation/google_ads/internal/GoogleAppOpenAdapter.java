package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter;
import com.drabenex.xmediator.mediation.applovin.internal.AdLoadDispatcher;
import com.drabenex.xmediator.mediation.applovin.max.MaxLogMessages;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;

/**
 * App open adapter; holding a non-null appOpenAd is what marks it ready.
 */
public final class GoogleAppOpenAdapter extends AppOpenAdapter {

    public AppOpenAd appOpenAd;

    @NotNull
    public final AdConfig request;

    @NotNull
    public final WeakReference activityRef;

    @NotNull
    public final Application application;

    @NotNull
    public final AdLogger reporter;

    @NotNull
    public final AdRequestBuilderHelper scheduler;

    @Nullable
    public uc.d_2 loadJob;

    @NotNull
    public final InitialState options;

    @Override
    public boolean isReady() {
        final boolean ready = appOpenAd != null;
        reporter.debug(new Na.z_2(ready, 7));
        return ready;
    }

    @Override
    public void onDestroy() {
        reporter.debug(new MaxLogMessages(17));

        // The ad is dropped first so isReady() turns false even while a pending eCPM job is still
        // being cancelled.
        appOpenAd = null;
        if (loadJob != null) {
            app.util2.W.l(loadJob, null);
        }
    }

    @Override
    public void onLoad() {
        reporter.debug(new MaxLogMessages(16));
        // Loading goes through the request builder, which dispatches back to this adapter when the
        // request is ready.
        scheduler.buildRequest(new AdLoadDispatcher(this, 7));
    }

    @Override
    public void onShowed(@NotNull Activity activity) {
        reporter.debug(new MaxLogMessages(15));

        // The callbacks are attached just before show, so events come back to this adapter; a null
        // ad turns the call into a no-op.
        final AppOpenAd appOpenAd1 = appOpenAd;
        if (appOpenAd1 != null) {
            appOpenAd1.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
        }

        final AppOpenAd appOpenAd2 = appOpenAd;
        if (appOpenAd2 != null) {
            appOpenAd2.setOnPaidEventListener(new androidx.media3.extractor.ts.a_2(this, 6));
        }

        final AppOpenAd appOpenAd3 = appOpenAd;
        if (appOpenAd3 != null) {
            appOpenAd3.show(activity);
        }
    }

    public GoogleAppOpenAdapter(
        final AdConfig request,
        final WeakReference activityRef,
        final Application application,
        final AdLogger reporter,
        final AdRequestBuilderHelper scheduler,
        final InitialState options
    ) {

        this.request = request;
        this.activityRef = activityRef;
        this.application = application;
        this.reporter = reporter;
        this.scheduler = scheduler;
        loadJob = null;
        this.options = options;
    }
}
