/*
 * Lookup table giving each of four slide directions a fixed case number from 1 to 4, indexed by
 * the enum's ordinal, for switch code to branch on.
 */
package com.tappx.ads;

public abstract class SlideDirectionMap {
    /**
     * The array is sized to all the enum's constants; a constant not listed below, or one whose
     * assignment hit NoSuchFieldError, keeps the value 0.
     */
    public static final int[] $SwitchMap$com$tappx$ads$SlideDirection = new int[SlideDirection.values().length];

    static {
        try {
            $SwitchMap$com$tappx$ads$SlideDirection[SlideDirection.FROM_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$SlideDirection[SlideDirection.FROM_LEFT_BOUNCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$SlideDirection[SlideDirection.FROM_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$SlideDirection[SlideDirection.FROM_RIGHT_BOUNCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
