package com.solrivia.mobile

import kotlinx.serialization.Serializable

/**
 * Optional params for loading an ad. Every field is optional; an omitted field is the same as
 * passing null.
 */
@Serializable
data class LoadParams(
    /** Minimum bid floor. */
    val bidFloor: Double? = null,
    /** Placement name. */
    val placementName: String? = null,
    /** Test mode flag. */
    val testMode: Boolean? = null,
    /** Advertising identifier to use in test mode. */
    val testGaid: String? = null,
    /** Optional publisher user id. */
    val userId: String? = null,
    /** Optional user age. */
    val age: Int? = null,
    /** Optional user gender. */
    val gender: String? = null,
)
