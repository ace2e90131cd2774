/*
 * Lookup table giving each of six transition directions a fixed case number from 1 to 6, indexed
 * by enum ordinal, so switch code branches on a number that does not depend on the enum's
 * declaration order.
 */
package com.tappx.ads;

public abstract class TransitionSwitchMap {
    public static final int[] $SwitchMap$com$tappx$ads$TransitionDirection = new int[TransitionDirection.values().length];

    static {
        // Each slot is set in its own try, so a NoSuchFieldError for one constant leaves that slot
        // at 0 while the rest still fill; 0 matches none of the case numbers.
        try {
            $SwitchMap$com$tappx$ads$TransitionDirection[TransitionDirection.LEFT_TO_RIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$TransitionDirection[TransitionDirection.LEFT_TO_RIGHT_BOUNCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$TransitionDirection[TransitionDirection.RANDOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$TransitionDirection[TransitionDirection.RIGHT_TO_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$TransitionDirection[TransitionDirection.RIGHT_TO_LEFT_BOUNCE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$TransitionDirection[TransitionDirection.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
