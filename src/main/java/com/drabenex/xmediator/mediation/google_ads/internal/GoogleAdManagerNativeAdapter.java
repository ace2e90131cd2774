/*
 * Loads one native ad through the Google Mobile Ads AdLoader, using an Ad Manager request built
 * from the adapter config. It then binds that ad into the host's NativeView by wrapping the host
 * root in a NativeAdView and registering each asset view the ad offers. load() only starts the
 * asynchronous request and hands this adapter to the two SDK listener objects. This class only
 * reads and clears nativeAd and loaded, so isReady stays false until other code fills both public
 * fields. destroy() cancels the pending timeout, tears down views, releases the ad and drops the
 * listeners.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.native_.NativeAdapter;
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView;
import com.drabenex.xmediator.core.domain.native_.NativeComponent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Expiration handling goes to the PendingExpirationForwarder in expiration, while the load and
 * show listeners are plain fields that their setters replace.
 */
public final class GoogleAdManagerNativeAdapter implements NativeAdapter, Expirable {
    public final AdConfig config;
    public final Application application;
    /**
     * Held weakly, so this adapter does not keep the Context alive; it is read only when load()
     * passes it to AdRequestUtils.addExtras.
     */
    public final WeakReference<? extends Context> contextRef;
    /**
     * Owns the expiration listener: setExpirationListener stores it in the forwarder and
     * getExpirationListener reads the forwarder's listener field back.
     */
    public final PendingExpirationForwarder expiration;
    public final String adapterId;
    public final Handler mainHandler;
    /**
     * Built with this adapter; destroy() removes it from mainHandler, so a run still queued on the
     * main thread is dropped at teardown.
     */
    public final ExpirationRunnable timeoutRunnable;
    public final AdLogger dispatcher;
    public LoadableListener loadListener;
    public AdapterShowListener showListener;
    /**
     * Assigned nothing but null in this class; render() and isReady() both rely on it being filled
     * after a successful load.
     */
    public NativeAd nativeAd;
    public NativeAdView nativeAdView;
    public boolean loaded;

    public GoogleAdManagerNativeAdapter(@NotNull AdConfig config, @NotNull Application application,
                                        @NotNull AdLogger dispatcher, @NotNull WeakReference<? extends Context> contextRef) {
        this.config = config;
        this.application = application;
        this.dispatcher = dispatcher;
        this.contextRef = contextRef;
        this.expiration = new PendingExpirationForwarder();
        // Short id: first segment of a random UUID
        this.adapterId = UUID.randomUUID().toString().split("-")[0];
        // Bound to the main looper, so removeCallbacks in destroy() acts on the main thread's
        // queue whichever thread calls it.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.timeoutRunnable = new ExpirationRunnable(this,1);
    }

    @Override public AdapterExpirationListener getExpirationListener() {
        return expiration.listener;
    }

    @Override public LoadableListener getLoadListener() {
        return loadListener;
    }

    @Override public AdapterShowListener getShowListener() {
        return showListener;
    }

    /**
     * Prefixes every log line, e.g. id 1a2b3c4d, unit u1 and message Is ready: true give Native
     * (AdManager) { adapter_id: 1a2b3c4d, ad_unit: u1} - Is ready: true.
     */
    public String formatLog(String message) {
        return "Native (AdManager) { adapter_id: " + adapterId + ", ad_unit: " + config.adUnitId + "} - " + message;
    }

    @Override public boolean isReady() {
        // loaded alone is not enough: with nativeAd null, render() would answer ad_not_loaded, so
        // both conditions must hold.
        boolean ready = loaded && nativeAd != null;

        // Passed as a supplier, so formatLog runs only if the logger calls it.
        dispatcher.debug(() -> formatLog("Is ready: " + ready));
        return ready;
    }

