/*
 * Requests an ad in the background and routes the outcome to a Listener. requestAd turns the
 * format into an AdSlot and a size string and builds the request through RequestFactory. It marks
 * the request BACKGROUND, with the ad id as impression URL, and hands it to AdEventFactory with
 * success and error handlers that both wrap the listener.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdFormat;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxBanner;

public class AdRequester {

    private final AdEventFactory dispatcher;
    private final RequestFactory requestFactory;

    public AdRequester(AdEventFactory dispatcher, RequestFactory requestFactory) {
        this.dispatcher = dispatcher;
        this.requestFactory = requestFactory;
    }

    /**
     * REWARDED and INTERSTITIAL map to their own slots, and every other format, including all
     * banner sizes, maps to BANNER. A null format throws from the switch.
     */
    private AdSlot toAdType(AdFormat format) {
        switch (format) {
            case REWARDED:
                return AdSlot.REWARDED_VIDEO;
            case INTERSTITIAL:
                return AdSlot.INTERSTITIAL;
            default:
                return AdSlot.BANNER;
        }
    }

    public void requestAd(String unitId, AdFormat format, AdRequest params, String adId, Listener listener) {
        AdData requestData = requestFactory.create(unitId, toAdType(format), toSizeString(format), params);
        requestData.setAdMode(AdData.RequestMode.BACKGROUND);
        requestData.setImpressionUrl(adId);
        dispatcher.createFromSignal(
                requestData,
                new ResultSuccessHandler(listener),
                new ObjectResponseCallback(listener)
        );
    }

    /**
     * Joins width, "x" and height of the matching banner size; for example, BANNER_50 uses
     * BANNER_320x50. Other formats give null.
     */
    private String toSizeString(AdFormat format) {
        switch (format) {
            case BANNER_50:
                TappxBanner.AdSize smallSize = TappxBanner.AdSize.BANNER_320x50;
                return smallSize.getWidth() + "x" + smallSize.getHeight();
            case BANNER_90:
                TappxBanner.AdSize largeSize = TappxBanner.AdSize.BANNER_728x90;
                return largeSize.getWidth() + "x" + largeSize.getHeight();
            case MRECT:
                TappxBanner.AdSize mRect = TappxBanner.AdSize.BANNER_300x250;
                return mRect.getWidth() + "x" + mRect.getHeight();
            default:
                return null;
        }
    }

    public void trackImpression(AdLoadResult adLoadResult) {
        AdResponse2 adResponse = adLoadResult.getAdResponse();
        adResponse.trackImpression();
    }

    public interface Listener {
        void onSuccess();
        void onError(AdLoadResult adLoadResult);
    }

}
