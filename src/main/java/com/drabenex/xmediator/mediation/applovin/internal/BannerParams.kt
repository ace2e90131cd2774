/*
 * Holds one BannerAdLoader as an immutable data-class value.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class BannerParams(val banner: BannerAdLoader)
