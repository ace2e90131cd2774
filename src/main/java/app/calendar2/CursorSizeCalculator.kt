/*
 * Estimates how much data a content query returns by reading every row and summing a per-cell byte
 * guess chosen by the cell's type.
 */
package app.calendar2

import android.database.Cursor
import android.net.Uri
import app.log.AdLog
import kotlin.io.use

class CursorSizeCalculator(private val calculator: EventUploader, private val uri: Uri, private val columns: Array<String>) {
    // Rough byte estimate: 8 per number, 2 per string char, blob length for blobs
    suspend fun calculate(): Long {
        var size = 0L
        try {
            // A null cursor leaves the total at zero, and use closes the cursor even when a read
            // throws.
            calculator.context.contentResolver.query(uri, columns, null, null, null)?.use { cursor ->
                val columnNames = cursor.columnNames
                while (cursor.moveToNext()) {
                    for (column in columnNames) {
                        val index = cursor.getColumnIndex(column)
                        if (index != -1) {
                            when (cursor.getType(index)) {
                                // Null cells match no branch and add nothing; a row with a 5-char
                                // string and an integer adds 10 + 8 = 18.
                                Cursor.FIELD_TYPE_STRING -> size += (cursor.getString(index)?.length ?: 0) * 2L
                                Cursor.FIELD_TYPE_BLOB -> size += cursor.getBlob(index)?.size?.toLong() ?: 0L
                                Cursor.FIELD_TYPE_INTEGER, Cursor.FIELD_TYPE_FLOAT -> size += 8
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are logged, not rethrown, so the caller gets the partial sum counted so
            // far.
            AdLog.error(e, "Error calculating size for $uri")
        }
        return size
    }
}
