/*
 * Orientation choices, each with an integer code: portrait 1, landscape 0, none -1.
 */
package com.tappx.ads;

public enum Orientation {
    PORTRAIT(1),
    LANDSCAPE(0),
    NONE(-1);
    
    public final int code;

    Orientation(int code) {
        this.code = code;
    }
}
