/*
 * Builds display items by copying the domain messages in order and appending one ACCustomMessage
 * with empty text. The result always ends with that custom entry, even for empty input.
 */
package com.milavia.aftercall.presentation.messages.mappers

import com.milavia.aftercall.domain.models.ACMessage
import com.milavia.aftercall.presentation.messages.models.ACCustomMessage
import com.milavia.aftercall.presentation.messages.models.ACItemMessage

class ACDefaultMapMessagesToItemMessages : ACMapMessagesToItemMessages {
    override fun map(message: List<ACMessage>): List<ACItemMessage> {
        val result = mutableListOf<ACItemMessage>()
        // This compiles only because ACMessage is itself an ACItemMessage.
        result.addAll(message)
        //Add custom blank item
        val customItemMessage = ACCustomMessage("")
        result.add(customItemMessage)
        return result
    }
}
