/*
 * Names the four screen sides, which pairs of them combine into a corner.
 */
package com.tappx.ads;

/**
 * Screen edges that place an overlay control in a corner.
 */
public enum Edge {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
