/*
 * Immutable record of one reported purchase and the context sent with it. It holds the product id,
 * subscription and restore flags, app and device values, user properties, CMPEnrichedConsent,
 * GlobalStatsReport and an optional ABTest list. Every reference argument except the list is
 * null-checked before assignment.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.api.entities.UserProperties;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PurchaseRequestData {

    @NotNull
    public final ReportedPurchase purchase;

    @NotNull
    public final String productId;

    public final boolean isSubscription;

    public final boolean isRestored;

    /**
     * Holds the AppDetails passed as appDetails.
     */
    @NotNull
    public final AppDetails deviceInfo;

    /**
     * Holds the Device passed as appInfo.
     */
    @NotNull
    public final Device appInfo;

    @NotNull
    public final UserProperties userProperties;

    /**
     * Holds the CMPEnrichedConsent passed in.
     */
    @NotNull
    public final CMPEnrichedConsent segmentation;

    /**
     * Holds the GlobalStatsReport, which arrives through the parameter named adRequest2.
     */
    @NotNull
    public final GlobalStatsReport consent;

    /**
     * Null when no ABTest list is supplied; otherwise the list is kept by reference.
     */
    @Nullable
    public final List<ABTest> items;

    public PurchaseRequestData(
        @NotNull ReportedPurchase purchase,
        @NotNull String productId,
        boolean isSubscription,
        boolean isRestored,
        @NotNull AppDetails appDetails,
        @NotNull Device appInfo,
        @NotNull UserProperties userProperties,
        @NotNull CMPEnrichedConsent cmpEnrichedConsent,
        @NotNull GlobalStatsReport adRequest2,
        @Nullable List<ABTest> list
    ) {
        // getClass() throws NullPointerException on a null argument, so construction fails before
        // any field is set; the two booleans need no check.
        purchase.getClass();
        productId.getClass();
        appDetails.getClass();
        appInfo.getClass();
        userProperties.getClass();
        cmpEnrichedConsent.getClass();
        adRequest2.getClass();
        this.purchase = purchase;
        this.productId = productId;
        this.isSubscription = isSubscription;
        this.isRestored = isRestored;
        this.deviceInfo = appDetails;
        this.appInfo = appInfo;
        this.userProperties = userProperties;
        this.segmentation = cmpEnrichedConsent;
        this.consent = adRequest2;
        this.items = list;
    }
}
