/*
 * Reports app events to Firebase Analytics behind the ACAnalytics interface and logs each attempt
 * through ACLogger. Most methods send one fixed event name, either with an empty Bundle or with ad
 * format, source, currency and value. sendOpenAnalyticsEvents also keeps state across calls in
 * preferences: a first-open timestamp and three one-shot flags. It reads them through
 * ACGetPreferencesUseCase and writes them through ACUpdatePreferencesUseCase. From that state it
 * picks at most one milestone event and then sends ac_open.
 */
package com.milavia.aftercall.commons.analytics.implementations

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.analytics.ACAnalytics
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.domain.useCases.ACUpdatePreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName

import java.util.Date

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Firebase and both preference use cases come in through the constructor, but the logger is not a
 * constructor parameter and is resolved from Koin instead.
 */
class ACFirebaseAnalytics(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val getPreferencesUseCase: ACGetPreferencesUseCase,
    private val updatePreferencesUseCase: ACUpdatePreferencesUseCase,
) : ACAnalytics, KoinComponent {
    /**
     * Koin resolves this lazily on first access, so an ACLogger must be registered before the
     * first send or warning is logged.
     */
    private val logger: ACLogger by inject()

    /**
     * Every send method catches Exception and logs a warning, so a failing send never reaches the
     * caller. The success log runs only after logEvent returns.
     */
    override fun sendShowAfterCallAccepted() {
        try {
            firebaseAnalytics.logEvent(EVENT_SHOW_AFTER_CALL_ACCEPT, Bundle())
            logger.logAnalytics(
                message = "analytics Firebase send ShowAfterCallAccepted event: ${EVENT_SHOW_AFTER_CALL_ACCEPT}",
                tag = this.getTagName(),
            )
        } catch (e: Exception) {
            // printStackTrace writes the trace to standard error, and its Unit result is what ends
            // up in the message text; the other catch blocks build their messages the same way.
            logger.logWarning(
                message = "Error analytics Firebase send ShowAfterCallAccepted event: ${EVENT_SHOW_AFTER_CALL_ACCEPT}: ${e.printStackTrace()}",
                tag = this.getTagName()
            )
        }
    }

    override fun sendAdBannerClicked() {
        try {
            // Banner and native clicks share the event name ac_ad_clicked, and only the ad_format
            // parameter, banner or native, tells them apart.
            firebaseAnalytics.logEvent(EVENT_AD_CLICKED, Bundle().apply {
                putString(EVENT_PARAM_AD_FORMAT, EVENT_TYPE_AD_BANNER)
            })
            logger.logAnalytics(
                message = "analytics Firebase send AdBannerClicked event: ${EVENT_AD_CLICKED}",
                tag = this.getTagName(),
            )
        } catch (e: Exception) {
            logger.logWarning(
                message = "Error analytics Firebase send AdBannerClicked event: $EVENT_AD_CLICKED ${e.printStackTrace()}",
                tag = this.getTagName()
            )
        }
    }

    override fun sendAdBannerImpression(sourceName: String, currencyCode: String, value: Double) {
        try {
            // For example, sourceName "x", currencyCode "USD" and value 0.02 give a bundle of
            // ad_format=banner, ad_source=x, currency=USD and value=0.02 as a double.
            val bundle = Bundle().apply {
                putString(EVENT_PARAM_AD_FORMAT, EVENT_TYPE_AD_BANNER)

                putString(EVENT_PARAM_AD_SOURCE, sourceName)
                putString(EVENT_PARAM_AD_CURRENCY, currencyCode)
                putDouble(EVENT_PARAM_AD_VALUE, value)
            }
            firebaseAnalytics.logEvent(EVENT_AD_IMPRESSION, bundle)
            // The bundle is interpolated with its toString, so the logged text shows the parameter
            // keys and values that were sent.
            logger.logAnalytics(
                message = "analytics Firebase send AdBannerImpression event: $EVENT_AD_IMPRESSION with params: $bundle",
                tag = this.getTagName(),
            )
        } catch (e: Exception) {
            logger.logWarning(
                message = "Error analytics Firebase send AdBannerImpression event: $EVENT_AD_IMPRESSION ${e.printStackTrace()}",
                tag = this.getTagName()
            )
        }
    }

    override fun sendAdNativeClicked() {
        try {
            // Same event name as sendAdBannerClicked, with the native format value.
            firebaseAnalytics.logEvent(EVENT_AD_CLICKED, Bundle().apply {
                putString(EVENT_PARAM_AD_FORMAT, EVENT_TYPE_AD_NATIVE)
            })
            logger.logAnalytics(
                message = "analytics Firebase send AdNativeClicked event: ${EVENT_AD_CLICKED}",
                tag = this.getTagName(),
            )
        } catch (e: Exception) {
            logger.logWarning(
                message = "Error analytics Firebase send AdNativeClicked event: $EVENT_AD_CLICKED ${e.printStackTrace()}",
                tag = this.getTagName()
            )
        }
    }

    override fun sendAdNativeImpression(sourceName: String, currencyCode: String, value: Double) {
        try {
            // Same parameter keys as the banner impression; only the ad_format value differs.
            val bundle = Bundle().apply {
                putString(EVENT_PARAM_AD_FORMAT, EVENT_TYPE_AD_NATIVE)

                putString(EVENT_PARAM_AD_SOURCE, sourceName)
                putString(EVENT_PARAM_AD_CURRENCY, currencyCode)
                putDouble(EVENT_PARAM_AD_VALUE, value)
            }
            firebaseAnalytics.logEvent(EVENT_AD_IMPRESSION, bundle)
            logger.logAnalytics(
                message = "analytics Firebase send AdNativeImpression event: $EVENT_AD_IMPRESSION with params: $bundle",
                tag = this.getTagName(),
            )
        } catch (e: Exception) {
            logger.logWarning(
                message = "Error analytics Firebase send AdNativeImpression event: $EVENT_AD_IMPRESSION ${e.printStackTrace()}",
                tag = this.getTagName()
            )
        }
    }

    override fun sendVoipNotificationPushed() {
        try {
            // Pushed and dismissed use separate event names, so each notification outcome is
            // counted on its own.
            firebaseAnalytics.logEvent(EVENT_VOIP_NOTIFICATION_PUSHED, Bundle())
            logger.logAnalytics(
                message = "analytics Firebase send VoipNotificationPushed event: ${EVENT_VOIP_NOTIFICATION_PUSHED}",
                tag = this.getTagName(),
            )
        } catch (e: Exception) {
            logger.logWarning(
                message = "Error analytics Firebase send VoipNotificationPushed event: $EVENT_VOIP_NOTIFICATION_PUSHED ${e.printStackTrace()}",
                tag = this.getTagName()
            )
        }
    }

    override fun sendVoipNotificationDismissed() {
        try {
            firebaseAnalytics.logEvent(EVENT_VOIP_NOTIFICATION_DISMISSED, Bundle())
            logger.logAnalytics(
                message = "analytics Firebase send VoipNotificationDismissed event: ${EVENT_VOIP_NOTIFICATION_DISMISSED}",
                tag = this.getTagName(),
            )
        } catch (e: Exception) {
            logger.logWarning(
                message = "Error analytics Firebase send VoipNotificationDismissed event: $EVENT_VOIP_NOTIFICATION_DISMISSED ${e.printStackTrace()}",
                tag = this.getTagName()
            )
        }
    }

    override fun sendMonitoringVOIPAccepted() {
        try {
            firebaseAnalytics.logEvent(EVENT_MONITOR_VOIP_ACCEPT, Bundle())
            logger.logAnalytics(
                message = "analytics Firebase send MonitoringVOIPAccepted event: ${EVENT_MONITOR_VOIP_ACCEPT}",
                tag = this.getTagName(),
            )
        } catch (e: Exception) {
            logger.logWarning(
                message = "Error analytics Firebase send MonitoringVOIPAccepted event: $EVENT_MONITOR_VOIP_ACCEPT: ${e.printStackTrace()}",
                tag = this.getTagName()
            )
        }
    }

    override fun sendAcWICOpen() {
        try {
            firebaseAnalytics.logEvent(EVENT_SHOW_WIC, Bundle())
            logger.logAnalytics(
                message = "analytics Firebase send ShowWIC event: ${EVENT_SHOW_WIC}",
                tag = this.getTagName(),
            )
        } catch (e: Exception) {
            logger.logWarning(
                message = "Error analytics Firebase send ShowWIC event: $EVENT_SHOW_WIC: ${e.printStackTrace()}",
                tag = this.getTagName()
            )
        }
    }

    override fun sendOpenAnalyticsEvents() {
        // handleIsFirstOpen runs first and has a side effect: on the first call it stores the
        // current time, so that call returns first_ac and skips the day ranges entirely.
        val currentEvent: String? = when (handleIsFirstOpen()) {
            true -> {
                EVENT_FIRST_ACCESS
            }

            else -> {
                // firstOpenTime is in epoch milliseconds. Example: a first open 10 days ago maps
                // to SEVEN_TO_FOURTEEN and sends d7_ac_open only if its flag is still true. A
                // range with no opens is skipped for good, so a user who next opens on day 20 gets
                // d14_ac_open and never d7_ac_open.
                when (checkDateRange(getPreferencesUseCase.firstOpenTime.let { Date(it) })) {
                    // The first week sends no milestone, only the ac_open below.
                    DayRange.LESS_THAN_SEVEN -> {
                        null
                    }

                    DayRange.SEVEN_TO_FOURTEEN -> {
                        if (handleOpenAfter7Days()) {
                            EVENT_ACCESS_AFTER_7_DAYS
                        } else {
                            null
                        }
                    }

                    DayRange.FOURTEEN_TO_THIRTY -> {
                        if (handleOpenAfter14Days()) {
                            EVENT_ACCESS_AFTER_14_DAYS
                        } else {
                            null
                        }
                    }

                    DayRange.MORE_THAN_THIRTY -> {
                        if (handleOpenAfter30Days()) {
                            EVENT_ACCESS_AFTER_30_DAYS
                        } else {
                            null
                        }
                    }
                }
            }
        }
        // A null event means no milestone applies on this open, so nothing extra is logged.
        currentEvent?.let { event ->
            try {
                firebaseAnalytics.logEvent(currentEvent, Bundle())
                logger.logAnalytics(
                    message = "analytics Firebase send OpenAnalyticsEvents event: $currentEvent",
                    tag = this.getTagName(),
                )
            } catch (e: Exception) {
                logger.logWarning(
                    message = "Error analytics Firebase send OpenAnalyticsEvents event: $currentEvent: ${e.printStackTrace()}",
                    tag = this.getTagName()
                )
            }
        }
        // ac_open has its own try block, so a failed milestone send does not stop it. It goes out
        // whether or not a milestone was chosen.
        try {
            firebaseAnalytics.logEvent(EVENT_SHOW_AFTER_CALL, Bundle())
            logger.logAnalytics(
                message = "analytics Firebase send ShowAfterCall event: $EVENT_SHOW_AFTER_CALL",
                tag = this.getTagName(),
            )
        } catch (e: Exception) {
            logger.logWarning(
                message = "Error analytics Firebase send ShowAfterCall event: $EVENT_SHOW_AFTER_CALL: ${e.printStackTrace()}",
                tag = this.getTagName()
            )
        }
    }

    /**
     * Any stored value at or below zero counts as not yet recorded. Writing the current time here
     * makes every later call see a positive value and take the day-range path.
     */
    private fun handleIsFirstOpen() = if (getPreferencesUseCase.firstOpenTime <= 0) {
        updatePreferencesUseCase.updateFirstOpenTime(currentTime = Date().time)
        true
    } else false

    /**
     * Reads the stored flag first and returns that earlier value. A true flag is then stored as
     * false, so the day event goes out on the first open in its range only.
     */
    private fun handleOpenAfter7Days(): Boolean {
        val fistOpenAfter7Days = getPreferencesUseCase.isFirstOpenAfter7days
        if (fistOpenAfter7Days) {
            updatePreferencesUseCase.updateIsFirstOpenAfter7days(false)
        }
        return fistOpenAfter7Days
    }

    private fun handleOpenAfter14Days(): Boolean {
        // Same read-then-clear pattern as the 7-day check, reading the flag from the getter named
        // updateIsFirstOpenAfter14days.
        val fistOpenAfter14Days = getPreferencesUseCase.updateIsFirstOpenAfter14days
        if (fistOpenAfter14Days) {
            updatePreferencesUseCase.updateIsFirstOpenAfter14days(false)
        }
        return fistOpenAfter14Days
    }

    private fun handleOpenAfter30Days(): Boolean {
        // Same read-then-clear pattern, reading the flag from the getter named
        // updateIsFirstOpenAfter30days.
        val fistOpenAfter30Days = getPreferencesUseCase.updateIsFirstOpenAfter30days
        if (fistOpenAfter30Days) {
            updatePreferencesUseCase.updateIsFirstOpenAfter30days(false)
        }
        return fistOpenAfter30Days
    }

    /**
     * sendOpenAnalyticsEvents uses its when over this enum as an expression, so that when must
     * stay exhaustive and a new constant needs a branch there.
     */
    enum class DayRange {
        SEVEN_TO_FOURTEEN,
        FOURTEEN_TO_THIRTY,
        MORE_THAN_THIRTY,
        LESS_THAN_SEVEN
    }

    /**
     * Measures the time from the given first-open date to now and buckets it in whole days.
     */
    private fun checkDateRange(date: Date): DayRange {
        return try {
            val firstOpenDate = date
            val currentDate = Date()

            val differentFromDates = currentDate.time - firstOpenDate.time
            // Both the subtraction and the division are done in Long, and the divisor, 86,400,000
            // ms per day, fits in Int. The division truncates, so 13 days and 23 hours counts as
            // 13 and still gives SEVEN_TO_FOURTEEN.
            val daysSinceOpen = differentFromDates / (1000 * 60 * 60 * 24)
            when {
                daysSinceOpen in 7..<14 -> DayRange.SEVEN_TO_FOURTEEN
                daysSinceOpen in 14..<30 -> DayRange.FOURTEEN_TO_THIRTY
                // A negative difference, when the first-open time is later than the current clock,
                // falls through to the else branch as LESS_THAN_SEVEN.
                daysSinceOpen >= 30 -> DayRange.MORE_THAN_THIRTY
                else -> DayRange.LESS_THAN_SEVEN
            }
        } catch (e: Exception) {
            logger.logWarning(
                message = "Error analytics checkDateRange: ${e.printStackTrace()}",
                tag = this.getTagName()
            )
            // The fallback sends no milestone event, the same result as the first week.
            DayRange.LESS_THAN_SEVEN
        }
    }

    companion object {
        /**
         * These strings are the event names Firebase receives, so renaming one changes how it is
         * reported.
         */
        private const val EVENT_SHOW_AFTER_CALL = "ac_open"
        private const val EVENT_SHOW_AFTER_CALL_ACCEPT = "ac_accept"
        private const val EVENT_SHOW_WIC = "wic_ac_open"
        private const val EVENT_ACCESS_AFTER_7_DAYS = "d7_ac_open"
        private const val EVENT_ACCESS_AFTER_14_DAYS = "d14_ac_open"
        private const val EVENT_ACCESS_AFTER_30_DAYS = "d30_ac_open"
        private const val EVENT_MONITOR_VOIP_ACCEPT = "ac_voip_accept"
        private const val EVENT_FIRST_ACCESS = "first_ac"


        /**
         * Parameter keys and format values shared by the ad click and impression bundles.
         */
        private const val EVENT_PARAM_AD_FORMAT = "ad_format"
        private const val EVENT_TYPE_AD_BANNER = "banner"
        private const val EVENT_TYPE_AD_NATIVE = "native"
        private const val EVENT_PARAM_AD_CURRENCY = "currency"
        private const val EVENT_PARAM_AD_SOURCE = "ad_source"
        private const val EVENT_PARAM_AD_VALUE = "value"
        /**
         * Both clicks and impressions use one event name per action, and the ad format goes in a
         * parameter.
         */
        private const val EVENT_AD_CLICKED = "ac_ad_clicked"
        private const val EVENT_AD_IMPRESSION = "ac_ad_impression"

        private const val EVENT_VOIP_NOTIFICATION_DISMISSED = "ac_voip_notification_dismissed"
        private const val EVENT_VOIP_NOTIFICATION_PUSHED = "ac_voip_notification_pushed"
    }

}
