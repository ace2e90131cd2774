package app.filereceive

import com.elbeno.elvizo.presentation.service.VcfIcsProcessorWorker

/**
 * Runs the processing of the given VCF and ICS items through the worker's static helper.
 */
class ProcessVcfIcsJob(
    private val worker: VcfIcsProcessorWorker,
    private val vcfItems: List<Any?>,
    private val icsItems: List<Any?>,
) {
    suspend fun run() { VcfIcsProcessorWorker.processFiles(worker, vcfItems, icsItems) }
}
