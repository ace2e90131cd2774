/*
 * Reads a column by name from the Cursor's current row. It returns -1 for Int and Long, or null
 * for String, when the column is absent or the read throws. Exceptions are caught and logged as
 * warnings rather than passed on to the caller.
 */
package com.milavia.aftercall.data.commons.extensions

import android.annotation.SuppressLint
import android.database.Cursor
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.presentation.commons.extensions.getTagName

/**
 * The lint check is silenced because takeIf below rules out a negative index before getInt is
 * reached.
 */
@SuppressLint("Range")
internal fun Cursor.getIntValue(key: String): Int {
    var result = -1
    try {
        // getColumnIndex gives -1 for an unknown column, takeIf turns that into null, and the
        // elvis yields -1; e.g. key "x" missing gives -1.
        result = getColumnIndex(key).takeIf { it >= 0 }?.let { getInt(it) } ?: -1
    } catch (e: Exception) {
        ACLogger.logWarning("Error Cursor.getIntValue column index: $e", getTagName())
    }

    return result
}

@SuppressLint("Range")
internal fun Cursor.getLongValue(key: String): Long {

    var result = -1L
    try {
        result = getColumnIndex(key).takeIf { it >= 0 }?.let { getLong(it) } ?: -1L
    } catch (e: Exception) {
        ACLogger.logWarning("Error Cursor.getLongValue column index: $e", getTagName())
    }

    return result
}

@SuppressLint("Range")
internal fun Cursor.getStringValue(key: String): String? {

    var result: String? = null
    try {
        // A missing column and a SQL NULL value both yield null here.
        result = getColumnIndex(key).takeIf { it >= 0 }?.let { getString(it) }
    } catch (e: Exception) {
        ACLogger.logWarning("Error Cursor.getStringValue column index: $e", getTagName())
    }

    return result
}
