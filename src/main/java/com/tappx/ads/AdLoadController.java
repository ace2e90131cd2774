/*
 * Sends an AdFetchRequest, queues the ads of the answer, and loads them one at a time through an
 * adapter built by the first factory that supports each ad. Each attempt runs under a main-thread
 * timeout. A timeout or failure releases the adapter and moves on to the next ad, and when no ad
 * is left the listener hears the last error. The current LoadingState tags the live request, so
 * answers to an older or cancelled one are ignored. The adapter of the ad being shown is kept
 * apart from the one loading.
 */
package com.tappx.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tappx.sdk.android.TappxAdError;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Asks the server for ads and walks them in order: each one goes to the first pipeline factory
 * that supports it, and a failed or timed-out adapter makes room for the next ad.
 */
public class AdLoadController implements AdRequestHandler {
    private final List factories;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks in cancelTimeout can find what postDelayed queued.
     */
    private final Runnable timeoutTask = this::onTimeout;
    private Listener listener;
    private RequestParams params;
    /**
     * Tags the live request; set to null after a failure or a cancel.
     */
    private LoadingState state;
    private Request pendingRequest;
    private final Deque pendingAds = new ArrayDeque();
    private StateCallbacks loadingCallbacks;
    private StateCallbacks showingCallbacks;
    private InterstitialAdapterBase loadingAdapter;
    private InterstitialAdapterBase currentAdapter;
    /**
     * Counts failed or timed-out adapters since the last reset.
     */
    private int retries;
    /**
     * Starts as NO_FILL, so an answer with no usable ad reports no fill.
     */
    private AdErrorCode lastError = AdErrorCode.NO_FILL;

    public AdLoadController(List factories) {
        this.factories = factories;
    }

    public static Listener getListener(AdLoadController controller) {
        return controller.listener;
    }

    public static StateCallbacks getShowingCallbacks(AdLoadController controller) {
        return controller.showingCallbacks;
    }

    public static StateCallbacks getLoadingCallbacks(AdLoadController controller) {
        return controller.loadingCallbacks;
    }

    public static void setShowingCallbacks(AdLoadController controller, StateCallbacks callbacks) {
        controller.showingCallbacks = callbacks;
    }

    public static void clearLoadingCallbacks(AdLoadController controller) {
        controller.loadingCallbacks = null;
        controller.loadingAdapter = null;
    }

    /**
     * Drops the ad shown before, when a new one replaces it.
     */
    public static void releaseCurrentAdapter(AdLoadController controller) {
        // Released before the field is cleared; a null field makes this a no-op.
        if (controller.currentAdapter != null) {
            controller.currentAdapter.release();
            controller.currentAdapter = null;
        }
    }

    public static void setCurrentAdapter(AdLoadController controller, InterstitialAdapterBase adapter) {
        controller.currentAdapter = adapter;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void request(RequestParams params, LoadingState state) {
        // Any earlier fetch, timeout and loading adapter are dropped first.
        cancel();
        this.params = params;
        this.state = state;
        // Reset so a timeout from the previous request does not become this one's error.
        lastError = AdErrorCode.NO_FILL;
        resetRetries();
        Context context = params.context;
        ServiceLocator2 locator = ServiceLocator2.getInstance(context);
        // The lambdas capture this call's state, so onFetched and onFetchFailed can recognise an
        // answer to an older request.
        pendingRequest = new AdFetchRequest(context, params, UserAgentProvider.getCachedUserAgent(),
                result -> onFetched(state, (AdSlot2) result),
                error -> onFetchFailed(state, error));
        locator.getNetworkQueue().add(pendingRequest);
    }

    private void onFetched(LoadingState state, AdSlot2 slot) {
        // The answer to a cancelled or replaced request is dropped.
        if (state.isCanceled() || state != this.state) {
            return;
        }
        pendingRequest = null;
        pendingAds.clear();
        pendingAds.addAll(slot.getItems());
        loadNext();
    }

    private void onFetchFailed(LoadingState state, AdException3 error) {
        if (state.isCanceled() || state != this.state) {
            return;
        }
        pendingRequest = null;
        notifyLoadFailed(toTappxError(error));
    }

    public static TappxAdError toTappxError(AdException3 error) {
        if (error == null) {
            return TappxAdError.UNSPECIFIED;
        }
        // Certificate errors reach the app as network errors; unknown types become INTERNAL_ERROR,
        // and a null error becomes UNSPECIFIED.
        switch (error.getType()) {
            case NO_FILL:
                return TappxAdError.NO_FILL;
            case NETWORK_ERROR:
            case CERTIFICATE_ERROR:
                return TappxAdError.NETWORK_ERROR;
            case SERVER_ERROR:
                return TappxAdError.SERVER_ERROR;
            default:
                return TappxAdError.INTERNAL_ERROR;
        }
    }

    private InterstitialAdapterFactory factoryFor(Ad ad) {
        for (Object factory : factories) {
            // List order decides: the first supporting factory wins, and entries that are not
            // factories are skipped.
            if (factory instanceof InterstitialAdapterFactory && ((InterstitialAdapterFactory) factory).supports(ad)) {
                return (InterstitialAdapterFactory) factory;
            }
        }
        return null;
    }

    /**
     * Ads no factory supports are skipped; running out of ads reports the last error.
     */
    private void loadNext() {
        while (!pendingAds.isEmpty()) {
            Ad ad = (Ad) pendingAds.poll();
            InterstitialAdapterFactory factory = factoryFor(ad);
            if (factory == null) {
                // Skipping an unsupported ad leaves lastError as it was.
                continue;
            }
            InterstitialAdapterBase adapter = factory.create();
            adapter.setAdFormat(params.format);
            loadingAdapter = adapter;
            loadingCallbacks = new StateCallbacks(this, adapter);
            // Posted before loadAd, so the timeout also covers an adapter that never calls back.
            handler.postDelayed(timeoutTask, adapter.getTimeout(ad));
            adapter.loadAd(params.context, loadingCallbacks, ad);
            return;
        }
        // Example: an answer of two ads, where the first timed out and no factory supports the
        // second, reports TIMEOUT. An empty answer reports NO_FILL.
        notifyLoadFailed(TappxAdError.from(lastError));
    }

    private void notifyLoadFailed(TappxAdError error) {
        // Cleared so that onLoadError for a finished request loads nothing more.
        state = null;
        if (listener != null) {
            listener.notifyLoadFailed(error);
        }
    }

    private void onTimeout() {
        lastError = AdErrorCode.TIMEOUT;
        onLoadError();
    }

    /**
     * The adapter that failed is dropped and the next ad of the answer is tried.
     */
    public void onLoadError() {
        // Removes the pending timeout, so a failure reported in time is not followed by a second
        // one from onTimeout.
        cancelTimeout();
        if (loadingAdapter != null) {
            loadingAdapter.release();
        }
        clearLoadingCallbacks(this);
        retries++;
        // After a cancel or a final failure the state is null, and the walk stops.
        if (state != null && !state.isCanceled()) {
            loadNext();
        }
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public void resetRetries() {
        retries = 0;
    }

    public int getRetries() {
        return retries;
    }

    @Override
    public void cancel() {
        cancelTimeout();
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        pendingAds.clear();
        if (loadingAdapter != null) {
            loadingAdapter.release();
        }
        clearLoadingCallbacks(this);
        state = null;
    }

    @Override
    public void destroy() {
        cancel();
        // Unlike cancel, destroy also releases the ad being shown and forgets the listener, so
        // nothing reports afterwards.
        releaseCurrentAdapter(this);
        showingCallbacks = null;
        listener = null;
    }
}
