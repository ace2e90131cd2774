/*
 * A list item holding free text that always reports the CUSTOM type.
 */
package com.milavia.aftercall.presentation.messages.models

data class ACCustomMessage(val message: String) : ACItemMessage {
    override fun getItemType(): ACItemMessage.Type {
        return ACItemMessage.Type.CUSTOM
    }
}
