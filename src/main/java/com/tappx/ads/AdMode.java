/*
 * Names the entry animations of a full-screen ad and converts them to and from their text names,
 * so a stored or received name maps back to a constant.
 */
package com.tappx.ads;

/**
 * How a full-screen ad enters the screen.
 */
public enum AdMode {
    NONE,
    FROM_LEFT,
    FROM_RIGHT,
    FROM_LEFT_BOUNCE,
    FROM_RIGHT_BOUNCE,
    RANDOM;

    public static String toValue(AdMode mode) {
        // A null mode gives null, not the text of NONE.
        return mode == null ? null : mode.name();
    }

    /**
     * Unknown or null text gives NONE.
     */
    public static AdMode fromValue(String value) {
        if (value == null) {
            return NONE;
        }
        try {
            // The match is exact and case-sensitive, so "FROM_LEFT" gives FROM_LEFT but
            // "from_left" throws here and becomes NONE.
            return valueOf(value);
        } catch (IllegalArgumentException e) {
            return NONE;
        }
    }
}
