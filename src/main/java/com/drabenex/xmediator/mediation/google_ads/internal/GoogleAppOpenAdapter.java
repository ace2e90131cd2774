/*
 * Loads and shows one Google app-open ad for the mediation layer. onLoad asks the request builder
 * for an AdRequest and, on success, starts the SDK load with an AppOpenLoadCallback that fills
 * appOpenAd and, for bidding, loadJob. onShowed attaches the full-screen and paid-event callbacks
 * and shows the ad; onDestroy drops the ad and cancels loadJob. isReady depends only on appOpenAd,
 * so showing does nothing until a load has succeeded.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Activity;
import android.app.Application;

import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.google.android.gms.ads.AdRequest;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;

public final class GoogleAppOpenAdapter extends AppOpenAdapter {

    /**
     * Written by AppOpenLoadCallback on a successful load and cleared by onDestroy; null means not
     * ready.
     */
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
    public CoroutineScope loadJob;

    @NotNull
    public final EcpmExtractor ecpmFetcher;

    @Override
    public boolean isReady() {
        final boolean ready = appOpenAd != null;
        reporter.debug(() -> "isReady: " + ready);
        return ready;
    }

    @Override
    public void onDestroy() {
        reporter.debug(() -> "Adapter destroy() called");

        appOpenAd = null;
        if (loadJob != null) {
            // Cancelling does not reset the field, so loadJob still refers to the cancelled scope
            // afterwards.
            CoroutineScopeKt.cancel(loadJob, null);
        }
    }

    @Override
    public void onLoad() {
        reporter.debug(() -> "Adapter load() called");
        // buildRequest answers through this callback; an Either.Error is forwarded as the load
        // failure without calling the SDK, and Unit is returned to satisfy the Kotlin function
        // type.
        scheduler.buildRequest(result -> {
            if (result instanceof Either.Success) {
                AppOpenAd.load(
                        ContextUtils.resolveContext(request, activityRef, application),
                        request.adUnitId,
                        (AdRequest) ((Either.Success) result).getValue(),
                        new AppOpenLoadCallback(this));
            } else {
                AdEventHelper.notifyLoadFailed(this, (AdapterLoadError) ((Either.Error) result).getError(), reporter);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onShowed(@NotNull Activity activity) {
        reporter.debug(() -> "Adapter show() called");

        final AppOpenAd appOpenAd1 = appOpenAd;
        // The field is re-read for each step, and with no ad loaded the whole call does nothing
        // and tells no listener. Both callbacks are set before show so that events raised by the
        // show itself reach them.
        if (appOpenAd1 != null) {
            appOpenAd1.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
        }

        final AppOpenAd appOpenAd2 = appOpenAd;
        if (appOpenAd2 != null) {
            appOpenAd2.setOnPaidEventListener(value -> AdEventHelper.notifyPaidEvent(this, reporter, request.impressionData, value));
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
        final EcpmExtractor ecpmFetcher
    ) {

        this.request = request;
        this.activityRef = activityRef;
        this.application = application;
        this.reporter = reporter;
        this.scheduler = scheduler;
        loadJob = null;
        this.ecpmFetcher = ecpmFetcher;
    }
}
