/*
 * Pairs each extra constant with a fixed key string returned by getDescription; that string
 * differs from the constant name, so EXTRA_ID yields INTENT_DATA_ID.
 */
package com.milavia.aftercall.presentation.commons.models;

import kotlin.enums.EnumEntries;


public enum ACIntents {
    EXTRA_ID("INTENT_DATA_ID"),
    EXTRA_TITLE("INTENT_DATA_TITLE"),
    EXTRA_COLOR("INTENT_DATA_COLOR");

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String description;

    ACIntents(String description) {
        this.description = description;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getDescription() {
        return description;
    }
}
