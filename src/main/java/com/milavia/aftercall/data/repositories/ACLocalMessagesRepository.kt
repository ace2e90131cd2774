/*
 * Passes the data source's messages flow straight through, with no caching of its own.
 */
package com.milavia.aftercall.data.repositories

import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.dataSources.ACMessagesDataSource
import com.milavia.aftercall.domain.models.ACMessage
import com.milavia.aftercall.domain.repositories.ACMessagesRepository
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import kotlinx.coroutines.flow.Flow

class ACLocalMessagesRepository(
    private val logger: ACLogger,
    private val dataSource: ACMessagesDataSource,
) : ACMessagesRepository {
    override fun getMessages(): Flow<List<ACMessage>> {
        // This logs on each call to getMessages, not when the flow is collected or emits.
        logger.logDebug("Fetching local reminders configuration", getTagName())
        return dataSource.messages
    }
}
