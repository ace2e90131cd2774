package app.calendar2

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.media.MediaItem2

class FilterVideosCoroutine(
    private val repository: DuplicateRepository,
    private val list: SnapshotStateList<MediaItem2>,
) {
    /**
     * The repository is held but unused; the list is passed straight through.
     */
    suspend fun execute() = app.calendar2.FindContactDuplicates(list)
}
