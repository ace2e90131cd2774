/*
 * Holds the state every public ad object shares: context, format, app key and the current
 * AdRequest. loadAd cancels any load in flight, checks the key, and gives a fresh LoadingState to
 * the subclass's requestAd. Subclasses report failures through onAdLoadFailed. stopLoading cancels
 * the state of the current load, so a result arriving late for an old state can be recognised and
 * dropped.
 */
package com.tappx.ads;

import android.content.Context;

import com.tappx.sdk.android.AdFormat;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;

/**
 * Common load logic of the public ad objects: each load gets its own {@link LoadingState}, and a
 * new load or destroy cancels the one in flight.
 */
public abstract class BaseAdController {
    protected static final String showLogMessage = "Showing ad";
    private final Context context;
    private final AdFormat format;
    private String appKey;
    /**
     * Starts as an empty request, so request parameters are built even before the first load.
     */
    private AdRequest adRequest = new AdRequest();
    private LoadingState loadingState;

    protected BaseAdController(Context context, AdFormat format) {
        this.context = context;
        this.format = format;
    }

    public Context getContext() {
        return context;
    }

    public AdFormat getFormat() {
        return format;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public RequestParams getRequestParams() {
        // A new RequestParams is built on each call from the current key and request, so a later
        // loadAd or setAppKey changes what the next call returns.
        return new RequestParams(context, appKey, format, adRequest);
    }

    /**
     * A missing app key fails at once with DEVELOPER_ERROR and sends nothing.
     */
    public void loadAd(AdRequest request) {
        // Cancels the previous load first, so two loads are never in flight at once for one
        // controller.
        stopLoading();
        // The request is replaced before the key check, so a failed load still leaves the new
        // request in place; null becomes an empty request.
        adRequest = request == null ? new AdRequest() : request;
        // A key of only spaces, such as "  ", trims to empty and fails the same way as null.
        if (appKey == null || appKey.trim().isEmpty()) {
            onAdLoadFailed(TappxAdError.DEVELOPER_ERROR);
            return;
        }
        // A new state per load, never reused, so cancelling an earlier load cannot touch this one.
        loadingState = new LoadingState();
        requestAd(loadingState);
    }

    public abstract void requestAd(LoadingState state);

    public abstract void onAdLoadFailed(TappxAdError error);

    public void stopLoading() {
        if (loadingState != null) {
            loadingState.cancel();
            // Cleared after cancelling, so a second stopLoading or destroy does nothing.
            loadingState = null;
        }
    }

    public void destroy() {
        stopLoading();
    }
}
