/*
 * Data-layer contract that exposes the message list as a Flow for collectors to observe.
 */
package com.milavia.aftercall.data.dataSources

import com.milavia.aftercall.domain.models.ACMessage
import kotlinx.coroutines.flow.Flow

interface ACMessagesDataSource {
    /**
     * Exposes messages as a flow rather than a one-off list.
     */
    val messages: Flow<List<ACMessage>>
}
