/*
 * Deletes the images and videos of a transfer snapshot, using the system delete-confirmation
 * request on Android R and newer and deleting directly on older versions or when launching the
 * request fails. After direct deletion, or when the snapshot has media entries but no image or
 * video URIs, the snapshot goes to ClearDuplicateFilesStep.processDeletedBatch. On the request
 * path the snapshot is only stored in resultState here, and a snapshot with nothing at all scrolls
 * the pager to the upgrade step.
 */
package app.transfer

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import app.billing.ConnectionViewModel
import app.log.AdLog
import app.paging.FilteredPagerState
import app.paging.TransferStep
import app.snapshot.TransferSnapshot
import app.util.StorageUtils
import ads.AdsManager
import kotlinx.coroutines.CoroutineScope

class MediaDeleteLauncher(

    private val source: ConnectionViewModel, val upgradeHandler: FilteredPagerState?, private val appContext: Context, private val deleteLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>, private val scope: CoroutineScope, private val resultState: MutableState<TransferSnapshot?>
) {
    suspend fun run() {
        val snapshot = source.getTransferSnapshot()

        val files = snapshot.files
        val images = snapshot.images
        val videos = snapshot.videos
        val audio = snapshot.audio

        // Only images and videos are deleted here; files and audio just keep the snapshot from
        // counting as empty, so a snapshot with only files still reaches processDeletedBatch.
        if (files.isNotEmpty() || images.isNotEmpty() || videos.isNotEmpty() || audio.isNotEmpty()) {
            val imageUris = images.map { it.uri }
            val videoUris = videos.map { it.uri }
            // Video URIs come first in the list, and one delete request covers both kinds.
            val uris = videoUris + imageUris

            if (uris.isNotEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        // Set before launching and reset to null in the catch block, so it stays
                        // non-null only when a request was actually launched.
                        resultState.value = snapshot

                        // App-open ads are turned off while the system dialog is shown and turned
                        // back on below if launching fails.
                        AdsManager.getInstance().setAppOpenEnabled(false)

                        val pendingIntent = MediaStore.createDeleteRequest(appContext.contentResolver, uris)
                        val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                        deleteLauncher.launch(intentSenderRequest)
                    } catch (e: Exception) {
                        AdLog.log(e, "Failed to launch media delete request")
                        resultState.value = null

                        AdsManager.getInstance().setAppOpenEnabled(true)

                        // Any exception from createDeleteRequest or launch falls back to the same
                        // direct deletion used before Android R.
                        StorageUtils.deleteMedia(appContext, images, videos)

                        ClearDuplicateFilesStep.processDeletedBatch(appContext, source, scope, upgradeHandler, snapshot)
                    }
                } else {
                    StorageUtils.deleteMedia(appContext, images, videos)
                    ClearDuplicateFilesStep.processDeletedBatch(appContext, source, scope, upgradeHandler, snapshot)
                }
            } else {
                ClearDuplicateFilesStep.processDeletedBatch(appContext, source, scope, upgradeHandler, snapshot)
            }
        } else {
            upgradeHandler?.scrollToItem(TransferStep.UPGRADE)
        }
    }
}
