/*
 * Keeps the device's account sources in a state flow that starts as an empty list. fetch loads
 * them from the data source once, then reuses them unless refresh is true.
 */
package com.milavia.aftercall.data.repositories

import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.dataSources.ACAccountsDataSource
import com.milavia.aftercall.domain.models.ACAccountSource
import com.milavia.aftercall.domain.repositories.ACAccountsRepository
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ACLocalAccountsRepository(
    private val logger: ACLogger,
    private val accountsDataSource: ACAccountsDataSource,
) : ACAccountsRepository {
    private val _accountsSources = MutableStateFlow<List<ACAccountSource>>(listOf())
    override fun getAccountsSources() = _accountsSources.asStateFlow()

    override suspend fun fetch(refresh: Boolean) {
        // An empty list counts as not loaded, so if the source returns nothing, every later fetch
        // queries it again.
        if (!refresh && _accountsSources.value.isNotEmpty()) return
        logger.logDebug("Fetching local user accounts", getTagName())
        _accountsSources.value = accountsDataSource()
    }
}
