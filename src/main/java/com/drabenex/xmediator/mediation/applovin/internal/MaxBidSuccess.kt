/*
 * Immutable value holding a bid's eCPM, network name and optional creative id.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class MaxBidSuccess(val ecpm: Float, val networkName: String, val creativeId: String?)
