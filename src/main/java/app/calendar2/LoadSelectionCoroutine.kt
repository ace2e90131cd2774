package app.calendar2

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.model.ContactItem

class LoadSelectionCoroutine(
    private val repository: DuplicateRepository,
    private val list: SnapshotStateList<ContactItem>,
) {
    /**
     * Finds the duplicate contacts among the list with the repository's calculator.
     */
    suspend fun execute() = FindContactDuplicates(list, repository.fileQueryCalculator).findDuplicates()
}
