/*
 * Loads one native ad through the Google Mobile Ads AdLoader and binds it into the host's
 * NativeView by wrapping the host root in a NativeAdView and registering each asset view. Loading
 * takes two asynchronous steps: loadHelper builds the request, and only a successful result
 * reaches startLoad, while a failure goes to AdEventHelper. This class only reads or clears
 * nativeAd and loaded, so isReady stays false until other code fills both. A timeout runnable,
 * when run, marks the ad expired; destroy() cancels it and releases views, ad and listeners.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import kotlin.Unit;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.native_.NativeAdapter;
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView;
import com.drabenex.xmediator.core.domain.native_.NativeComponent;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * The expiration listener lives in the PendingExpirationForwarder in expiration; the load and show
 * listeners are plain fields their setters replace.
 */
public final class GoogleNativeAdapter implements NativeAdapter, Expirable {
    public final AdConfig config;
    public final Application application;
    /**
     * Supplies the AdRequest through a callback; load() does nothing further until that callback
     * runs.
     */
    public final AdRequestBuilderHelper loadHelper;
    public final PendingExpirationForwarder expiration;
    public final String adapterId;
    public final Handler mainHandler;
    /**
     * A plain Runnable built in the constructor; destroy() removes it from mainHandler, so a run
     * still queued cannot expire an ad being torn down.
     */
    public final Runnable timeoutRunnable;
    public final AdLogger dispatcher;
    public LoadableListener loadListener;
    public AdapterShowListener showListener;
    /**
     * Assigned nothing but null in this class; render() and isReady() need it filled after a
     * successful load.
     */
    public NativeAd nativeAd;
    public NativeAdView nativeAdView;
    /**
     * Set by bindNativeAd so destroy() can clear the wrapper's children.
     */
    public boolean loaded;

