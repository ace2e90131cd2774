/*
 * Watches one ad: it is started with two listeners, then asked whether the ad can show and which
 * ad to show.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

interface AdQualityAdMonitor {

    fun <T : Any?> getAdToShow(): T?

    fun start(adQualityListener: AdQualityAdMonitorListener, mediationListener: Any): Any

    fun canShow(): Boolean
}
