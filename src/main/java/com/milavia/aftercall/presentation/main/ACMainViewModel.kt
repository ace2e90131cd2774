/*
 * Holds the after-call screen's caller state. fetchContact turns a call log into a contact, a VoIP
 * app or just a number, then derives a display name and an info line from it. Three private flows
 * for contact, VoIP app and phone number are merged into one Triple that is shared eagerly. Name
 * and info are separate string flows. Each fetchContact call cancels the previous fetch, so only
 * the newest call log keeps writing state.
 */
package com.milavia.aftercall.presentation.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milavia.aftercall.R
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.domain.models.ACCallApp
import com.milavia.aftercall.domain.models.ACCallLog
import com.milavia.aftercall.domain.models.ACContact
import com.milavia.aftercall.domain.models.ACPhoneNumber
import com.milavia.aftercall.domain.useCases.ACGetAccountsUseCase
import com.milavia.aftercall.domain.useCases.ACGetContactsUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ACMainViewModel(
    private val logger: ACLogger,
    private val getAccountsUseCase: ACGetAccountsUseCase,
    private val getContactsUseCase: ACGetContactsUseCase,
) : ViewModel() {

    private val _contact = MutableStateFlow<ACContact?>(null)
    private val _voipCallApp = MutableStateFlow<ACCallApp?>(null)
    private val _phoneNumber = MutableStateFlow<ACPhoneNumber?>(null)
    /**
     * All three sources start at null, so combine emits at once and then re-emits whenever any one
     * of them changes. Eagerly starts collecting as soon as the ViewModel is built.
     */
    val contact =
        combine(
            _contact,
            _voipCallApp,
            _phoneNumber,
        ) { contact, voipCallApp, phoneNumber ->
            Triple(contact, voipCallApp, phoneNumber)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = Triple(null, null, null),
        )

    /**
     * Stays empty until the first fetch writes a name.
     */
    private val _contactName = MutableStateFlow("")
    val contactName = _contactName.asStateFlow()

    private val _callLogInfo = MutableStateFlow("")
    val callLogInfo = _callLogInfo.asStateFlow()

    /**
     * Tracks the running fetch so a newer fetchContact can cancel it. Otherwise the collector of
     * an older call log could keep overwriting state.
     */
    private var fetchJob: Job? = null

    @SuppressLint("MissingPermission")
    fun fetchContact(
        context: Context,
        callLog: ACCallLog,
    ) {
        // Stored synchronously, before the coroutine starts.
        this.callLog = callLog
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            val phoneNumber = callLog.phoneNumber
            if (phoneNumber == null) {
                _contact.value = null
                if (callLog.voipAppPackageName != null) {
                    // Sets the app only while none is stored, so a later VoIP call log leaves the
                    // first app in place.
                    _voipCallApp.compareAndSet(
                        null,
                        ACCallApp(
                            callLog.voipAppPackageName,
                            callLog.voipAppName,
                            callLog.voipAppIcon,
                            callLog.voipCaller,
                        ),
                    )
                }
                // The name falls back to the VoIP caller, and to the private-number string when
                // that is null or blank.
                parseContactName(context, callLog.voipCaller, null)
                parseCallLogInfo(context, callLog, null)
                return@launch
            }

            // Both permissions are needed before querying accounts or contacts. Without them the
            // contact is cleared, and the caller is shown by the call's number.
            if (
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                logger.logWarning(
                    "Required permissions no granted " +
                        "Manifest.permission.READ_CONTACTS or " +
                        "Manifest.permission.READ_PHONE_STATE",
                    getTagName(),
                )
                // Only the contact is cleared here; the phone-number and VoIP-app flows keep their
                // earlier values.
                _contact.value = null
                parseContactName(context, callLog.phoneNumber, null)
                parseCallLogInfo(context, callLog, null)
                return@launch
            }

            val callerAccounts = getAccountsUseCase.getAccounts()
            // flatMapLatest cancels the contact query for the previous account list whenever a new
            // list arrives. The query itself runs on Dispatchers.Default.
            val serviceAccounts =
                callerAccounts
                    .flatMapLatest { accounts ->
                        getContactsUseCase.getContact(accounts, phoneNumber)
                            .flowOn(Dispatchers.Default)
                    }
            // collect suspends for as long as the account flow keeps emitting, so this job lives
            // until the next fetchContact or until viewModelScope ends. Each emission is
            // destructured into a contact and a phone number.
            serviceAccounts.collect { (contact, phoneNumber) ->
                logger.logDebug(
                    """
                                Contact fetched for CallLog:
                                $callLog
                                ${this@ACMainViewModel.contact}
                            """.trimIndent(),
                    getTagName(),
                )
                _contact.value = contact
                _phoneNumber.value = phoneNumber
                // Falls back to the raw call-log number, not the matched phone number.
                parseContactName(context, callLog.phoneNumber, contact)
                parseCallLogInfo(context, callLog, contact)
            }
        }
    }

    /**
     * Uses the type of the first contact number that matches the call's number through
     * comparePhoneWith. That type's title resource wins over the call type's description. For
     * example, a title T with a start time of 10:42 gives "T, 10:42".
     */
    private fun parseCallLogInfo(
        context: Context,
        callLog: ACCallLog,
        contact: ACContact?,
    ) {
        val contactType =
            contact
                ?.contactPhoneNumbers
                ?.firstOrNull { number ->
                    callLog.phoneNumber?.let { number.comparePhoneWith(it) } == true
                }
                ?.type
        _callLogInfo.value =
            context.getString(
                contactType?.phoneNumberTypeTitleResource ?: callLog.callType.descriptionResource,
            ).let {
                if (callLog.startTimeFormatted.isNullOrBlank()) {
                    it
                } else {
                    "$it, ${callLog.startTimeFormatted}"
                }
            }
    }

    /**
     * The name comes from the contact's name-or-number first, then the given number, then the
     * private-number string. Blank values count as missing.
     */
    private fun parseContactName(
        context: Context,
        phoneNumber: String?,
        contact: ACContact?,
    ) {
        _contactName.value =
            contact?.nameOrPhoneNumber?.takeUnless { it.isBlank() }
                ?: phoneNumber?.takeUnless { it.isBlank() }
                ?: context.getString(R.string.ac_private_number)
    }

    /**
     * Set on every fetchContact call, before the fetch job starts.
     */
    var callLog: ACCallLog? = null
    var callPhoneNumber: ACPhoneNumber? = null
}
