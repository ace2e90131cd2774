/*
 * Runs a file transfer as a foreground WorkManager job. It hands itself to postTransferCleanup on
 * the IO dispatcher and returns whatever result that routine produces. Its byte counters, output
 * stream and helper methods are internal, so same-module code such as that routine can update and
 * call them. Whether the work succeeds, fails or is stopped, the connection, wake lock and output
 * stream are all released in doWork's finally block.
 */
package com.elbeno.elvizo.presentation.service

import ads.AdsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.WorkerParameters
import app.calendar.CalendarImporter
import app.filereceive.postTransferCleanup
import app.model.ItemModel
import app.selection.CalendarDataSource
import app.selection.DuplicateScanner
import app.storage.AppStorage
import app.usecase.RepositoryHolderAlt
import app.usecase.RepositoryHolderFifth
import app.usecase.RepositoryHolderFourth
import app.usecase.RepositoryHolderSixth
import com.elbeno.elvizo.presentation.DeleteMediaConfirmationActivity
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import notification.NotificationInfo
import org.koin.core.component.inject
import app.usecase.TransferHistorySaver
import app.usecase.TransferRepositoryHolder
import app.usecase.TransferRepositoryHolderAlt
import app.util.StorageUtils

class FileTransferWorker(context: Context, params: WorkerParameters) :
    BaseTransferWorker(context, params) {

    /**
     * These are kept as Koin Lazy holders rather than delegates, so the holder itself can be
     * shared and the repository is only resolved on the first read of value.
     */
    internal val fileRepository: Lazy<TransferRepositoryHolder> = inject()
    internal val cacheRepository: Lazy<TransferRepositoryHolderAlt> = inject()
    private val uploader: TransferHistorySaver by inject()
    private val notifier = NotificationInfo.SenderInfo

    /**
     * This stream is opened outside this class, and doWork's finally block flushes, closes and
     * clears it through closeOutput.
     */
    internal var outputStream: OutputStream? = null
    /**
     * The per-category counters are summed by totalBytes, while bytesCopied is tracked separately
     * and is the figure saved by uploadSession and reported by reportProgress.
     */
    internal var imageBytes = 0L
    internal var videoBytes = 0L
    internal var contactBytes = 0L
    internal var calendarBytes = 0L
    internal var bytesCopied = 0L

    internal val smallBuffer = ByteArray(24)
    internal val largeBuffer = ByteArray(40)
    /**
     * This is one reusable 8 KiB copy buffer per worker instance.
     */
    internal val buffer = ByteArray(8192)

    /**
     * Preparing the export has two steps: photos and videos, then contacts and calendar events.
     */
    internal val stepCount = 2

    private val settingsProvider: RepositoryHolderFourth by inject()
    private val delayProvider: RepositoryHolderFifth by inject()
    private val waitProvider: RepositoryHolderSixth by inject()
    private val progressReporter: RepositoryHolderAlt by inject()
    internal val settingsState: Lazy<CalendarDataSource> = inject()
    private val uiState: DuplicateScanner by inject()
    internal val mediaRepository: Lazy<AppStorage> = inject()
    internal val syncRepository: Lazy<CalendarImporter> = inject()

    /**
     * The worker enters the foreground before any IO starts. A stopped worker also arrives in the
     * catch, because coroutine cancellation is an Exception, so isStopped keeps a stop from
     * showing an error notification.
     */
    override suspend fun doWork(): Result {
        return try {
            val cInfo = createForegroundInfo()
            setForeground(cInfo)
            withContext(Dispatchers.IO) {
                // Export and send, then storage statistics, history entry and deletion prompt.
                postTransferCleanup(this@FileTransferWorker)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            if (!isStopped) showErrorNotification()
            Result.failure()
        } finally {
            // This runs on success, failure and cancellation alike.
            connection.closeConnection()
            releaseWakeLock()
            closeOutput()
        }
    }

    override fun getNotificationInfo(): NotificationInfo = notifier

    /**
     * Flush comes before close so buffered bytes are written. Exceptions are swallowed so this
     * cleanup cannot replace the result doWork returns.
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
     * On API 30 and above, images and videos go by id to a confirmation activity, while contacts
     * and calendar entries go to DuplicatesProcessorWorker with empty media lists. Below API 30,
     * all four go to that worker by URI. For example, on API 33 with 2 images and 1 contact, the
     * activity gets 2 image ids and an empty video array, and the worker gets one contact URI.
     */
    internal fun promptDeletion() {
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
                    AdsManager.getInstance().setAppOpenEnabled(false)
                    val intent = Intent(context, DeleteMediaConfirmationActivity::class.java)
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context, such as the one a worker holds.
                    if (context !is Activity) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // These key names are what the receiving activity must look up.
                    intent.putExtra("video_ids", videoIds)
                    intent.putExtra("images_ids", imageIds)
                    context.startActivity(intent)
                }
                if (contactIds.isNotEmpty() || calendarUris.isNotEmpty()) {
                    // The argument order is videos, images, contacts, calendar, matching the call
                    // in the else branch.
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
    internal suspend fun uploadSession() {
        // The device id, rendered as a hex string, identifies the record, and totalBytes is taken
        // from bytesCopied rather than the category sum.
        val now = Clock.System.now()
        val session = StorageUtils.getDeviceId(context).toHexString()
        uploader.save(
            ItemModel(
                userId = session,
                totalBytes = bytesCopied,
                date = now,
                videoBytes = videoBytes,
                imageBytes = imageBytes,
                contactBytes = contactBytes,
                calendarBytes = calendarBytes,
                earnedGb = 5.0
            )
        )
    }

    internal suspend fun reportProgress() {
        // Worked example: 2147483648 bytes is 2.0 GiB. If level.capacityGb is 1.5, the value
        // reported is 1.5, so the report is capped at the level's limit.
        val level = settingsProvider()
        // Bytes to GiB.
        val bytesTransferredGB = bytesCopied.toDouble() / 1073741824
        // Equality counts as reaching the cap, so exactly capacityGb is reported as the capacity
        // itself.
        if (bytesTransferredGB >= level.capacityGb) {
            progressReporter(level.capacityGb)
        } else {
            progressReporter(bytesTransferredGB)
        }
        // Below 3 transfers, delayProvider gives a fixed 5.0 GB back and counts the transfer; all
        // others are only counted through waitProvider.
        if (level.transferCount < 3) {
            delayProvider(5.0)
        } else waitProvider()
    }

    internal val totalBytes: Long
        get() = imageBytes + videoBytes + contactBytes + calendarBytes

    internal suspend fun publishProgress(
        fileName: String? = null,
        bytesTransferred: Long,
        progress: Float,
        isComplete: Boolean = false
    ) {
        // This overload fills in the four current category counters, so callers pass only the file
        // name, byte count, progress and completion flag.
        publishProgress(fileName, bytesTransferred, progress, imageBytes, videoBytes, contactBytes, calendarBytes, isComplete)
    }
}
