/*
 * Domain contract whose getAccounts returns a StateFlow, so the latest account list can always be
 * read from value.
 */
package com.milavia.aftercall.domain.useCases

import com.milavia.aftercall.domain.models.ACAccountSource
import kotlinx.coroutines.flow.StateFlow

/**
 * Suspending lookup of accounts.
 */
interface ACGetAccountsUseCase {
    suspend fun getAccounts(): StateFlow<List<ACAccountSource>>
}
