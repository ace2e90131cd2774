/*
 * Holds the string keys for a contact-detail intent action and its extras. The singleton INSTANCE
 * has no state, since every key is a static constant.
 */
package com.milavia.aftercall.configuration.models;

import androidx.annotation.Keep;

/**
 * **ACNavigationKeys** navigation intent and extra keys.
 */
@Keep
public final class ACNavigationKeys {

    public static final ACNavigationKeys INSTANCE = new ACNavigationKeys();

    private ACNavigationKeys() {
    }

    public static final String AC_ACTION_CONTACT_DETAIL_INTENT = "AC_ACTION_CONTACT_DETAIL_INTENT";
    /**
     * Three values here use an AC_EXTRA_ prefix although their constant names say PARAM, so
     * compare against the constants, not their names.
     */
    public static final String AC_PARAM_CONTACT_ID = "AC_EXTRA_CONTACT_ID";
    public static final String AC_PARAM_PHONE_NUMBER = "AC_EXTRA_PHONE_NUMBER";
    public static final String AC_PARAM_OPTION = "AC_PARAM_OPTION";
    public static final String AC_PARAM_CALL_LOG = "AC_EXTRA_CALL_LOG";
}