    /**
     * Returns as soon as loadAd is issued; the outcome arrives later through the native ad
     * listener and the ad listener, each given this adapter.
     */
    @Override public void load() {
        dispatcher.info(() -> formatLog("Starting ad loading"));

        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
        // Config extras are applied first, then the request agent, then the tracking extras read
        // through the weak Context reference, all before build() creates the request.
        AdRequestExtras.apply(requestBuilder, config);
        requestBuilder.setRequestAgent(config.requestAgent);
        AdRequestUtils.addExtras(requestBuilder, contextRef, config.trackingSettings);
        AdManagerAdRequest request = requestBuilder.build();

        AdLoader adLoader = new AdLoader.Builder(application, config.adUnitId)
                .forNativeAd(new NativeAdListener(this))
                .withAdListener(new InterstitialListener2(this))
                .withNativeAdOptions(getAdOptions())
                .build();
        adLoader.loadAd(request);
    }

    /**
     * Turns two numeric config values into SDK option constants; a null value or one outside the
     * known cases leaves that option unset, so the SDK default applies.
     */
    private NativeAdOptions getAdOptions() {
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();

        // Maps the configured placement index to the SDK's AdChoices constant
        Number adChoicesPlacement = null;
        Number configuredPlacement = config.adChoicesPlacement;
        if (configuredPlacement != null) {
            // intValue() truncates, so 2.9 selects case 2 and maps to bottom right, while 7 falls
            // to default and no placement is set.
            switch (configuredPlacement.intValue()) {
                case 0: {
                    adChoicesPlacement = NativeAdOptions.ADCHOICES_TOP_RIGHT;
                    break;
                }
                case 1: {
                    adChoicesPlacement = NativeAdOptions.ADCHOICES_TOP_LEFT;
                    break;
                }
                case 2: {
                    adChoicesPlacement = NativeAdOptions.ADCHOICES_BOTTOM_RIGHT;
                    break;
                }
                case 3: {
                    adChoicesPlacement = NativeAdOptions.ADCHOICES_BOTTOM_LEFT;
                    break;
                }
                default: {
                    adChoicesPlacement = null;
                    break;
                }
            }
        }

        if (adChoicesPlacement != null) {
            final int adChoices = adChoicesPlacement.intValue();
            dispatcher.debug(() -> formatLog("Using ad choices placement " + adChoices));
            adOptionsBuilder.setAdChoicesPlacement(adChoices);
        }

        Number mediaAspectType = null;
        Number configuredAspect = config.mediaAspectType;
        if (configuredAspect != null) {
            // Indexes 0 to 4 map in order to unknown, any, landscape, portrait and square; e.g. 3
            // gives portrait, while -1 or 5 leave the ratio unset.
            switch (configuredAspect.intValue()) {
                case 0: {
                    mediaAspectType = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN;
                    break;
                }
                case 1: {
                    mediaAspectType = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY;
                    break;
                }
                case 2: {
                    mediaAspectType = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE;
                    break;
                }
                case 3: {
                    mediaAspectType = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT;
                    break;
                }
                case 4: {
                    mediaAspectType = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE;
                    break;
                }
                default: {
                    mediaAspectType = null;
                    break;
                }
            }
        }

        if (mediaAspectType != null) {
            final int mediaAspectRatio = mediaAspectType.intValue();
            dispatcher.debug(() -> formatLog("Using media aspect ratio " + mediaAspectRatio));
            adOptionsBuilder.setMediaAspectRatio(mediaAspectRatio);
        }

        return adOptionsBuilder.build();
    }

    /**
     * Answers with an Either instead of throwing: an Error with ad_not_loaded when nothing is
     * loaded, an Error with code 100600 when binding throws, otherwise bindNativeAd's Success.
     */
    @Override public Object render(NativeView adContainer, String referenceToken, Continuation continuation) {
        dispatcher.info(() -> formatLog("Starting ad show"));

        // Read once into a local, so the null check and the binding use the same ad.
        NativeAd ad = nativeAd;
        if (ad == null) {
            dispatcher.error(() -> formatLog("Could not show ad. Ad not loaded"));
            return new Either.Error(new AdapterShowError.ShowFailed(null,"ad_not_loaded"));
        }

        try {
            return bindNativeAd(adContainer, ad);
        } catch (Exception e) {
            dispatcher.error(() -> formatLog("Failed to bind ad with native view. Causes: " + e));
            return  new Either.Error(new AdapterShowError.ShowFailed(100600, null));
        }
    }

