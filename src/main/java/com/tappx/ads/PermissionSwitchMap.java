/*
 * Maps each ConsentStatus constant's ordinal to a fixed case number from 1 to 5, so code can
 * switch on a consent status through a plain int table.
 */
package com.tappx.ads;

public abstract class PermissionSwitchMap {

    /**
     * Indexed by ordinal, and any ConsentStatus constant not listed below keeps 0. For example,
     * DENIED_DEVELOPER's slot holds 1 and MISSING_ANSWER's holds 5.
     */
    public static final int[] $SwitchMap$com$tappx$ads$ConsentStatus = new int[ConsentStatus.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError
        // and leaves only its own slot at 0.
        try {
            $SwitchMap$com$tappx$ads$ConsentStatus[ConsentStatus.DENIED_DEVELOPER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$ConsentStatus[ConsentStatus.DENIED_USER.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$tappx$ads$ConsentStatus[ConsentStatus.GRANTED_DEVELOPER.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$tappx$ads$ConsentStatus[ConsentStatus.GRANTED_USER.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$tappx$ads$ConsentStatus[ConsentStatus.MISSING_ANSWER.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
