/*
 * Lists four environments, DEV, PRE, QA and PRO, and exposes them in declaration order as an
 * EnumEntries list built once when the class loads.
 */
package com.milavia.aftercall.configuration.models;

import kotlin.enums.EnumEntries;

import androidx.annotation.Keep;


import java.io.Serializable;

@Keep
public enum ACEnvironment implements Serializable {
    DEV,
    PRE,
    QA,
    PRO;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
