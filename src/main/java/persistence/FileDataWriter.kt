/*
 * Turns each element into bytes with the serializer, then, under a lock on the writer, passes them
 * to the file writer for the file the orchestrator hands out. Items that fail to serialize are
 * dropped here without a log. Oversized items are dropped with an error logged to the user and
 * telemetry targets.
 */
package persistence

import encoding.serializeToByteArray
import logging.InternalLogger
import logging.LogLevel
import logging.LogTarget
import serialization.Serializer
import storage.FileOrchestrator
import storage.FilePersistenceConfig
import storage.FileWriter
import writer.DataWriter

/**
 * Serializes each element and writes it into the file given by the orchestrator,
 * dropping items larger than the configured maximum item size.
 */
internal open class FileDataWriter<T : Any>(
    private val fileOrchestrator: FileOrchestrator,
    private val serializer: Serializer<T>,
    private val fileWriter: FileWriter,
    private val internalLogger: InternalLogger,
    private val filePersistenceConfig: FilePersistenceConfig
) : DataWriter<T> {

    /**
     * Final so subclasses cannot skip serialization and the size check. Only the file step is
     * synchronized, so different elements can be serialized in parallel.
     */
    final override fun write(element: T) {
        val data = serializer.serializeToByteArray(element, internalLogger)
        data?.let { dataBytes ->
            synchronized(this) {
                writeToFile(data = dataBytes)
            }
        }
    }

    private fun writeToFile(data: ByteArray) {
        val size = data.size
        // The check is strictly greater, so an item of exactly maxItemSize bytes is still written.
        // With a 100-byte limit, 100 bytes pass and 101 are rejected.
        if (size > filePersistenceConfig.maxItemSize) {
            val (logLevel, logTargets) = Pair(
                LogLevel.ERROR,
                listOf(LogTarget.USER, LogTarget.TELEMETRY)
            )
            internalLogger.log(
                level = logLevel,
                targets = logTargets,
                messageBuilder = {
                    "Item of $size bytes exceeds the maximum item size of ${filePersistenceConfig.maxItemSize} bytes"
                }
            )
            return
        }

        // Asks for a file without forcing a new one. A null result drops the data without a log.
        val writableFile = fileOrchestrator.getWritableFile(false) ?: return
        fileWriter.write(writableFile, data, append = false)
    }

    companion object
}
