package app.model

/**
 * Where a transfer stands, as the transfer workers publish it: the share done (0 to 1), the file
 * being moved, the bytes moved so far, and whether the worker has finished.
 */
data class TransferProgress(
    val progress: Float = 0f,
    val fileName: String? = null,
    val bytes: Long = 0L,
    val complete: Boolean = false,
) {
    /** The share done, as the progress bars read it. */
    val fraction: Float
        get() = progress
}
