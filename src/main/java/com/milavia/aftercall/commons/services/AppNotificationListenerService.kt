/*
 * Watches notifications being posted and removed across the device to follow calls in VoIP-capable
 * apps and keep the caller-ID popup up to date. Each callback first makes sure Koin is
 * initialized, because every dependency below is resolved lazily from it. A posted notification
 * from a supported package starts the audio monitor service if needed and hands its title to
 * CallerIdPopup as the current caller. A removed call notification clears the popup by passing
 * null. Notifications with this app's own VoIP channel title are also counted in analytics.
 */
package com.milavia.aftercall.commons.services

import android.content.Intent
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.milavia.aftercall.R
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.analytics.ACAnalytics
import com.milavia.aftercall.commons.remoteconfig.ACRemoteConfig
import com.milavia.aftercall.commons.remoteconfig.implementations.ACFirebaseRemoteConfig
import com.milavia.aftercall.commons.utils.getAppIcon
import com.milavia.aftercall.commons.utils.getAppName
import com.milavia.aftercall.commons.utils.isVoipSupported
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.configuration.session.defaultImplementations.ACDefaultSessionConfiguration
import com.milavia.aftercall.domain.models.ACCallApp
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.presentation.callerId.CallerIdPopup
import com.milavia.aftercall.presentation.commons.extensions.getTagName

class AppNotificationListenerService(): NotificationListenerService() {

    /**
     * Lazy delegates defer each Koin lookup until first use, which comes after the callbacks have
     * called ACKoin.initialize when needed.
     */
    private val callerIdPopup: CallerIdPopup by lazy { ACKoin.getKoin().inject<CallerIdPopup>().value }
    private val firebaseRemoteConfig: ACRemoteConfig by lazy { ACKoin.getKoin().inject<ACFirebaseRemoteConfig>().value }
    private val sessionConfiguration: ACSessionConfiguration by lazy { ACKoin.getKoin().inject<ACDefaultSessionConfiguration>().value }
    private val logger: ACLogger by lazy { ACKoin.getKoin().inject<ACLogger>().value }
    private val analytics: ACAnalytics by lazy { ACKoin.getKoin().inject<ACAnalytics>().value }
    private val getPreferencesUseCase: ACGetPreferencesUseCase by lazy { ACKoin.getKoin().inject<ACGetPreferencesUseCase>().value }

    /**
     * The stored preference, when present, overwrites the in-memory session flag before it is
     * read. The result is true if either that flag or the remote-config acManager value is true.
     * For example, a stored false with acManager true still returns true.
     */
    private fun isVOIPEnabled(): Boolean {
        getPreferencesUseCase.sessionConfiguration?.let {
            sessionConfiguration.isVOIPEnabled = it.isVOIPEnabled
        }
        return sessionConfiguration.isVOIPEnabled || firebaseRemoteConfig.acManager
    }

    override fun onNotificationPosted(notification: StatusBarNotification?) {

        // This check must come before isVOIPEnabled, which reads the lazily injected preferences,
        // session and remote-config objects.
        if (!ACKoin.isKoinInitialize()) {
            ACLogger.logInfo("phoneCall onReceive Koin for after call library is not initialize", getTagName())
            ACKoin.initialize(applicationContext)
        }

        if (!isVOIPEnabled()) {
            return
        }

        if (notification != null) {
            val packageName = notification.packageName
            val currentNotification = notification.notification
            // A missing title extra becomes "No Title", and that text would then be used as the
            // caller name.
            val title = currentNotification.extras.getCharSequence("android.title", "No Title").toString()
            val text = currentNotification.extras.getCharSequence("android.text", "No Text").toString()

            // Only this app's own notification whose title matches the VoIP channel title string
            // is reported, so other apps' notifications never reach analytics here.
            if (packageName == applicationContext.packageName && title.equals(applicationContext.getString(R.string.ac_voip_channel_title))) {
                analytics.sendVoipNotificationPushed()
            }

            if (isVoipSupported(this, packageName)) {
                logger.logDebug("Notification Posted", getTagName())
                logger.logDebug("Package: $packageName", getTagName())
                logger.logDebug("Title: $title", getTagName())
                logger.logDebug("Text: $text", getTagName())
                // The isRunning flag keeps a second start request from being sent while the
                // monitor is already active. From Android O onward, a background start has to go
                // through startForegroundService.
                if (!AcAudioMonitorService.isRunning) {
                    ACLogger.logInfo("Start AudioService from NL", getTagName())
                    val serviceIntent = Intent(applicationContext, AcAudioMonitorService::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        applicationContext.startForegroundService(serviceIntent)
                    } else {
                        startService(serviceIntent)
                    }
                }
                // The notification title is treated as the caller, so apps that show the caller's
                // name as the title populate the popup directly.
                val callApp = ACCallApp(
                    packageName = packageName,
                    appName = getAppName(this, packageName),
                    appIcon = getAppIcon(this, packageName),
                    currentCaller = title
                )
                callerIdPopup.updateCallApp(callApp)
            }
        }
    }

    override fun onNotificationRemoved(notification: StatusBarNotification?) {

        if (!ACKoin.isKoinInitialize()) {
            ACLogger.logInfo("notification onReceive Koin for after call library is not initialize", getTagName())
            ACKoin.initialize(applicationContext)
        }

        // Unlike the posting path, removal is handled without checking isVOIPEnabled.
        if (notification != null) {
            val packageName = notification.packageName
            val currentNotification = notification.notification
            val title = currentNotification.extras.getCharSequence("android.title", "No Title").toString()
            val text = currentNotification.extras.getCharSequence("android.text", "No Text").toString()

            if (packageName == applicationContext.packageName && title.equals(applicationContext.getString(R.string.ac_voip_channel_title))) {
                analytics.sendVoipNotificationDismissed()
            }

            logger.logDebug("Notification Removed: ${notification.packageName}", getTagName())
            if (isVoipSupported(this, packageName)) {
                logger.logDebug("Notification Posted", getTagName())
                logger.logDebug("Package: $packageName", getTagName())
                logger.logDebug("Title: $title", getTagName())
                logger.logDebug("Text: $text", getTagName())
                // The match is case-sensitive. "Incoming Call" clears the popup, while "incoming
                // call" or a title without that word leaves the current call app in place.
                if (title.contains("Call") || text.contains("Call")) {
                    callerIdPopup.updateCallApp(null)
                }
            }
        }
    }
}