    /**
     * Wraps the host root in a new NativeAdView and warns about absent host views. For each asset
     * the ad has, it adds the component to exposedViews, fills the host view if present, and
     * registers that view, possibly null, with adView.
     */
    public Either.Success bindNativeAd(NativeView viewData, NativeAd ad) {
        NativeAdView adView = new NativeAdView(application);
        adView.addView(viewData.getRoot());

        // Only feeds a warning: badge, title and call-to-action count as missing whenever the host
        // lacks them, but media only when the ad has video and icon only when the ad has an icon.
        final LinkedHashSet<NativeComponent> missingViews = new LinkedHashSet<>();
        if (viewData.getAdBadge() == null) {
            missingViews.add(NativeComponent.AD_BADGE);
        }
        if (viewData.getTitle() == null) {
            missingViews.add(NativeComponent.TITLE_LABEL);
        }
        if (viewData.getMedia() == null) {
            MediaContent media = ad.getMediaContent();
            if (media != null && media.hasVideoContent()) {
                missingViews.add(NativeComponent.MEDIA_VIEW);
            }
        }
        if (viewData.getIcon() == null) {
            if (ad.getIcon() != null) {
                missingViews.add(NativeComponent.ICON_IMAGE_VIEW);
            }
        }
        if (viewData.getCallToAction() == null) {
            missingViews.add(NativeComponent.CALL_TO_ACTION_BUTTON);
        }
        if (!missingViews.isEmpty()) {
            dispatcher.warning(() -> formatLog("Optional views not exposed in view. Missing: " + missingViews));
        }

        // Reflects what the ad offers, not what the host shows: a headline adds TITLE_LABEL even
        // when the host title is null, and a null headline view is then registered.
        final Set<NativeComponent> exposedViews = new LinkedHashSet<>();
        if (ad.getHeadline() != null) {
            exposedViews.add(NativeComponent.TITLE_LABEL);

            final TextView titleTextView = viewData.getTitle();
            if (titleTextView != null) {
                titleTextView.setText(ad.getHeadline());
            }

            adView.setHeadlineView(viewData.getTitle());
        }

        if (ad.getBody() != null) {
            exposedViews.add(NativeComponent.BODY_LABEL);

            final TextView bodyTextView = viewData.getBody();
            if (bodyTextView != null) {
                bodyTextView.setText(ad.getBody());
            }

            adView.setBodyView(viewData.getBody());
        }

        if (ad.getCallToAction() != null) {
            exposedViews.add(NativeComponent.CALL_TO_ACTION_BUTTON);

            final TextView callToActionView = viewData.getCallToAction();
            if (callToActionView != null) {
                callToActionView.setText(ad.getCallToAction());
            }

            adView.setCallToActionView(viewData.getCallToAction());
        }

        if (ad.getIcon() != null) {
            exposedViews.add(NativeComponent.ICON_IMAGE_VIEW);

            final ImageView iconView = viewData.getIcon();
            if (iconView != null) {
                final NativeAd.Image icon = ad.getIcon();
                iconView.setImageDrawable(icon != null ? icon.getDrawable() : null);
            }

            adView.setIconView(viewData.getIcon());
        }

        if (ad.getAdvertiser() != null) {
            exposedViews.add(NativeComponent.ADVERTISER_LABEL);

            final TextView advertiserView = viewData.getAdvertiser();
            if (advertiserView != null) {
                advertiserView.setText(ad.getAdvertiser());
            }

            adView.setAdvertiserView(viewData.getAdvertiser());
        }

        if (ad.getStarRating() != null) {
            exposedViews.add(NativeComponent.STAR_RATING_VIEW);

            // The rating control is created here rather than supplied by the host; with step 0.1
            // and 5 stars, a rating of 4.3 fills four stars and three tenths of the fifth.
            final RatingBar ratingBar = new RatingBar(application, null, android.R.attr.ratingBarStyleSmall);

            ratingBar.setStepSize(0.1F);
            ratingBar.setNumStars(5);

            final ViewGroup starRatingView = viewData.getStarRating();
            if (starRatingView != null) {
                starRatingView.addView(ratingBar);
            }
            final Double starRating = ad.getStarRating();
            ratingBar.setRating(starRating != null ? (float) starRating.doubleValue() : 0.0F);

            // Registered even when the host gives no container, in which case the bar is never
            // attached to the hierarchy.
            adView.setStarRatingView(ratingBar);
        }

        if (ad.getStore() != null) {
            exposedViews.add(NativeComponent.STORE_LABEL);

            final TextView storeView = viewData.getStore();
            if (storeView != null) {
                storeView.setText(ad.getStore());
            }

            adView.setStoreView(viewData.getStore());
        }

        if (ad.getPrice() != null) {
            exposedViews.add(NativeComponent.PRICE_LABEL);

            final TextView priceView = viewData.getPrice();
            if (priceView != null) {
                priceView.setText(ad.getPrice());
            }

            adView.setPriceView(viewData.getPrice());
        }

        // A MediaView is made for any media content, image or video, while the warning above fires
        // only for video.
        if (ad.getMediaContent() != null) {
            exposedViews.add(NativeComponent.MEDIA_VIEW);

            final MediaView mediaView = new MediaView(application);
            final ViewGroup mediaViewContainer = viewData.getMedia();
            if (mediaViewContainer != null) {
                mediaViewContainer.addView(mediaView);
            }

            adView.setMediaView(mediaView);
        }

        // The AdChoices view is created only when the host supplies an options container, yet
        // OPTIONS_VIEW is reported as exposed in every case.
        if (viewData.getOptions() != null) {
            final AdChoicesView optionsView = new AdChoicesView(application);
            final ViewGroup optionsViewContainer = viewData.getOptions();
            if (optionsViewContainer != null) {
                optionsViewContainer.addView(optionsView);
            }

            adView.setAdChoicesView(optionsView);
        }

        exposedViews.add(NativeComponent.OPTIONS_VIEW);

        // Called after every asset view is registered, so the ad attaches to a fully set-up view.
        adView.setNativeAd(ad);

        // Kept so destroy() can strip the wrapper's children, including the host root added at the
        // start.
        nativeAdView = adView;
        return new Either.Success(new NativeAdapterView(adView, exposedViews));
    }

    /**
     * loaded drops first so isReady turns false, then the timeout is cancelled and the views
     * detached, and the paid-event listener is cleared before the ad is destroyed. A second call
     * finds both references null and only resets the flag and listeners.
     */
    @Override public void destroy() {
        dispatcher.info(() -> formatLog("Starting ad destroy"));

        loaded = false;
        mainHandler.removeCallbacks(timeoutRunnable);

        if (nativeAdView != null) {
            nativeAdView.removeAllViews();
        }
        nativeAdView = null;

        if (nativeAd != null) {
            nativeAd.setOnPaidEventListener(null);
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;

        loadListener = null;
        showListener = null;
    }

    /**
     * Stored in the forwarder rather than here, which is why getExpirationListener reads
     * expiration.listener.
     */
    @Override public void setExpirationListener(AdapterExpirationListener listener) {
        expiration.setListener(listener);
    }

    @Override public void setLoadListener(LoadableListener listener) {
        this.loadListener = listener;
    }

    @Override public void setShowListener(AdapterShowListener listener) {
        this.showListener = listener;
    }
}
