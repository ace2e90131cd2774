/*
 * Lists the ad networks the after-call ads code supports, each tied to a fully qualified class
 * name. AD_MOB is the only constant.
 */
package com.milavia.aftercall.commons.ads;

import kotlin.enums.EnumEntries;


public enum ACAdsAvailableAdapter {
    AD_MOB("com.google.android.gms.ads.MobileAds");

    private static final EnumEntries $ENTRIES;
    private final String adapter;

    static {
        // The entries list is built once from values() when the enum class is initialized.
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    private ACAdsAvailableAdapter(String adapter) {
        this.adapter = adapter;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * This returns the class name string given to the constant, such as the MobileAds class name
     * for AD_MOB.
     */
    public final String getAdapter() {
        return this.adapter;
    }
}
