/*
 * Carries the inputs of one ad load and turns its format into the slot and banner size that the
 * request needs. The constructor fills in a missing AdRequest, so getSlot, getSize and callers can
 * read the fields without a null check on request.
 */
package com.tappx.ads;

import android.content.Context;

import com.tappx.sdk.android.AdFormat;
import com.tappx.sdk.android.AdRequest;

/**
 * What one ad load asks the server for.
 */
public final class RequestParams {
    /**
     * The context the ad object was made with; adapters that need an Activity get it from here.
     */
    public final Context context;
    public final String appKey;
    public final AdFormat format;
    public final AdRequest request;

    public RequestParams(Context context, String appKey, AdFormat format, AdRequest request) {
        this.context = context;
        this.appKey = appKey;
        this.format = format;
        // A null request becomes a fresh AdRequest, so this final field is never null.
        this.request = request == null ? new AdRequest() : request;
    }

    /**
     * Every format other than INTERSTITIAL and REWARDED maps to BANNER, including all three banner
     * sizes.
     */
    public AdSlot getSlot() {
        switch (format) {
            case INTERSTITIAL:
                return AdSlot.INTERSTITIAL;
            case REWARDED:
                return AdSlot.REWARDED_VIDEO;
            default:
                return AdSlot.BANNER;
        }
    }

    /**
     * "WxH" of the banner sizes, null for the full-screen formats.
     */
    public String getSize() {
        switch (format) {
            case BANNER_50:
                return "320x50";
            case BANNER_90:
                return "728x90";
            case MRECT:
                return "300x250";
            default:
                return null;
        }
    }
}
