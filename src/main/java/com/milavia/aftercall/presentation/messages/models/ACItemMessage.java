/*
 * Each message item reports a Type, and that Type's int value (DEFAULT 0, CUSTOM 1, ADS 2) equals
 * its ordinal, giving a number to tell item kinds apart.
 */
package com.milavia.aftercall.presentation.messages.models;

import kotlin.enums.EnumEntries;


public interface ACItemMessage {
    enum Type {
        DEFAULT(0),
        CUSTOM(1),
        ADS(2);

        private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
        private final int value;

        Type(int value) {
            this.value = value;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return value;
        }
    }

    Type getItemType();
}
