/*
 * Pairs each option with an icon drawable id and a title string resource id; both are resource
 * ids, so a caller must resolve them through Android resources before showing them.
 */
package com.milavia.aftercall.presentation.moreOptions.models;

import kotlin.enums.EnumEntries;

import com.milavia.aftercall.R;

public enum MoreOption {
    ADD_CONTACT(R.drawable.ac_ic_person_add, R.string.ac_add_contact),
    EDIT_CONTACT(R.drawable.ac_ic_edit, R.string.ac_edit_contact),
    MESSAGES(R.drawable.ac_ic_message_1, R.string.ac_send_message);

    /**
     * Created once from values(), so the list keeps declaration order: ADD_CONTACT, EDIT_CONTACT,
     * MESSAGES.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int iconResource;
    private final int titleResource;

    MoreOption(int iconResource,
               int titleResource) {
        this.iconResource = iconResource;
        this.titleResource = titleResource;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getIconResource() {
        return iconResource;
    }

    public final int getTitleResource() {
        return titleResource;
    }
}
