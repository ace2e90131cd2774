package com.milavia.aftercall.configuration.logger;

import enums.EnumEntryList;

import androidx.annotation.Keep;

import com.bumptech.glide.d_2;

import java.io.Serializable;

@Keep
public enum ACLoggerLevel implements Serializable {
    NOTHING,
    ANALYTICS,
    ERROR,
    WARNING,
    INFO,
    DEBUG;

    /**
     * Built once from values(), so it keeps the declaration order.
     */
    private static final EnumEntryList entries = d_2.A(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
