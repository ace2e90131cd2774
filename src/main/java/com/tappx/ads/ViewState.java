/*
 * Three states an ad view can be in.
 */
package com.tappx.ads;

public enum ViewState {
    VISIBLE,
    TRANSPARENT,
    DISABLED
}
