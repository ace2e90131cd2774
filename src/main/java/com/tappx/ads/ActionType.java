/*
 * Plain constants with no fields; only their names and ordinals tell them apart.
 */
package com.tappx.ads;

/**
 * Steps an ad stage can run when the user acts on it, tried in order.
 */
public enum ActionType {
    CLOSE_AD,
    SHOW_ENDCARD,
    SHOW_ENDCARD_OR_LAST_FRAME,
    PERFORM_CLICK_AND_CLOSE,
    SHOW_STORE
}
