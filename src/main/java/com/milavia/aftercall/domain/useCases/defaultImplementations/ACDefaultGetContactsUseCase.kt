/*
 * Finds the contact and phone number that match a given number. Contacts are loaded for the named
 * accounts on the IO dispatcher. Each emission of the repository's contact state is then mapped to
 * a pair, so the result updates whenever the contact data changes.
 */
package com.milavia.aftercall.domain.useCases.defaultImplementations

import com.milavia.aftercall.domain.models.ACAccountSource
import com.milavia.aftercall.domain.models.ACContact
import com.milavia.aftercall.domain.models.ACPhoneNumber
import com.milavia.aftercall.domain.repositories.ACContactsRepository
import com.milavia.aftercall.domain.useCases.ACGetContactsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class ACDefaultGetContactsUseCase(
    private val contactsRepository: ACContactsRepository,
) : ACGetContactsUseCase {
    override suspend fun getContact(
        accounts: List<ACAccountSource>,
        phoneNumber: String
    ): Flow<Pair<ACContact?, ACPhoneNumber?>> =
        withContext(Dispatchers.IO) {
            val localAccounts = accounts.map { it.name }
            contactsRepository.fetch(accountNames = localAccounts)

            contactsRepository.getContacts().map {
                var localContact: ACContact? = null
                var localPhone: ACPhoneNumber? = null
                // Groups are flattened and scanned in map order. The first contact with a matching
                // number wins, and both pair members stay null when nothing matches.
                for (contact in it.values.flatten()) {
                    localPhone = contact.contactPhoneNumbers.find {
                        it.comparePhoneWith(phoneNumber)
                    }
                    if (localPhone != null) {
                        localContact = contact
                        break
                    }
                }
                Pair(localContact, localPhone)
            }
        }
}
