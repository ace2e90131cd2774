package app.calendar2

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.media.MediaItem2

class FilterVideosCoroutine(
    private val repository: DuplicateRepository,
    private val list: SnapshotStateList<MediaItem2>,
) {
    /**
     * Finds the duplicate videos among the list with the repository's calculator.
     */
    suspend fun execute() = FindVideoDuplicates(list, repository.fileQueryCalculator).findDuplicates()
}
