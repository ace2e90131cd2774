/*
 * Enum of content placements, converted to and from strings by constant name.
 */
package com.tappx.ads;

/**
 * Where a full-screen ad's content sits when it is smaller than the screen.
 */
public enum AdGravity {
    CENTER,
    TOP,
    BOTTOM;

    public static String toValue(AdGravity gravity) {
        return gravity == null ? null : gravity.name();
    }

    /**
     * Null stays null, so the content keeps the default placement.
     */
    public static AdGravity fromValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            // valueOf is case-sensitive, so an unknown or lower-case name such as center also
            // gives null.
            return valueOf(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
