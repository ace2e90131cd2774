/*
 * Exports one chunk of contact URIs through the media repository to a vCard file named by the
 * chunk index, returning the files the repository produces.
 */
package app.filereceive

import android.net.Uri
import com.elbeno.elvizo.presentation.service.FileTransferWorker
import java.io.File
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.exportContactChunk(owner: FileTransferWorker, chunkIndex: Int, contactUris: List<Uri>): List<File> {

    val repo = owner.mediaRepository.value
    val contactFileName = "contacts_part_$chunkIndex.vcf"

    return repo.exportContacts(contactUris, contactFileName)
}
