/*
 * Separates ordinary phone calls from VoIP calls and maps each to its label string resource.
 * ENTRIES is built once from values() and returned by getEntries. A constant missing from the
 * switch throws NoWhenBranchMatchedException.
 */
package com.milavia.aftercall.domain.models;

import kotlin.enums.EnumEntries;

import com.milavia.aftercall.R;

import kotlin.NoWhenBranchMatchedException;

public enum ACCallProtocol {
    PHONE,
    VOIP;
    private static final EnumEntries<ACCallProtocol> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ACCallProtocol> getEntries() {
        return ENTRIES;
    }

    public final int getDescriptionResource() {
        switch (this) {
            case PHONE:
                return R.string.ac_phone_call;
            case VOIP:
                return R.string.ac_voip_call;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
