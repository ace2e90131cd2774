package verification

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

class DigitsState(initialCode: String, val length: Int) {
    lateinit var digitsState: SnapshotStateList<String>
        private set

    init {
        // One entry per digit; a blank code gives empty entries, otherwise the code is padded with spaces.
        val normalizedCode = if (initialCode.isBlank()) {
            List(length) { "" }
        } else {
            initialCode.take(length).padEnd(length).toList().map { it.toString() }
        }

        digitsState = mutableStateListOf(*normalizedCode.toTypedArray())
    }

    /**
     * Concatenates every entry in order; empty entries add nothing, so a blank start yields an
     * empty string.
     */
    val code: String
        get() = digitsState.joinToString(separator = "") { it }

    companion object
}
