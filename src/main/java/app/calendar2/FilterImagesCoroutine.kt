package app.calendar2

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.media.MediaItem2

class FilterImagesCoroutine(
    private val repository: DuplicateRepository,
    private val list: SnapshotStateList<MediaItem2>,
) {
    /**
     * Finds the duplicate images among the list with the repository's calculator.
     */
    suspend fun execute() = FindImageDuplicates(list, repository.fileQueryCalculator).findDuplicates()
}
