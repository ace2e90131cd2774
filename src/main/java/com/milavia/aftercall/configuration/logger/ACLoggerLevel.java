/*
 * Declares six logger levels, NOTHING through DEBUG, and exposes them in declaration order as a
 * Kotlin EnumEntries list built once when the class loads.
 */
package com.milavia.aftercall.configuration.logger;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;


import java.io.Serializable;

@Keep
public enum ACLoggerLevel implements Serializable {
    NOTHING,
    ANALYTICS,
    ERROR,
    WARNING,
    INFO,
    DEBUG;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
