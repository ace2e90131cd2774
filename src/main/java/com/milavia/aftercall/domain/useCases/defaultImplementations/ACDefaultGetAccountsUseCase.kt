/*
 * Loads account sources on the IO dispatcher without forcing a refresh, then returns the
 * repository's state flow. Callers therefore keep observing later changes to the accounts after
 * this call returns.
 */
package com.milavia.aftercall.domain.useCases.defaultImplementations

import com.milavia.aftercall.domain.models.ACAccountSource
import com.milavia.aftercall.domain.repositories.ACAccountsRepository
import com.milavia.aftercall.domain.useCases.ACGetAccountsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class ACDefaultGetAccountsUseCase(
    private val accountsRepository: ACAccountsRepository,
) : ACGetAccountsUseCase {
    override suspend fun getAccounts(): StateFlow<List<ACAccountSource>> =
        withContext(Dispatchers.IO) {
            accountsRepository.fetch()
            accountsRepository.getAccountsSources()
        }
}