    public GoogleNativeAdapter(@NotNull AdConfig config, @NotNull Application application,
                               @NotNull AdLogger dispatcher, @NotNull AdRequestBuilderHelper loadHelper) {
        this.config = config;
        this.application = application;
        this.dispatcher = dispatcher;
        this.loadHelper = loadHelper;
        this.expiration = new PendingExpirationForwarder();
        // Short id: first segment of a random UUID
        this.adapterId = UUID.randomUUID().toString().split("-")[0];
        // Tied to the main looper, so removeCallbacks in destroy() acts on the main thread's
        // queue.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // When run, it logs, clears loaded and forwards an expiration with the Time reason and no
        // extras.
        this.timeoutRunnable = () -> {
            dispatcher.debug(new EventLogSupplier(this, 10));
            // Marks the ad unusable before reporting, so a listener that checks the state sees it
            // expired; the info is kept until a listener is set.
            loaded = false;
            expiration.onExpired(new AdapterExpirationInfo(ExpirationReason.Time.INSTANCE, null));
        };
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
     * E.g. id 1a2b3c4d, unit u1 and message Is ready: false give Native { adapter_id: 1a2b3c4d,
     * ad_unit: u1} - Is ready: false.
     */
    public String formatLog(String message) {
        return "Native { adapter_id: " + adapterId + ", ad_unit: " + config.adUnitId + "} - " + message;
    }

    @Override public boolean isReady() {
        // Both must hold: a set flag with a null ad would still make render() answer
        // ad_not_loaded.
        boolean ready = loaded && nativeAd != null;

        // Passed as a supplier, so the message is built only if the logger calls it.
        dispatcher.debug(() -> formatLog("Is ready: " + ready));
        return ready;
    }

    @Override public void load() {
        dispatcher.info(() -> formatLog("Starting ad loading"));
        // The callback is a Kotlin function, so it has to return Unit.INSTANCE.
        loadHelper.buildRequest(request -> {
            // A Success carries the AdRequest and moves on to startLoad. Any other result is taken
            // as an Either.Error whose error is an AdapterLoadError, reported through
            // AdEventHelper.notifyLoadFailed without creating an AdLoader.
            if (request instanceof Either.Success) {
                startLoad((AdRequest) ((Either.Success) request).getValue());
            } else {
                AdEventHelper.notifyLoadFailed(this, (AdapterLoadError) ((Either.Error) request).getError(), dispatcher);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Builds an AdLoader for the application and ad unit, wires the native ad listener and the ad
     * listener with this adapter, and returns once loadAd is issued; results come back through
     * those listeners.
     */
    private void startLoad(AdRequest request) {
        AdLoader adLoader = new AdLoader.Builder(application, config.adUnitId)
                .forNativeAd(new NativeAdEventListener(this))
                .withAdListener(new BannerAdListener(this))
                .withNativeAdOptions(getAdOptions())
                .build();
        adLoader.loadAd(request);
    }

    /**
     * Builds the native options from two numeric config values; a null value or an index outside
     * the handled cases leaves that option at the SDK default.
     */
    private NativeAdOptions getAdOptions() {
        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();

        // Maps the configured placement index to the SDK's AdChoices constant
        Number adChoicesPlacement = null;
        Number configuredPlacement = config.adChoicesPlacement;
        if (configuredPlacement != null) {
            // intValue() truncates, so 1.7 selects case 1 (top left), while 4 falls to default and
            // no placement is set.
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
            // Indexes 0 to 4 map in order to unknown, any, landscape, portrait and square; e.g. 2
            // gives landscape, while 9 leaves the ratio unset.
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
     * Never throws on binding: a missing ad gives an Error with ad_not_loaded, an exception while
     * binding gives an Error with code 100600, and success returns bindNativeAd's result.
     */
    @Override public Object render(NativeView adContainer, String referenceToken, Continuation continuation) {
        dispatcher.info(() -> formatLog("Starting ad show"));

        // Copied into a local so the null check and the binding see the same ad.
        NativeAd ad = nativeAd;
        if (ad == null) {
            dispatcher.error(() -> formatLog("Could not show ad. Ad not loaded"));
            return new Either.Error(new AdapterShowError.ShowFailed(null,"ad_not_loaded"));
        }

        try {
            return bindNativeAd(adContainer, ad);
        } catch (Exception e) {
            dispatcher.error(() -> formatLog("Failed to bind ad with native view. Causes: " + e));
            return new Either.Error(new AdapterShowError.ShowFailed(100600, null));
        }
    }

    /**
     * Wraps the host root in a new NativeAdView, logs absent host views, then handles each asset
     * the ad has. It marks the component exposed, fills the host view when it exists, and
     * registers that view with adView even if it is null.
     */
    public Either.Success bindNativeAd(NativeView viewData, NativeAd ad) {
        NativeAdView adView = new NativeAdView(application);
        adView.addView(viewData.getRoot());

        // The list is only logged: badge, title and call-to-action are flagged whenever the host
        // lacks them, media only for a video ad, and icon only when the ad has an icon.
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

        // Tracks the ad's assets, not the host's views: an ad body with no host body view still
        // adds BODY_LABEL and registers a null body view.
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

            // Created here and placed inside the host's container; step 0.1 with 5 stars lets a
            // rating of 3.6 fill three stars and six tenths of the fourth.
            final RatingBar ratingBar = new RatingBar(application, null, android.R.attr.ratingBarStyleSmall);

            ratingBar.setStepSize(0.1F);
            ratingBar.setNumStars(5);

            final ViewGroup starRatingView = viewData.getStarRating();
            if (starRatingView != null) {
                starRatingView.addView(ratingBar);
            }
            final Double starRating = ad.getStarRating();
            ratingBar.setRating(starRating != null ? (float) starRating.doubleValue() : 0.0F);

            // Registered even without a host container, in which case the bar never enters the
            // view hierarchy.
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

        // Any media content, image or video, gets a new MediaView, while the warning above fires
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

        // The AdChoices view exists only when the host gives an options container, yet
        // OPTIONS_VIEW is added to exposedViews in every case.
        if (viewData.getOptions() != null) {
            final AdChoicesView optionsView = new AdChoicesView(application);
            final ViewGroup optionsViewContainer = viewData.getOptions();
            if (optionsViewContainer != null) {
                optionsViewContainer.addView(optionsView);
            }

            adView.setAdChoicesView(optionsView);
        }

        exposedViews.add(NativeComponent.OPTIONS_VIEW);

        // Done last, after every asset view is set on adView, so the ad attaches to the complete
        // layout.
        adView.setNativeAd(ad);

        // Kept so destroy() can strip the wrapper's children, including the host root.
        nativeAdView = adView;
        return new Either.Success(new NativeAdapterView(adView, exposedViews));
    }

    /**
     * Clears loaded first so isReady is false at once, then cancels the timeout, detaches the
     * views, drops the paid-event listener and destroys the ad. Repeated calls find null
     * references and only reset the flag and listeners.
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
     * Handed to the forwarder, which is why getExpirationListener reads expiration.listener.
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
