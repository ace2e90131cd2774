/*
 * Groups contacts by shared labels and returns, for each label group, the contacts beyond the
 * first that no earlier group has claimed.
 */
package app.calendar2

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.log.AdLog
import app.model.ContactItem

class FindContactDuplicates(private val contacts: SnapshotStateList<ContactItem>, private val calculator: EventUploader) {

    suspend fun findDuplicates(): List<List<ContactItem>> {
        val start = System.currentTimeMillis()

        // Group by contact labels
        val labelGroups = HashMap<String, ArrayList<ContactItem>>()
        contacts.forEach { contact ->
            val labels = calculator.contactLabels[contact]
            if (labels != null && labels.isNotEmpty()) {
                // A contact with several labels lands in several groups.
                labels.forEach { label ->
                    labelGroups.getOrPut(label) { arrayListOf() }.add(contact)
                }
            }
        }
        val duplicates = arrayListOf<List<ContactItem>>()
        val processed = HashSet<ContactItem>()
        // HashMap order is unspecified, so which contact survives can vary; with a=[A,B,C] then
        // b=[C,D], a yields [B,C] and b leaves only D, which is skipped.
        labelGroups.values.forEach { group ->
            if (group.size > 1) {
                val toDelete = group.filter { it !in processed }
                if (toDelete.size > 1) {
                    duplicates.add(toDelete.drop(1))
                    processed.addAll(toDelete)
                }
            }
        }
        AdLog.debug("Found ${duplicates.size} duplicate contact groups in ${System.currentTimeMillis() - start}ms")
        return duplicates
    }
}
