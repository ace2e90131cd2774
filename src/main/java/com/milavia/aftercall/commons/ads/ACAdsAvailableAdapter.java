package com.milavia.aftercall.commons.ads;

import enums.EntryList;

import com.bumptech.glide.d_2;

public enum ACAdsAvailableAdapter {
    /**
     * The string is a class name; matching it against available classes shows which ad SDK backs
     * this entry.
     */
    AD_MOB("com.google.android.gms.ads.MobileAds");

    private static final EntryList $ENTRIES;
    private final String adapter;

    static {
        // Built once when the class loads, so getEntries always returns the same list.
        $ENTRIES = d_2.A(values());
    }

    private ACAdsAvailableAdapter(String adapter) {
        this.adapter = adapter;
    }

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    public final String getAdapter() {
        return this.adapter;
    }
}
