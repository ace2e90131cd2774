/*
 * Persists UserInformation through FileDataWriter using UserInformationSerializer. It has the same
 * layout as the NDK crash report storage, but the file is named user_information. The two
 * single-file orchestrators point at ndk_crash_reports_intermediary_v2/user_information and
 * ndk_crash_reports_v2/user_information under storageDir. They are combined with the consent
 * provider in a CrashReportFileOrchestrator, together with a FileMoveAdapter and the executor.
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
import userinfo.UserInformationSerializer

internal class UserInformationStorage(
    storageDir: File,
    consentProvider: ConsentManager,
    executorService: ExecutorService,
    fileWriter: FileWriter,
    fileMover: FileMover,
    internalLogger: InternalLogger,
    filePersistenceConfig: FilePersistenceConfig
) : FileDataWriter<UserInformation>(
    CrashReportFileOrchestrator(
        consentProvider,
        SingleFileOrchestrator(
            File(
                File(storageDir, "ndk_crash_reports_intermediary_v2"),
                "user_information"
            ),
            internalLogger
        ),
        SingleFileOrchestrator(File(storageDir, "ndk_crash_reports_v2").let {
            /**
             * This resolves to storageDir/ndk_crash_reports_v2/user_information, the same file
             * name as the intermediary location but under the other directory.
             */
            File(
                it,
                "user_information"
            )
        }, internalLogger),
        FileMoveAdapter(fileMover, internalLogger),
        executorService,
        internalLogger
    ),
    serializer = UserInformationSerializer(),
    fileWriter = fileWriter,
    internalLogger = internalLogger,
    filePersistenceConfig = filePersistenceConfig
)
