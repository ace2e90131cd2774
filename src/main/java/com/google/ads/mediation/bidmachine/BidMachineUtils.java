/*
 * Bridges BidMachine requests to Google ad requests by running AdRequestAppender on a fresh or
 * caller-supplied AdRequest.Builder. The class also offers a null-tolerant way to read String
 * values from a Bundle.
 */
package com.google.ads.mediation.bidmachine;

import adrequest.AdRequestAppender;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public final class BidMachineUtils {

    public static AdRequest createAdRequest(io.bidmachine.AdRequest<?, ?, ?> request) {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequestAppender.append(builder, request);
        return builder.build();
    }

    /**
     * Unlike createAdRequest, this returns the builder unbuilt, so callers can add more before
     * building.
     */
    public static AdRequest.Builder createAdRequestBuilder(io.bidmachine.AdRequest<?, ?, ?> request) {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequestAppender.append(builder, request);
        return builder;
    }

    public static String getString(Bundle bundle, String value) {
        // A null bundle or an empty key yields null without touching the bundle.
        Object bundleObj = bundle != null && !TextUtils.isEmpty(value) ? bundle.get(value) : null;
        // Missing keys and non-String values also give null; for example, a key mapped to Integer
        // 5 returns null.
        return bundleObj instanceof String ? (String) bundleObj : null;
    }

    public static void appendRequest(AdRequest.Builder builder, io.bidmachine.AdRequest<?, ?, ?> request) {
        AdRequestAppender.append(builder, request);
    }

}
