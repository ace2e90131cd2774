/*
 * Gathers device and storage helpers that read Android system services: the Android id from secure
 * settings, the total size of the file system holding the app's files directory through StatFs,
 * and deletion of media by uri.
 */
package app.util

import android.content.Context
import android.os.StatFs
import android.provider.Settings
import app.media.MediaItem2
import com.elbeno.elvizo.presentation.service.DuplicatesProcessorWorker

/**
 * getStorageSize reports total bytes, not free bytes. deleteMedia passes the images' uris first,
 * then the videos'.
 */
object StorageUtils {
    /**
     * This device's Android id as bytes, the same for every transfer from this device.
     */
    fun getDeviceId(context: Context): ByteArray =
        (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "").toByteArray()

    /**
     * Total bytes of the storage that holds the app's files.
     */
    fun getStorageSize(context: Context): Long = StatFs(context.filesDir.path).totalBytes

    /**
     * Deletes photos and videos straight through their uris, where no system prompt is needed
     * (below Android 11) or none could be shown.
     */
    fun deleteMedia(context: Context, images: List<MediaItem2>, videos: List<MediaItem2>) =
        DuplicatesProcessorWorker.deleteUris(context.contentResolver, (images + videos).map { it.uri })
}
