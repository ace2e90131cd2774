/*
 * Lists six positions: four sides plus vertical and horizontal centring.
 */
package com.solrivia.mobile.ads.scene

enum class Position {
    TOP,
    RIGHT,
    BOTTOM,
    LEFT,
    CENTER_VERTICAL,
    CENTER_HORIZONTAL,
}
