/*
 * Queries and cancels the two unique WorkManager chains named "file_transfer_send" and
 * "file_transfer_receive". Each check takes one snapshot of both chains' WorkInfo lists by calling
 * first() on their flows, then reports whether any entry is in the state it looks for.
 * cancelTransfers requests cancellation of both names without waiting for it to finish.
 */
package app.filereceive

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.first

internal class TransferWorkStatus(private val context: Context) {
    suspend fun hasSucceededWork(): Boolean {
        val wm = WorkManager.getInstance(context)
        val send = wm.getWorkInfosForUniqueWorkFlow("file_transfer_send").first()
        val recv = wm.getWorkInfosForUniqueWorkFlow("file_transfer_receive").first()
        val workInfos = send + recv
        // A chain with no work contributes an empty list, so when neither chain is enqueued the
        // answer is false.
        return workInfos.any { it.state == WorkInfo.State.SUCCEEDED }
    }
    suspend fun hasRunningWork(): Boolean {
        val wm = WorkManager.getInstance(context)
        val send = wm.getWorkInfosForUniqueWorkFlow("file_transfer_send").first()
        val recv = wm.getWorkInfosForUniqueWorkFlow("file_transfer_receive").first()
        val workInfos = send + recv
        return workInfos.any { it.state == WorkInfo.State.RUNNING }
    }
    fun cancelTransfers() {
        WorkManager.getInstance(context).cancelUniqueWork("file_transfer_send")
        WorkManager.getInstance(context).cancelUniqueWork("file_transfer_receive")
    }
}
