package com.solrivia.mobile

import kotlinx.serialization.Serializable

/**
 * Optional placement-format parameters.
 *
 * Every field defaults to empty / 0 when not given.
 */
@Serializable
data class BidTokenParams @JvmOverloads constructor(
    /** Placement format identifier. */
    val format: String = "",
    /** Creative width. */
    val width: Int = 0,
    /** Creative height. */
    val height: Int = 0,
    /** Platform-specific placement / slot ID. */
    val placementID: String = "",
)
