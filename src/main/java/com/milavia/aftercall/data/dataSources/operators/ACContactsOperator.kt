/*
 * Contract for contact helpers. It maps a contact to column-value rows for one mime type, lists
 * the supported mime types, gives the SIM contacts URI and finds the raw contact id for an
 * account.
 */
package com.milavia.aftercall.data.dataSources.operators

import android.content.Context
import com.milavia.aftercall.domain.models.ACAccountSource
import com.milavia.aftercall.domain.models.ACContact

interface ACContactsOperator {
    fun contactValuesMap(context: Context, mimeType: String, contact: ACContact): List<Map<String, Any?>>
    fun getContactsMimeTypes(): List<String>

    /**
     * The URI used to access contacts stored on the SIM.
     */
    val simUri: String

    /**
     * Returns null when no raw contact matches the name and account type.
     */
    fun getRawContactIdForAccount(context: Context, contactId: String, accountSource: ACAccountSource): Long?
}
