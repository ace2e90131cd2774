package com.milavia.aftercall.domain.useCases

import com.milavia.aftercall.domain.models.ACMessage
import kotlinx.coroutines.flow.Flow

/**
 * Message list exposed as a flow instead of a one-shot list.
 */
interface ACGetMessagesUseCase {
    val messages: Flow<List<ACMessage>>
}
