/*
 * Holds a single RewardedAdLoader as an immutable data-class value.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class RewardedParams(val rewarded: RewardedAdLoader)
