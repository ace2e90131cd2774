/*
 * Lists the kinds of call log entry and maps each constant to its display resources (label string,
 * icon, background drawable and text color) and to an integer call-type code. Each getter is a
 * switch over all five constants. Its default branch throws NoWhenBranchMatchedException, so a
 * constant added without matching cases fails on the first getter call for it.
 */
package com.milavia.aftercall.domain.models;

import kotlin.enums.EnumEntries;

import com.milavia.aftercall.R;

import kotlin.NoWhenBranchMatchedException;

public enum ACCallLogType {
    OUTGOING,
    INCOMING,
    MISSED,
    BLOCKED,
    UNKNOWN;
    /**
     * Built once from values() when the class initializes. getEntries returns this same list each
     * time instead of the fresh array copy that values() makes per call.
     */
    private static final EnumEntries<ACCallLogType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ACCallLogType> getEntries() {
        return ENTRIES;
    }

    public final int getDescriptionResource() {
        switch (this) {
            case OUTGOING:
                return R.string.ac_outgoing;
            case INCOMING:
                return R.string.ac_incoming;
            case MISSED:
                return R.string.ac_missed_call;
            case BLOCKED:
                return R.string.ac_block;
            case UNKNOWN:
                return R.string.ac_unknown;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final int getIconResource() {
        switch (this) {
            case OUTGOING:
                return R.drawable.ac_ic_phone_outgoing;
            case INCOMING:
                return R.drawable.ac_ic_phone_incomming;
            case MISSED:
                return R.drawable.ac_ic_phone_missed;
            case BLOCKED:
                return R.drawable.ac_ic_phone_rejected;
            case UNKNOWN:
                return R.drawable.ac_ic_phone_unknow;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Not one-to-one: BLOCKED reuses the missed background and UNKNOWN reuses the outgoing
     * background.
     */
    public final int getBackgroundResource() {
        switch (this) {
            case OUTGOING:
                return R.drawable.ac_call_type_outgoing_background;
            case INCOMING:
                return R.drawable.ac_call_type_incomming_background;
            case MISSED:
                return R.drawable.ac_call_type_missed_background;
            case BLOCKED:
                return R.drawable.ac_call_type_missed_background;
            case UNKNOWN:
                return R.drawable.ac_call_type_outgoing_background;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * MISSED and BLOCKED share ac_red, while OUTGOING and UNKNOWN share the light text color. Only
     * INCOMING gets ac_blue.
     */
    public final int getColorResource() {
        switch (this) {
            case OUTGOING:
                return R.color.ac_text_light_color;
            case INCOMING:
                return R.color.ac_blue;
            case MISSED:
                return R.color.ac_red;
            case BLOCKED:
                return R.color.ac_red;
            case UNKNOWN:
                return R.color.ac_text_light_color;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Values of the system call log's call type column
    public final int getSystemCallType() {
        // These codes do not follow declaration order (OUTGOING has ordinal 0 but code 2), so
        // callers must use this method rather than ordinal().
        switch (this) {
            case OUTGOING:
                return 2;
            case INCOMING:
                return 1;
            case MISSED:
                return 3;
            case BLOCKED:
                return 5;
            case UNKNOWN:
                return 0;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
