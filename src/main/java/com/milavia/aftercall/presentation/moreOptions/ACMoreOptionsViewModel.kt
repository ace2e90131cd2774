/*
 * Builds the after-call "more options" menu for one phone number and carries out the chosen
 * option. onViewLoaded stores the number and starts a coroutine that checks contacts permission,
 * looks the number up in each account in turn, and publishes both the matched contact and the
 * option list through state flows. onMoreOptionSelected then reads the stored number and contact,
 * so it relies on onViewLoaded having run first. isVOIPEnabled combines saved session settings
 * with a remote config flag.
 */
package com.milavia.aftercall.presentation.moreOptions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milavia.aftercall.commons.remoteconfig.implementations.ACFirebaseRemoteConfig
import com.milavia.aftercall.domain.models.ACContact
import com.milavia.aftercall.domain.useCases.ACGetAccountsUseCase
import com.milavia.aftercall.domain.useCases.ACGetContactsUseCase
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.addContact
import com.milavia.aftercall.presentation.commons.extensions.editContact
import com.milavia.aftercall.presentation.commons.extensions.sendTextMessage
import com.milavia.aftercall.presentation.moreOptions.models.MoreOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ACMoreOptionsViewModel(
    private val getContactsUseCase: ACGetContactsUseCase,
    private val getAccountsUseCase: ACGetAccountsUseCase,
    private val getPreferencesUseCase: ACGetPreferencesUseCase,
    private val firebaseRemoteConfig: ACFirebaseRemoteConfig
) : ViewModel() {

    /**
     * Number from the latest onViewLoaded call. It is used by ADD_CONTACT and MESSAGES and stays
     * null until that call.
     */
    private var _phoneNumber: String? = null

    private val _moreOptions: MutableStateFlow<List<MoreOption>> = MutableStateFlow(emptyList())
    val moreOptions: StateFlow<List<MoreOption>> get() = _moreOptions

    private val _navigateToAddContact = MutableStateFlow<String?>("")
    val navigateToAddContact: StateFlow<String?> get() = _navigateToAddContact

    private val _navigateToEditContact = MutableStateFlow(-1)
    /**
     * A MutableStateFlow<Int> can be exposed as StateFlow<Int?> because StateFlow is covariant in
     * its type.
     */
    val navigateToEditContact: StateFlow<Int?> get() = _navigateToEditContact

    private val _contact: MutableStateFlow<ACContact?> = MutableStateFlow(null)
    val contact: StateFlow<ACContact?> get() = _contact

    //region Handlers
    private fun handleMoreOptionsContact(contact: ACContact): List<MoreOption> {
        val moreOptions: MutableList<MoreOption> = mutableListOf()
        // A matched contact swaps ADD_CONTACT for EDIT_CONTACT, and MESSAGES comes second in both
        // menus.
        moreOptions.add(MoreOption.EDIT_CONTACT)
        moreOptions.add(MoreOption.MESSAGES)
        return moreOptions
    }

    private fun handleMoreOptionsDefault(phoneNumber: String?): List<MoreOption> {
        val moreOptions: MutableList<MoreOption> = mutableListOf()
        moreOptions.add(MoreOption.ADD_CONTACT)
        moreOptions.add(MoreOption.MESSAGES)
        return moreOptions
    }
    //endregion

    //region Data updates
    private fun fetchMoreOptions(context: Context, phoneNumber: String?) {
        _phoneNumber = phoneNumber
        viewModelScope.launch {
            // A null or blank number, such as "   ", or a denied READ_CONTACTS permission skips
            // the lookup and publishes the ADD_CONTACT/MESSAGES menu at once.
            if (phoneNumber.isNullOrBlank() || ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                _moreOptions.value = handleMoreOptionsDefault(phoneNumber)
            } else {
                // With read access and a non-blank number, each account's contact lookup runs one
                // after another; the options are recomputed per emission, and a contact found for
                // any account decides the final menu and contact.
                var found: ACContact? = null
                getAccountsUseCase.getAccounts().flatMapConcat {
                    getContactsUseCase.getContact(it, phoneNumber).flowOn(Dispatchers.IO)
                }.collect {
                    // Stored so EDIT_CONTACT can build the lookup URI later; a null result keeps
                    // any contact found for an earlier account.
                    found = it.first ?: found
                    // The contact is published before the options, so once EDIT_CONTACT appears
                    // the contact it needs is already set.
                    _contact.value = found
                    _moreOptions.value = found?.let { contact ->
                        handleMoreOptionsContact(contact)
                    } ?: handleMoreOptionsDefault(phoneNumber)
                }
            }
        }
    }
    //endregion

    //region Actions
    fun getContactUri(contact: ACContact): Uri? {
        // Builds the URI from the contact's id and lookup key. A null result makes EDIT_CONTACT do
        // nothing.
        return ContactsContract.Contacts.getLookupUri(
            contact.contactIdSimple.toLong(),
            contact.lookUpKey
        )
    }

    fun isVOIPEnabled(): Boolean {
        // Returns false whenever there is no session configuration, even if the remote acManager
        // flag is on. Otherwise either flag is enough.
        val sessionConfiguration = getPreferencesUseCase.sessionConfiguration
        return sessionConfiguration != null &&
            (sessionConfiguration.isVOIPEnabled || firebaseRemoteConfig.acManager)
    }
    //endregion

    //region View events
    fun onViewLoaded(
        context: Context,
        phoneNumber: String?
    ) {
        // Each call launches a new collection without cancelling earlier ones, so overlapping
        // loads can all write the same flows.
        fetchMoreOptions(context, phoneNumber)
    }

    fun onMoreOptionSelected(moreOption: MoreOption, context: Context) {
        when (moreOption) {
            MoreOption.ADD_CONTACT -> {
                // Gets null if an option is chosen before onViewLoaded has stored a number.
                addContact(context, _phoneNumber)
            }
            MoreOption.EDIT_CONTACT -> {
                // Nothing happens when no contact has been found yet.
                _contact.value?.let { contact ->
                    getContactUri(contact)?.let {
                        editContact(context, it)
                    }
                }
            }
            MoreOption.MESSAGES -> {
                sendTextMessage(context, _phoneNumber)
            }
        }
    }
    //endregion
}
