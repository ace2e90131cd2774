/*
 * Loads the contact behind a call log and fills the popup's contact info, image, name and type
 * from it. With no phone number, the popup's own contact is used; with no number permission, only
 * name and type are set. Otherwise each emitted account set drives a contact lookup on the IO
 * dispatcher, and every result redraws the same four views in a fixed order.
 */
package com.milavia.aftercall.presentation.callerId

import android.Manifest
import androidx.core.content.ContextCompat
import com.milavia.aftercall.domain.models.ACCallLog
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn

/**
 * The scope argument only supplies the logging tag; collection runs in the caller's coroutine and
 * suspends until the accounts flow completes or is cancelled.
 */
internal suspend fun CallerIdPopup.fetchContactData(
    callLog: ACCallLog,
    scope: CoroutineScope,
) {
    val address = callLog.phoneNumber
    val popupScope = this@fetchContactData
    // With no number to look up, nothing is fetched.
    if (address == null) {
        parseCallLogInfo(popupScope.context, callLog, popupScope.contact)
        updateContactImage(popupScope.contact, callLog)
        setUpContactName(parseContactName(popupScope.context, callLog, null))
        setupContactType(null, callLog)
        return
    }
    val context = popupScope.context
    // Zero is PackageManager.PERMISSION_GRANTED, so lacking either permission leads to the
    // fallback.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != 0 ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != 0
    ) {
        popupScope.logger.logWarning(
            "Required permissions no granted Manifest.permission.READ_CONTACTS or Manifest.permission.READ_PHONE_STATE",
            scope.getTagName(),
        )
        // Here call info and image are left untouched; the name comes from the call log alone.
        setUpContactName(parseContactName(popupScope.context, callLog, null))
        setupContactType(null, callLog)
        return
    }
    val accounts = popupScope.getAccountsUseCase.getAccounts()

    accounts
        .flatMapLatest {
            popupScope.getContactsUseCase.getContact(it, address).flowOn(Dispatchers.IO)
        }
        .collect { (contact, phoneNumber) ->
            popupScope.logger.logDebug(
                """
                                Contact fetched for CallLog:
                                $callLog
                                $contact
                            """.trimIndent(),
                scope.getTagName(),
            )
            parseCallLogInfo(popupScope.context, callLog, contact)
            updateContactImage(contact, callLog)
            setUpContactName(parseContactName(popupScope.context, callLog, contact))
            // The phone number returned with the contact, not the call log's raw address, decides
            // the contact type.
            setupContactType(phoneNumber, callLog)
        }
}
