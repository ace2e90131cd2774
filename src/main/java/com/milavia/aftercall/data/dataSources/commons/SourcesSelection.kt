/*
 * Builds the WHERE clause and its argument array for contacts queries, filtering by mime type and
 * by account name. The two functions must get matching inputs: withMimeType true exactly when
 * mimeType is non-null, and sourcesSize equal to sources.size. Otherwise the placeholders and the
 * arguments go out of step.
 */
package com.milavia.aftercall.data.dataSources.commons

import android.provider.ContactsContract

/**
 * Selection over the contacts Data table: the row's mime type (when asked for) and, when there
 * are sources, an account name among them, one placeholder per source.
 */
internal fun getSourcesSelection(withMimeType: Boolean, sourcesSize: Int): String? {
    val conditions = mutableListOf<String>()
    if (withMimeType) conditions.add("${ContactsContract.Data.MIMETYPE} = ?")
    if (sourcesSize > 0) {
        // With three sources this gives ACCOUNT_NAME IN (?,?,?).
        conditions.add("${ContactsContract.RawContacts.ACCOUNT_NAME} IN (${List(sourcesSize) { "?" }.joinToString(",")})")
    }
    // With neither condition the result is null, so the query applies no filter.
    return conditions.joinToString(" AND ").ifEmpty { null }
}

/**
 * Values for getSourcesSelection's placeholders, in the same order: the mime type, then the sources.
 */
internal fun getSourcesSelectionArgs(mimeType: String?, sources: List<String>): Array<String> =
    (listOfNotNull(mimeType) + sources).toTypedArray()
