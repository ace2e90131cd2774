/*
 * Exposes the repository's messages; getMessages is called once, when the use case is constructed.
 */
package com.milavia.aftercall.domain.useCases.defaultImplementations

import com.milavia.aftercall.domain.repositories.ACMessagesRepository
import com.milavia.aftercall.domain.useCases.ACGetMessagesUseCase

class ACDefaultGetMessagesUseCase(
    private val repository: ACMessagesRepository
) : ACGetMessagesUseCase {
    override val messages = repository.getMessages()
}
