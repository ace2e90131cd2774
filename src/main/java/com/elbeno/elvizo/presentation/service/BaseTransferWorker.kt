package com.elbeno.elvizo.presentation.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.discovery.PeerConnection
import com.elbeno.elvizo.R
import notification.NotificationInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shared base of the send and receive workers: the peer connection, the foreground notification
 * with its progress, the status and error notifications, and a partial wake lock.
 */
abstract class BaseTransferWorker(
    val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params), KoinComponent {

    protected val connection: PeerConnection by inject()

    private var wakeLock: PowerManager.WakeLock? = null

    abstract fun getNotificationInfo(): NotificationInfo

    private val notificationManager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun buildNotification(text: Int, progress: Float?, ongoing: Boolean): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.transfer_channel_name),
                    NotificationManager.IMPORTANCE_LOW,
                )
            )
        }
        val info = getNotificationInfo()
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(info.icon)
            .setContentTitle(context.getString(text))
            .setOngoing(ongoing)
            .setOnlyAlertOnce(true)
        if (progress != null) {
            builder.setProgress(100, (progress.coerceIn(0f, 1f) * 100).toInt(), false)
        }
        return builder.build()
    }

    fun createForegroundInfo(): ForegroundInfo {
        val info = getNotificationInfo()
        val notification = buildNotification(info.titleRes, null, true)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(info.notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(info.notificationId, notification)
        }
    }

    /**
     * Publishes the progress as work progress and on the ongoing notification. The four sizes are
     * the worker's byte counts by kind, in its own order.
     */
    suspend fun publishProgress(
        fileName: String?,
        bytes: Long,
        progress: Float,
        first: Long,
        second: Long,
        third: Long,
        fourth: Long,
        isComplete: Boolean,
    ) {
        setProgress(
            workDataOf(
                KEY_FILE_NAME to fileName,
                KEY_BYTES to bytes,
                KEY_PROGRESS to progress,
                KEY_SIZES to longArrayOf(first, second, third, fourth),
                KEY_COMPLETE to isComplete,
            )
        )
        val info = getNotificationInfo()
        notificationManager.notify(info.notificationId, buildNotification(info.titleRes, progress, !isComplete))
    }

    fun showStatusNotification() {
        val info = getNotificationInfo()
        notificationManager.notify(info.notificationId, buildNotification(info.doneRes, null, false))
    }

    fun showErrorNotification() {
        val info = getNotificationInfo()
        notificationManager.notify(info.notificationId, buildNotification(info.errorRes, null, false))
    }

    fun acquireWakeLock(tag: String) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ElviZo:$tag").apply {
            acquire(WAKE_LOCK_TIMEOUT_MS)
        }
    }

    fun releaseWakeLock() {
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
    }

    companion object {
        const val CHANNEL_ID = "file_transfer"
        const val KEY_FILE_NAME = "file_name"
        const val KEY_BYTES = "bytes"
        const val KEY_PROGRESS = "progress"
        const val KEY_SIZES = "sizes"
        const val KEY_COMPLETE = "complete"
        private const val WAKE_LOCK_TIMEOUT_MS = 60 * 60 * 1000L
    }
}
