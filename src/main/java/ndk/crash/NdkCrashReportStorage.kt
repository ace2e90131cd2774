/*
 * Persists NdkCrashReport values through FileDataWriter, serialized by NdkCrashReportSerializer.
 * Storage is organised by a CrashReportFileOrchestrator built from the consent provider and two
 * single-file orchestrators. One points at network_information under
 * ndk_crash_reports_intermediary_v2 and the other at network_information under
 * ndk_crash_reports_v2, both under storageDir. A FileMoveAdapter and the executor are also passed
 * in.
 */
package ndk.crash

import consent.ConsentManager
import java.io.File
import java.util.concurrent.ExecutorService
import persistence.FileDataWriter
import persistence.SingleFileOrchestrator
import logging.InternalLogger
import storage.FileWriter
import storage.FileMover
import storage.FilePersistenceConfig
import orchestration.FileMoveAdapter
import orchestration.CrashReportFileOrchestrator
import encoding.NdkCrashReportSerializer

internal class NdkCrashReportStorage(
    storageDir: File,
    consentProvider: ConsentManager,
    executorService: ExecutorService,
    fileWriter: FileWriter,
    fileMover: FileMover,
    internalLogger: InternalLogger,
    filePersistenceConfig: FilePersistenceConfig
) : FileDataWriter<NdkCrashReport>(
    CrashReportFileOrchestrator(
        consentProvider,
        SingleFileOrchestrator(
            File(File(storageDir, "ndk_crash_reports_intermediary_v2"), "network_information"),
            internalLogger
        ),
        SingleFileOrchestrator(File(storageDir, "ndk_crash_reports_v2").let { File(it, "network_information") }, internalLogger),
        FileMoveAdapter(fileMover, internalLogger),
        executorService,
        internalLogger
    ),
    NdkCrashReportSerializer(),
    fileWriter,
    internalLogger,
    filePersistenceConfig
)
