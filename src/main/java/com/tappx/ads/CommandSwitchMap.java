/*
 * Lookup table from click-action ordinals to fixed case numbers 1 to 3, so switch code can branch
 * on a stable number per action.
 */
package com.tappx.ads;

public abstract class CommandSwitchMap {
    public static final int[] $SwitchMap$com$tappx$ads$ClickAction = new int[ClickAction.values().length];

    static {
        // Each entry sits in its own try, so a NoSuchFieldError for one constant leaves that slot
        // at 0 while the others still fill.
        try {
            $SwitchMap$com$tappx$ads$ClickAction[ClickAction.PERFORM_CLICK_AND_CLOSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$ClickAction[ClickAction.CLOSE_AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$ads$ClickAction[ClickAction.SHOW_STORE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
