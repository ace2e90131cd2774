/*
 * Holds contacts grouped under Int keys in a state flow. fetch fills it from the data source for
 * the given account names.
 */
package com.milavia.aftercall.data.repositories

import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.dataSources.ACContactDataSource
import com.milavia.aftercall.domain.models.ACContact
import com.milavia.aftercall.domain.repositories.ACContactsRepository
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ACLocalContactsRepository(
    private val logger: ACLogger,
    private val contactDataSource: ACContactDataSource,
) : ACContactsRepository {
    private val _contacts = MutableStateFlow<Map<Int, List<ACContact>>>(mapOf())
    override fun getContacts() = _contacts.asStateFlow()

    override suspend fun fetch(refresh: Boolean, accountNames: List<String>) {
        // Without refresh, a non-empty map is kept even when accountNames differ from those that
        // built it. An empty map always triggers a new load.
        if (!refresh && _contacts.value.isNotEmpty()) return
        logger.logDebug("Fetching local user contacts", getTagName())
        // The map replaces the previous one whole.
        _contacts.value = contactDataSource(accountNames)
    }
}
