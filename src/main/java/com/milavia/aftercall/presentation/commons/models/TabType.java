/*
 * Describes each tab by a numeric position, a drawable resource id and a color resource id;
 * positions run from 0 to 3 in declaration order, so each position equals the constant's ordinal.
 */
package com.milavia.aftercall.presentation.commons.models;

import kotlin.enums.EnumEntries;

import com.milavia.aftercall.R;

public enum TabType {
    HOME(0, R.drawable.ac_ic_call_summary_selected, R.color.ac_background_white),
    MESSAGE(1, R.drawable.ac_ic_messages_selected, R.color.ac_background_white),
    REMINDERS(2, R.drawable.ac_ic_reminder_selected, R.color.ac_background_white),
    MORE_OPTIONS(3, R.drawable.ac_ic_other_selected, R.color.ac_background_white);

    /**
     * Built once from values(), so getEntries returns the same list on every call, ordered HOME,
     * MESSAGE, REMINDERS, MORE_OPTIONS.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int position;
    private final int icon;
    private final int color;

    TabType(int position, int icon, int color) {
        this.position = position;
        this.icon = icon;
        this.color = color;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getColor() {
        return color;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getPosition() {
        return position;
    }
}
