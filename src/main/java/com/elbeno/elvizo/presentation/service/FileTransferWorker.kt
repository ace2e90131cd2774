package com.elbeno.elvizo.presentation.service

import ads.AdsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.WorkerParameters
import com.elbeno.elvizo.presentation.DeleteMediaConfirmationActivity
import history.StorageRecord
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import notification.FileTransferNotification
import notification.NotificationType
import org.koin.core.component.inject
import repository.CacheRepository
import repository.FileRepository
import repository.MediaRepository
import repository.SyncRepository
import state.SettingsState
import state.UiState
import usecase.DelayProvider
import usecase.ProgressReporter
import usecase.SettingsProvider
import app.usecase.TransferHistorySaver
import usecase.WaitProvider
import utils.StorageUtils

class FileTransferWorker(context: Context, params: WorkerParameters) :
    BaseTransferWorker(context, params) {

    private val fileRepository: FileRepository by inject()
    private val cacheRepository: CacheRepository by inject()
    private val uploader: TransferHistorySaver by inject()
    private val notifier = FileTransferNotification

    private var outputStream: OutputStream? = null
    private var imageBytes = 0L
    private var videoBytes = 0L
    private var contactBytes = 0L
    private var calendarBytes = 0L
    private var bytesCopied = 0L

    private val smallBuffer = ByteArray(24)
    private val largeBuffer = ByteArray(40)

    private val settingsProvider: SettingsProvider by inject()
    private val delayProvider: DelayProvider by inject()
    private val waitProvider: WaitProvider by inject()
    private val progressReporter: ProgressReporter by inject()
    private val settingsState: SettingsState by inject()
    private val uiState: UiState by inject()
    private val mediaRepository: MediaRepository by inject()
    private val syncRepository: SyncRepository by inject()

    override suspend fun doWork(): Result {
        return try {
            val cInfo = createForegroundInfo()
            setForeground(cInfo)
            withContext(Dispatchers.IO) {
                // Final progress, storage statistics, history entry and deletion prompt.
                postProgress(bytes = bytesCopied, progress = 1f, isFinished = true)
                reportProgress()
                uploadSession()
                promptDeletion()
                Result.success()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // No error notification is shown when the work was stopped, because a cancelled run is
            // not a transfer failure.
            if (!isStopped) showErrorNotification()
            Result.failure()
        } finally {
            connection.close()
            releaseWakeLock()
            closeOutput()
        }
    }

    override fun getNotificationType(): NotificationType = notifier

    /**
     * A failure while flushing or closing is swallowed so it cannot replace the worker's result.
     * The stream is set to null only when both calls succeed.
     */
    private fun closeOutput() {
        try {
            outputStream?.flush()
            outputStream?.close()
            outputStream = null
        } catch (_: Exception) {
        }
    }

    /**
     * On API 30 and above, images and videos go to a confirmation activity by id, while contacts
     * and calendar entries still go to DuplicatesProcessorWorker. Below API 30, all four lists go
     * to the worker as URIs. Nothing happens when all four lists are empty.
     */
    private fun promptDeletion() {
        val imageUris = uiState.images
        val videoUris = uiState.videos
        val contactIds = uiState.contacts
        val calendarUris = uiState.calendarUris
        if (imageUris.isNotEmpty() || videoUris.isNotEmpty() || contactIds.isNotEmpty() || calendarUris.isNotEmpty()) {
            if (Build.VERSION.SDK_INT >= 30) {
                val imageIds = imageUris.map { it.id }.toLongArray()
                val videoIds = videoUris.map { it.id }.toLongArray()
                // Launches the delete confirmation if images or videos need to be deleted.
                if (imageIds.isNotEmpty() || videoIds.isNotEmpty()) {
                    // Ads are disabled before the confirmation activity opens, so none are shown
                    // over the deletion prompt.
                    AdsManager.getInstance().setEnabled(false)
                    val intent = Intent(context, DeleteMediaConfirmationActivity::class.java)
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                    if (context !is Activity) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // The extra keys "video_ids" and "images_ids" must match the keys the
                    // confirmation activity reads.
                    intent.putExtra("video_ids", videoIds)
                    intent.putExtra("images_ids", imageIds)
                    context.startActivity(intent)
                }
                if (contactIds.isNotEmpty() || calendarUris.isNotEmpty()) {
                    // Empty media lists are passed here because on this path images and videos are
                    // handled by the confirmation activity.
                    DuplicatesProcessorWorker.enqueue(
                        context,
                        emptyList(),
                        emptyList(),
                        contactIds.map { it.uri },
                        calendarUris
                    )
                }
            } else {
                DuplicatesProcessorWorker.enqueue(
                    context,
                    videoUris.map { it.uri },
                    imageUris.map { it.uri },
                    contactIds.map { it.uri },
                    calendarUris
                )
            }
        }
    }

    // Stores the transferred storage totals as a history record.
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun uploadSession() {
        val now = Clock.System.now()
        // The record id comes from the device id as hex, so every transfer from one device gets
        // the same id.
        val session = StorageUtils.getDeviceId(context).toHexString()
        uploader.saveTransfer(
            StorageRecord(
                id = session,
                totalBytes = bytesCopied,
                date = now,
                videoBytes = videoBytes,
                imageBytes = imageBytes,
                contactBytes = contactBytes,
                calendarBytes = calendarBytes,
                status = 5.0
            )
        )
    }

    private suspend fun reportProgress() {
        // Worked example: 2147483648 bytes is 2.0 GiB. If level.gigabytes is 1.5, the value
        // reported is 1.5, so the report is capped at the level's limit.
        val level = settingsProvider()
        // Bytes to GiB.
        val bytesTransferredGB = bytesCopied.toDouble() / 1073741824
        if (bytesTransferredGB >= level.gigabytes) {
            progressReporter(level.gigabytes)
        } else {
            progressReporter(bytesTransferredGB)
        }
        // Levels with a count below 3 wait a fixed 5.0 through delayProvider; all others use
        // waitProvider.
        if (level.count < 3) {
            delayProvider(5.0)
        } else waitProvider()
    }

    /**
     * This is the sum of the four per-type counters and is kept apart from bytesCopied.
     */
    private fun getTotalBytes(): Long = imageBytes + videoBytes + contactBytes + calendarBytes

    private suspend fun postProgress(
        fileName: String? = null,
        bytes: Long,
        progress: Float,
        isFinished: Boolean = false
    ) {
        updateProgress(fileName, bytes, progress, imageBytes, videoBytes, contactBytes, calendarBytes, isFinished)
    }
}
