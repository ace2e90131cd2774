package com.milavia.aftercall.configuration.models;

import enums.EnumEntryList;

import androidx.annotation.Keep;

import com.bumptech.glide.d_2;

import java.io.Serializable;

@Keep
public enum ACEnvironment implements Serializable {
    DEV,
    PRE,
    QA,
    PRO;

    /**
     * Built once from values(), so it keeps the declaration order.
     */
    private static final EnumEntryList entries = d_2.A(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
