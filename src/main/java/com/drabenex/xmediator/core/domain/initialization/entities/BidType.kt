/*
 * Two slots only; value holds the lower-case name sent to the backend.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

/** The creative format a bid slot is for; value is the backend's name. */
enum class BidType(val value: String) {
    MRAID("mraid"),
    VAST("vast"),
}
