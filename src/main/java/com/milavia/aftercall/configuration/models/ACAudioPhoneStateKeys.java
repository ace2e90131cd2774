package com.milavia.aftercall.configuration.models;

import androidx.annotation.Keep;

/**
 * **ACAudioPhoneStateKeys** contains the keys used for intents in the AudioPhoneState library.
 */
@Keep
public final class ACAudioPhoneStateKeys {

    public static final ACAudioPhoneStateKeys INSTANCE = new ACAudioPhoneStateKeys();

    private ACAudioPhoneStateKeys() {
    }

    /**
     * Action key used for phone state intent.
     */
    public static final String AC_ACTION_AUDIO_PHONE_STATE = "com.milavia.aftercall.action.AUDIO_PHONE_STATE";

    /**
     * Extra key for phone state in the intent.
     * This key is used to retrieve the phone state from the intent extras.
     */
    public static final String AC_PHONE_STATE_EXTRA = "AC_PHONE_STATE_EXTRA";

    /**
     * Extra key for incoming phone number in the intent.
     * This key is used to retrieve the incoming phone number from the intent extras.
     */
    public static final String AC_PHONE_STATE_EXTRA_INCOMING_NUMBER = "AC_PHONE_STATE_EXTRA_INCOMING_NUMBER";

    /**
     * Phone state value: Idle.
     * This represents the state where the phone is neither ringing nor in a call.
     */
    public static final String AC_PHONE_STATE_IDLE = "AC_PHONE_STATE_IDLE";

    /**
     * Phone state value: Ringing.
     * This represents the state where the phone is ringing.
     */
    public static final String AC_PHONE_STATE_RINGING = "AC_PHONE_STATE_RINGING";

    /**
     * Phone state value: Off-hook.
     * This represents the state where a call is in progress.
     */
    public static final String AC_PHONE_STATE_OFFHOOK = "AC_PHONE_STATE_OFFHOOK";
}
