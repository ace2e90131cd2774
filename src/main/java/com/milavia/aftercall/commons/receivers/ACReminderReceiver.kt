/*
 * Turns a reminder broadcast into a high-priority notification, making sure the dependency
 * container and session state are ready first. onReceive starts Koin when it is not yet running,
 * which also marks the session as launched from background. updateSessionConfiguration then copies
 * stored preferences into the shared ACSessionConfiguration and initializes ads. The intent's id,
 * title and color extras flow into showNotification, which builds the notification through
 * createNotificationBuilder and posts it. Failures in either stage are caught and logged as
 * warnings instead of escaping the receiver.
 */
package com.milavia.aftercall.commons.receivers

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.milavia.aftercall.R
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import com.milavia.aftercall.presentation.commons.models.ACIntents

class ACReminderReceiver : BroadcastReceiver() {

    private companion object {
        const val REMINDERS_CHANNEL_ID = "com.milavia.aftercall.ReminderChannel"
    }

    /**
     * Dependencies are resolved lazily from Koin on first access, so none of these properties may
     * be read before onReceive has made sure Koin is initialized.
     */
    private val logger: ACLogger by lazy { ACKoin.getKoin().inject<ACLogger>().value }

    private val sessionConfiguration: ACSessionConfiguration by lazy {
        ACKoin.getKoin().inject<ACSessionConfiguration>().value
    }

    private val getPreferencesUseCase: ACGetPreferencesUseCase by lazy {
        ACKoin.getKoin().inject<ACGetPreferencesUseCase>().value
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(context: Context): NotificationChannel {
        // Every call builds the channel under the same fixed ID, so all reminders share one
        // high-importance channel with the default notification sound.
        return NotificationChannel(
            REMINDERS_CHANNEL_ID,
            context.getString(R.string.ac_reminder_notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
            .apply {
                description = context.getString(R.string.ac_reminder_notification_channel_description)
                setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                )
            }
    }

    private fun createNotificationBuilder(
        context: Context, notificationManager: NotificationManager, title: String?, color: Int
    ): NotificationCompat.Builder {

        var remindTitle = title

        // A null or blank title falls back to the default reminder title resource, and so does the
        // empty string that onReceive substitutes for a missing extra.
        if (remindTitle.isNullOrBlank()) remindTitle =
            context.getString(R.string.ac_reminder_notification_title)

        // Channels exist only from Android O on, so only this branch registers the channel before
        // binding the builder to its ID.
        val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(createChannel(context))
            NotificationCompat.Builder(context, REMINDERS_CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            NotificationCompat.Builder(context)
        }.apply {
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setStyle(NotificationCompat.BigTextStyle())
            setSmallIcon(R.mipmap.ic_launcher_round)
            setDefaults(Notification.DEFAULT_SOUND)
            setContentTitle(remindTitle)
            setColor(color)
            // Values are millisecond durations that alternate off and on, starting with a 100 ms
            // wait before the first buzz.
            setVibrate(longArrayOf(100, 200, 400, 600, 800, 1000))
            // Default stream, with sonification content and notification usage attributes.
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            setColorized(true)
            setOngoing(false)
            setAutoCancel(true)
        }

        return builder
    }

    private fun showNotification(context: Context, id: Int, title: String?, color: Int) {
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notification =
                createNotificationBuilder(context, notificationManager, title, color).build()
            // Posting with an ID that is already showing replaces that notification, so reminders
            // sent without an ID all use -1 and replace one another.
            notificationManager.notify(id, notification)
        } catch (exception: Exception) {
            logger.logWarning(
                "on reminder received showNotification exception: ${exception}$Unit",
                getTagName()
            )
        }
    }

    /**
     * Sets the logger level from preferences first, so the debug log at the end of this method
     * already follows it.
     */
    private fun updateSessionConfiguration(context: Context, launchedFromBackground: Boolean) {
        ACLogger.setUpLoggerLevel(getPreferencesUseCase.loggerLevel)

        val preferenceSessionConfiguration = getPreferencesUseCase.sessionConfiguration
        // When no configuration was stored, the session keeps its current values, while the
        // background flag and ad initialization below still run.
        preferenceSessionConfiguration?.let {
            sessionConfiguration.adsConfiguration = it.adsConfiguration
            sessionConfiguration.isShowAfterCallGranted = it.isShowAfterCallGranted
            sessionConfiguration.navigationConfiguration = it.navigationConfiguration
            sessionConfiguration.styleConfiguration = it.styleConfiguration
            sessionConfiguration.environment = it.environment
        }
        sessionConfiguration.isLaunchedFromBackground = launchedFromBackground
        sessionConfiguration.initializeAds(context)

        val logMessage =
            "on reminder received updateSessionConfiguration: ${sessionConfiguration}" +
                    " and LoggerLevel: ${ACLogger.loggerLevel}}"

        logger.logDebug(logMessage, getTagName())
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            var launchedFromBackground = false

            if (!ACKoin.isKoinInitialize()) {
                launchedFromBackground = true
                // The static logger is used here because the injected one would need Koin, which
                // is not running yet.
                ACLogger.logInfo(
                    "on reminder received Koin for after call library is not initialize",
                    getTagName()
                )

                // This must run before updateSessionConfiguration, whose lazy properties resolve
                // from Koin.
                ACKoin.initialize(context.applicationContext)
            }

            updateSessionConfiguration(context, launchedFromBackground)

            val id = intent.getIntExtra(ACIntents.EXTRA_ID.description, -1)
            val title = intent.getStringExtra(ACIntents.EXTRA_TITLE.description) ?: ""
            // A missing color extra yields -1, which is passed on unchanged as the notification
            // color.
            val color = intent.getIntExtra(ACIntents.EXTRA_COLOR.description, -1)

            logger.logDebug(
                "on reminder received show notification with title: ${title} and color: ${color}}",
                getTagName()
            )

            showNotification(context, id, title, color)
        } catch (exception: Exception) {
            logger.logWarning(
                "on reminder received error exception: ${exception}$Unit",
                getTagName()
            )
        }
    }
}
