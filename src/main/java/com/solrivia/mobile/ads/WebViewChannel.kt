/*
 * Command is serializable so it can be encoded between engine and page. Action and payload both
 * default to null, so a command missing either one still decodes.
 */
package com.solrivia.mobile.ads

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

/**
 * Two-way command channel between the JS engine and the creative pages: [commands] carries what the
 * engine sends to the pages, [receiveCommand] takes what a page sends to the engine.
 */
interface WebViewChannel {
    @Serializable
    data class Command(val action: String? = null, val payload: String? = null)

    val commands: Flow<Command>

    fun receiveCommand(command: Command)
}
