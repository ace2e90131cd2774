package persistence

import logging.InternalLogger
import storage.FileOrchestrator
import java.io.File

/**
 * Orchestrator that always writes into and reads from a single file.
 *
 * @param file The file to always write into.
 * @param internalLogger Logger passed along when creating the parent directory.
 */
class SingleFileOrchestrator(
    private val file: File,
    private val internalLogger: InternalLogger
) : FileOrchestrator {

    /**
     * Creates the parent directory if needed and returns the configured file.
     */
    override fun getWritableFile(forceNewFile: Boolean): File? {
        // The directory is created on every call so a parent deleted between calls is recreated
        // before the file is returned.
        file.parentFile?.let { parent ->
            parent.ensureDirectoryExists(internalLogger)
        }
        return file
    }

    /**
     * @return The same file as writable, or `null` if excluded.
     */
    override fun getReadableFile(excludeFiles: Set<File>): File? {
        file.parentFile?.let { parent ->
            parent.ensureDirectoryExists(internalLogger)
        }
        // A caller excludes files it already holds; since there is only one file, excluding it
        // leaves nothing to read.
        return if (excludeFiles.contains(file)) {
            null
        } else {
            file
        }
    }

    /**
     * Always returns `null`.
     */
    override fun getMetadataFile(file: File): File? = null

    /**
     * Always returns `null`.
     */
    override fun getRootDir(): File? = null
}
