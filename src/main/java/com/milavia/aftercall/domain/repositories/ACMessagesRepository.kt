/*
 * Domain contract for getting messages; each call to getMessages returns a Flow to collect.
 */
package com.milavia.aftercall.domain.repositories

import com.milavia.aftercall.domain.models.ACMessage
import kotlinx.coroutines.flow.Flow

/**
 * Source of messages, exposed as a flow instead of a one-shot list.
 */
interface ACMessagesRepository {
    fun getMessages(): Flow<List<ACMessage>>
}
