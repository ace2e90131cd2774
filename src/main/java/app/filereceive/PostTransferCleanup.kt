/*
 * Under a wake lock, builds the export list on the IO dispatcher, passes it to TransferRunner,
 * then clears the cache and runs the worker's follow-up steps.
 */
package app.filereceive

import timber.log.Timber
import androidx.work.ListenableWorker
import com.elbeno.elvizo.presentation.service.FileTransferWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.postTransferCleanup(owner: FileTransferWorker): ListenableWorker.Result {

    owner.acquireWakeLock("FileTransfer")

    val uris = withContext(Dispatchers.IO) {
        collectExportFiles(owner)
    }
    withContext(Dispatchers.IO) {
        TransferRunner(owner, uris)
    }

    try {
        val cacheDir = owner.context.cacheDir
        // This also deletes the exported chunk files, so it must stay after the TransferRunner
        // call.
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }

        owner.promptDeletion()
        owner.uploadSession()
        owner.reportProgress()
        owner.showStatusNotification()

    } catch (t: Throwable) {
        Timber.e(t, "Post-transfer steps failed after successful send")
    }

    // Follow-up failures are only logged, so success is returned whenever collection and the
    // transfer do not throw.
    return ListenableWorker.Result.success()
}
