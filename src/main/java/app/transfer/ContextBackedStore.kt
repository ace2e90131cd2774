/*
 * Turns WorkManager's state for two unique works into the flows of TransferProgressObserver. One
 * collector, started at construction, merges the send and receive work lists and feeds each merged
 * list to update. update sets the active, running and completed flags, the progress, the current
 * file and the speed. Only update touches lastBytes and lastReportMs. cancel clears the progress,
 * file and speed, but leaves the flags to the next list WorkManager reports.
 */
package app.transfer

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.filereceive.TransferWorkStatus
import app.model.TransferProgress
import com.elbeno.elvizo.presentation.service.BaseTransferWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The transfer as WorkManager reports it: the progress data of the send and receive works (their
 * unique names), and a paused flag kept in the app's preferences so it outlives the screen.
 * Cancelling cancels both works.
 */
internal class ContextBackedStore(
    private val context: Context,
    private val transferWorkStatus: TransferWorkStatus,
) : TransferProgressObserver {
    /**
     * The SupervisorJob keeps the scope alive if one launched child fails; the collector and the
     * pause writes run on Default.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private val progress = MutableStateFlow(TransferProgress())
    private val active = MutableStateFlow(false)
    private val running = MutableStateFlow(false)
    private val completed = MutableStateFlow(false)
    private val currentItem = MutableStateFlow<String?>(null)
    private val speed = MutableStateFlow(0L)
    /**
     * The previous report's byte count and time, kept between calls to compute the speed; cancel
     * does not clear them.
     */
    private var lastBytes = 0L
    private var lastReportMs = 0L

    override val progressState: StateFlow<TransferProgress> = progress.asStateFlow()
    override val isActive: StateFlow<Boolean> = active.asStateFlow()
    override val inProgressState: StateFlow<Boolean> = running.asStateFlow()
    override val completedState: StateFlow<Boolean> = completed.asStateFlow()

    init {
        val workManager = WorkManager.getInstance(context)
        scope.launch {
            // combine waits for one list from each work, then re-emits the joined list whenever
            // either list changes.
            combine(
                workManager.getWorkInfosForUniqueWorkFlow(SEND_WORK),
                workManager.getWorkInfosForUniqueWorkFlow(RECEIVE_WORK),
            ) { send, receive -> send + receive }
                .collect(::update)
        }
    }

    private fun update(infos: List<WorkInfo>) {
        // Enqueued, blocked and running works are all unfinished, so active is already true before
        // any work runs.
        active.value = infos.any { !it.state.isFinished }
        val runningInfo = infos.firstOrNull { it.state == WorkInfo.State.RUNNING }
        running.value = runningInfo != null
        // An empty list is never completed. A succeeded send with no receive work is a one-item
        // list, so completed is true; a succeeded send with a running receive gives false.
        completed.value = infos.isNotEmpty() && infos.all { it.state == WorkInfo.State.SUCCEEDED }
        // A finished work reports no progress: once it has succeeded, the last progress says complete.
        if (completed.value) progress.value = progress.value.copy(complete = true)
        // Without a running work the function stops here, so the speed, file and progress keep
        // their last values.
        val data = runningInfo?.progress ?: return
        val bytes = data.getLong(BaseTransferWorker.KEY_BYTES, 0L)
        val now = System.currentTimeMillis()
        // Speed is taken between two reports; the first report only starts the count.
        if (lastReportMs > 0 && now > lastReportMs && bytes >= lastBytes) {
            // Example: 5 000 000 then 7 000 000 bytes, 500 ms apart, give 2 000 000 * 1000 / 500 =
            // 4 000 000 bytes per second. A smaller count, as when a new work starts from zero,
            // leaves the speed unchanged and only re-bases.
            speed.value = (bytes - lastBytes) * 1000 / (now - lastReportMs)
        }
        lastBytes = bytes
        lastReportMs = now
        val fileName = data.getString(BaseTransferWorker.KEY_FILE_NAME)
        currentItem.value = fileName
        progress.value = TransferProgress(
            progress = data.getFloat(BaseTransferWorker.KEY_PROGRESS, 0f),
            fileName = fileName,
            bytes = bytes,
            complete = data.getBoolean(BaseTransferWorker.KEY_COMPLETE, false),
        )
    }

    override fun getCurrentItemFlow(): StateFlow<String?> = currentItem.asStateFlow()

    override fun getTransferSpeedFlow(): StateFlow<Long> = speed.asStateFlow()

    override suspend fun setPaused(paused: Boolean) {
        // apply writes the preference asynchronously and returns at once, so this call never waits
        // on disk even though it is suspend.
        prefs.edit().putBoolean(KEY_PAUSED, paused).apply()
    }

    override fun pause() {
        scope.launch { setPaused(true) }
    }

    override fun resume() {
        scope.launch { setPaused(false) }
    }

    override fun cancel() {
        transferWorkStatus.cancelTransfers()
        // The flags are not touched here; they change when WorkManager reports the cancelled
        // works.
        progress.value = TransferProgress()
        currentItem.value = null
        speed.value = 0L
    }

    private companion object {
        const val PREFS = "transfer_progress"
        const val KEY_PAUSED = "paused"
        const val SEND_WORK = "file_transfer_send"
        const val RECEIVE_WORK = "file_transfer_receive"
    }
}
