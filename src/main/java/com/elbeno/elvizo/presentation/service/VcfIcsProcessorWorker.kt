/*
 * Imports shared contact and calendar files in the background. doWork turns the vcf_files and
 * ics_files input arrays into URIs and runs a ProcessVcfIcsJob with them on the IO dispatcher,
 * then reports success or failure. The companion's processFiles copies each VCF through the
 * injected storage, feeds each ICS stream to the injected calendar importer, deletes every
 * original, then may request a calendar sync. It reads the worker's Koin-injected fields and its
 * context, so it needs a constructed worker.
 */
package com.elbeno.elvizo.presentation.service

import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.filereceive.ProcessVcfIcsJob
import app.calendar.CalendarImporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AdLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.storage.AppStorage
import util.CopyMyDataApplication

class VcfIcsProcessorWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    private val vcfParser: AppStorage by inject()
    private val icsImporter: CalendarImporter by inject()

    /**
     * Any exception from parsing or from the job gives a failure result rather than a retry. An
     * absent input key just becomes an empty list.
     */
    override suspend fun doWork(): Result {
        return try {
            val vcfFiles = inputData.getStringArray("vcf_files")
                ?.map { Uri.parse(it) }
                ?: emptyList()
            val icsFiles = inputData.getStringArray("ics_files")
                ?.map { Uri.parse(it) }
                ?: emptyList()

            // Runs the job on the IO dispatcher so any blocking work in run() stays off the
            // worker's default thread.
            withContext(Dispatchers.IO) {
                ProcessVcfIcsJob(this@VcfIcsProcessorWorker, vcfFiles, icsFiles).run()
            }
            Result.success()
        } catch (e: Exception) {
            AdLog.error(e, "Failed to process VCF/ICS files")
            Result.failure()
        }
    }

    companion object {
        /**
         * No step here catches exceptions, so a failing copy or import stops the run before the
         * deletion and sync steps. The delete loop covers every URI, including ICS ones whose
         * stream could not be opened.
         */
        internal suspend fun processFiles(
            worker: VcfIcsProcessorWorker,
            vcfFiles: List<Uri>,
            icsFiles: List<Uri>
        ) {
            // ── Contacts ────────────────────────────────────────────────────────────
            vcfFiles.forEach { uri ->
                worker.vcfParser.copyToStorage(uri)
            }
            // ── Calendar / ICS ───────────────────────────────────────────────────────
            val context = worker.context
            icsFiles.forEach { uri ->
                val stream = context.contentResolver.openInputStream(uri)
                if (stream == null) {
                    AdLog.warn("Cannot open ICS input stream for $uri — calendar events not imported")
                    return@forEach
                }
                stream.use { worker.icsImporter.importIcs(it) }
            }
            // ── Cleanup: delete originals ────────────────────────────────────────────
            (icsFiles + vcfFiles).forEach { uri ->
                context.contentResolver.delete(uri, null, null)
            }
            // ── Trigger calendar sync ────────────────────────────────────────────────
            if (CopyMyDataApplication.shouldSyncCalendar(context)) {
                // Only accounts of type com.google are used, and of those only the first one gets
                // the manual, expedited sync request.
                val accounts = AccountManager.get(context)
                    .getAccounts().filter { it.type == "com.google" }
                if (accounts.isEmpty()) {
                    AdLog.info("No local calendar accounts found")
                } else {
                    val account = accounts[0]
                    val syncExtras = Bundle().apply {
                        putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
                        putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
                    }
                    // Trigger stock calendar sync
                    ContentResolver.requestSync(account, "com.android.calendar", syncExtras)
                    // Also trigger Google Calendar sync when its provider is present
                    if (CopyMyDataApplication.hasGoogleCalendarProvider(context)) {
                        ContentResolver.requestSync(account, "com.google.android.calendar", syncExtras)
                    }
                }
            }
        }
    }
}
