package com.milavia.aftercall.commons.analytics

/**
 * Analytics events the after-call feature reports; ad impression calls take two strings and a
 * double value.
 */
interface ACAnalytics {
    fun sendAcWICOpen()
    fun sendAdBannerClicked()
    fun sendAdBannerImpression(adSource: String, adCurrencyCode: String, adPayOut: Double)
    fun sendAdNativeClicked()
    fun sendAdNativeImpression(adSource: String, adCurrencyCode: String, adPayOut: Double)
    fun sendMonitoringVOIPAccepted()
    fun sendOpenAnalyticsEvents()
    fun sendShowAfterCallAccepted()
    fun sendVoipNotificationDismissed()
    fun sendVoipNotificationPushed()
}
