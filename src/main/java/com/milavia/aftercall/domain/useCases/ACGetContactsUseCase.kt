/*
 * Domain contract for identifying a caller. Given the accounts and a number, it returns a Flow of
 * pairs holding the matched contact and the matched phone number, and either one may be null.
 */
package com.milavia.aftercall.domain.useCases

import com.milavia.aftercall.domain.models.ACAccountSource
import com.milavia.aftercall.domain.models.ACContact
import com.milavia.aftercall.domain.models.ACPhoneNumber
import kotlinx.coroutines.flow.Flow

/**
 * Suspending lookup of one contact by phone number, searched across the given accounts.
 */
interface ACGetContactsUseCase {
    suspend fun getContact(
        accounts: List<ACAccountSource>,
        phoneNumber: String
    ): Flow<Pair<ACContact?, ACPhoneNumber?>>
}
