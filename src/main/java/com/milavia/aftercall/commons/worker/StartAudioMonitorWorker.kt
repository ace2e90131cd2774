/*
 * A WorkManager job that posts a notification which starts AcAudioMonitorService when tapped.
 * doWork creates the notification channel on O and later, builds an immutable PendingIntent for
 * the service, and posts notification 101 only if POST_NOTIFICATIONS is granted. The worker never
 * starts the service itself; only the tap does. It reports success even when the notification is
 * skipped.
 */
package com.milavia.aftercall.commons.worker

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.milavia.aftercall.R
import com.milavia.aftercall.commons.services.AcAudioMonitorService

internal class StartAudioMonitorWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

   private fun showNotificationAndStartService() {
        val context = applicationContext

        // Channels exist only from O. The builder below uses the same id string, so the two
        // literals must stay equal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.ac_voip_channel_title)
            val channel = NotificationChannel(
                "VoipDetectionChannel",
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )

            val notificationManager = (context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager)
            notificationManager.createNotificationChannel(channel)
        }
        val serviceIntent = Intent(context, AcAudioMonitorService::class.java)
        // From Android S the tap starts the service as a foreground service; older versions start
        // it directly. Both pending intents are immutable.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 0 with FLAG_UPDATE_CURRENT means each run reuses and refreshes the same
            // PendingIntent instead of creating another one.
            PendingIntent.getForegroundService(
                context,
                0,
                serviceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getService(
                context,
                0,
                serviceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        // setPriority takes effect below O, where there are no channels; setAutoCancel dismisses
        // the notification once it is tapped.
        val builder = NotificationCompat.Builder(context, "VoipDetectionChannel")
            .setContentTitle(context.getString(R.string.ac_voip_channel_title))
            .setContentText(context.getString(R.string.ac_voip_press_to_start))
            .setSmallIcon(android.R.drawable.ic_menu_call)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // The check comes after the notification is built, so when permission is denied, nothing
        // is posted and no error is reported.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The id is fixed, so a later run replaces the previous notification instead of stacking a
        // new one.
        notificationManagerCompat.notify(101, builder.build());


    }

    /**
     * The result is success whether or not the notification was posted, so WorkManager never
     * retries this work.
     */
    override fun doWork(): Result {
        Log.d("StartAudioMonitorWorker", "doWork() called")
        showNotificationAndStartService()
        return Result.success()
    }
}
