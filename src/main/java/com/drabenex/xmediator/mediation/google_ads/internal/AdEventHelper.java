/*
 * Static helpers for the Google Mobile Ads adapters. Some build one-line log texts from SDK
 * errors, load results and native ads. The others forward load, impression and paid events to the
 * mediation listeners held by a Loadable or Showable. When a notify method reaches its listener
 * and finds none set, it logs a warning through logWarning instead of failing. loadErrorMessage
 * and loadedMessage flatten a ResponseInfo with summarizeResponseInfo, and notifyLoaded packs the
 * response id, the resolved ad source name and any reported eCPM into an AdapterLoadInfo.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class AdEventHelper {
    /**
     * Builds "onAdFailedToShowFullScreenContent: <code> <message> - cause <cause message> - domain
     * <domain>". A missing cause prints as "null", because StringBuilder.append of a null String
     * writes that text.
     */
    public static final String adErrorMessage(AdError error) {
        // getClass() acts as a null check here: a null error throws NullPointerException before
        // anything is built.
        error.getClass();
        StringBuilder builder = (new StringBuilder("onAdFailedToShowFullScreenContent: ")).append(error.getCode()).append(" ").append(error.getMessage()).append(" - cause ");
        AdError cause = error.getCause();
        return builder.append(cause != null ? cause.getMessage() : null).append(" - domain ").append(error.getDomain()).toString();
    }

    /**
     * Uses the same layout as adErrorMessage but with the "onAdFailedToLoad: " prefix. It then
     * adds the flattened response info and, only when config.targeting is non-null, " - targeting
     * " followed by the map's toString.
     */
    public static final String loadErrorMessage(LoadAdError error, AdConfig config) {
        error.getClass();
        config.getClass();
        StringBuilder builder = (new StringBuilder("onAdFailedToLoad: ")).append(error.getCode()).append(" ").append(error.getMessage()).append(" - cause ");
        AdError cause = error.getCause();
        builder = builder.append(cause != null ? cause.getMessage() : null).append(" - domain ").append(error.getDomain()).append(" - responseInfo ");
        ResponseInfo responseInfo = error.getResponseInfo();
        // A null response info prints as "null" instead of calling summarizeResponseInfo, which
        // requires a non-null argument.
        builder = builder.append(responseInfo != null ? summarizeResponseInfo(responseInfo) : null);
        Map targeting = config.targeting;
        if (targeting != null) {
            builder.append(" - targeting " + targeting);
        }

        return builder.toString();
    }

    /**
     * Yields "onAdLoaded: responseInfo null" when there is no response info.
     */
    public static final String loadedMessage(ResponseInfo responseInfo) {
        StringBuilder builder = (new StringBuilder("onAdLoaded: ")).append("responseInfo ");
        return builder.append(responseInfo != null ? summarizeResponseInfo(responseInfo) : null).toString();
    }

    /**
     * Describes a native ad's assets for logging: headline, body, call to action, icon, image
     * count, star rating, store, price, advertiser and media content. An absent icon or media
     * content prints as "null". The ad itself is dereferenced without a check.
     */
    public static final String nativeAdDescription(NativeAd ad) {
        StringBuilder builder = new StringBuilder();
        builder = builder.append("" + "headline: " + ad.getHeadline()).append(" - body: " + ad.getBody()).append(" - callToAction: " + ad.getCallToAction()).append(" - icon: ");
        NativeAd.Image icon = ad.getIcon();
        builder = builder.append(icon != null ? "uri: " + icon.getUri() + "has imagen: " + (icon.getDrawable() != null) : null).append(" - image_count: " + ad.getImages().size()).append(" - starRating: " + ad.getStarRating()).append(" - store: " + ad.getStore()).append(" - price: " + ad.getPrice()).append(" - advertiser: " + ad.getAdvertiser()).append(" - mediaContent: ");
        MediaContent mediaContent = ad.getMediaContent();
        return builder.append(mediaContent != null ? "aspect_ratio: " + mediaContent.getAspectRatio() + " - has_video: " + mediaContent.hasVideoContent() + " - has_image: " + (mediaContent.getMainImage() != null) : null).toString();
    }

    /**
     * Forwards a paid event as a network impression carrying its revenue, but only while uiRunning
     * is true. When uiRunning is false, the event is dropped without any log.
     */
    public static final void notifyPaidEvent(Showable adapter, AdLogger logger, boolean uiRunning, AdValue value) {
        adapter.getClass();
        logger.getClass();

        if (uiRunning) {
            AdapterShowListener showListener = adapter.getShowListener();
            if (showListener != null) {
                // getValueMicros() divided by 1000 gives the value in currency units times 1000.
                // For example, a 2,500,000-micro event (2.5 units) is reported as 2500.0. The long
                // is cast to float first, and the extra map is always empty.
                showListener.onNetworkImpression(new AdapterImpressionInfo((float) value.getValueMicros() / 1.0E3F, MapsKt.emptyMap()));
            } else {
                logWarning(logger, "onPaidEvent");
            }
        }

    }

    /**
     * Passes an already-built AdapterLoadError to the load listener. The three getClass() calls
     * make any null argument throw before the listener is looked up.
     */
    public static final void notifyLoadFailed(Loadable loadable, AdapterLoadError error, AdLogger logger) {
        loadable.getClass();
        error.getClass();
        logger.getClass();

        LoadableListener listener = loadable.getLoadListener();
        if (listener != null) {
            listener.onFailedToLoad(error);
        } else {
            logWarning(logger, "onFailedToLoad");
        }

    }

    /**
     * reportedEcpm only affects the extras: 1.2f yields {reported_ecpm=1.2}, and null yields an
     * empty map. The response id and source name both stay null when responseInfo is null.
     */
    public static final void notifyLoaded(Loadable loadable, ResponseInfo responseInfo, AdLogger logger, Float reportedEcpm) {
        logger.getClass();

        LoadableListener listener = loadable.getLoadListener();
        if (listener != null) {
            String sourceName = null;
            String responseId = responseInfo != null ? responseInfo.getResponseId() : null;
            Map extras;
            if (reportedEcpm != null) {
                float amount = reportedEcpm.floatValue();
                extras = MapsKt.mapOf(new Pair<>("reported_ecpm", amount));
            } else {
                extras = MapsKt.emptyMap();
            }

            if (responseInfo != null) {
                // The source name is resolved only when there is a response to read.
                sourceName = ResponseInfoUtils.resolveAdSourceName(responseInfo);
            }

            listener.onLoaded(new AdapterLoadInfo(responseId, sourceName, extras));
        } else {
            logWarning(logger, "onLoaded");
        }

    }

    /**
     * When isImpressionReported is true, the call does nothing at all, not even the
     * missing-listener warning. Otherwise onNetworkImpression() is sent without revenue data.
     */
    public static final void notifyImpression(Showable showable, AdLogger logger, boolean isImpressionReported) {
        logger.getClass();

        if (!isImpressionReported) {
            AdapterShowListener listener = showable.getShowListener();
            if (listener != null) {
                listener.onNetworkImpression();
            } else {
                logWarning(logger, "onNetworkImpression");
            }
        }

    }

    /**
     * Walks getAdapterResponses() in order. For each entry it appends "Success: " or "Failure: ",
     * then the adapter class name, then " - latency: " with its milliseconds. An entry counts as a
     * failure when getAdError() is non-null.
     */
    public static final String adapterResponsesDescription(ResponseInfo responseInfo) {
        StringBuilder builder = new StringBuilder();
        List<AdapterResponseInfo> adapterResponses = responseInfo.getAdapterResponses();
        for (AdapterResponseInfo adapterResponse : adapterResponses) {
            AdError adError = adapterResponse.getAdError();
            if (adError != null) {
                builder.append("Failure: ");
                builder.append(adapterResponse.getAdapterClassName());
                builder.append(" - latency: ");
                builder.append(adapterResponse.getLatencyMillis());
                builder.append(" - ");
                // the error details are read but not appended
                adError.getCode();
                adError.getMessage();
                AdError cause = adError.getCause();
                if (cause != null) {
                    cause.getMessage();
                }
                adError.getDomain();
                continue;
            }
            builder.append("Success: ");
            builder.append(adapterResponse.getAdapterClassName());
            builder.append(" - latency: ");
            builder.append(adapterResponse.getLatencyMillis());
        }
        return builder.toString();
    }

    // joins the lines of the response info's text into a single line
    public static final String summarizeResponseInfo(ResponseInfo responseInfo) {
        responseInfo.getClass();
        String text = responseInfo.toString();
        text.getClass();
        StringBuilder joined = new StringBuilder();
        // The -1 limit keeps trailing empty pieces, which trim to "" and add nothing. For example,
        // "A\n  B\n" splits into "A", "  B" and "", which join to "AB", so words on separate lines
        // run together.
        for (String line : text.split("\n", -1)) {
            joined.append(line.trim());
        }
        return joined.toString();
    }

    /**
     * Builds text such as "Could not notify onLoaded. Listener not present." inside a lambda and
     * sends it at warning level through AdLogger.warning.
     */
    public static final void logWarning(AdLogger logger, String message) {
        logger.warning(() -> "Could not notify " + message + ". Listener not present.");
    }

}
