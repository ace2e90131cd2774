/*
 * Holds a worker and the vcfItems and icsItems lists, and passes all three to
 * VcfIcsProcessorWorker.processFiles when run.
 */
package app.filereceive

import android.net.Uri
import com.elbeno.elvizo.presentation.service.VcfIcsProcessorWorker

class ProcessVcfIcsJob(
    private val worker: VcfIcsProcessorWorker,
    private val vcfItems: List<Uri>,
    private val icsItems: List<Uri>,
) {
    suspend fun run() { VcfIcsProcessorWorker.processFiles(worker, vcfItems, icsItems) }
}
