package app.calendar2

import androidx.compose.runtime.snapshots.SnapshotStateList
import android.net.Uri

class LoadSizesCoroutine(
    private val repository: DuplicateRepository,
    private val list: SnapshotStateList<Uri>,
) {
    /**
     * Finds the duplicate calendar events among the list with the repository's calculator.
     */
    suspend fun execute() = FindCalendarDuplicates(list, repository.fileQueryCalculator).findDuplicates()
}
