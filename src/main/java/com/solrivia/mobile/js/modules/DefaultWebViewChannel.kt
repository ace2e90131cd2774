/*
 * Bridges commands between native code and a JavaScript page. sendCommand decodes props and emits
 * them on the commands flow, while receiveCommand pushes a command into the page through the
 * evaluator that subscribe stores. Commands received before subscribe or after close are silently
 * skipped.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.ads.WebViewChannel
import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.escapeForJs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

class DefaultWebViewChannel : WebViewChannel, ClosableModule {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the handler only
     * prints the failure.
     */
    private val coroutineScope =
        (Dispatchers.IO + CoroutineName("SolriviaWebViewChannel") + SupervisorJob() +
            CoroutineExceptionHandler { _, exception -> exception.printStackTrace() })
            .let { CoroutineScope(it) }

    /**
     * Without replay, collectors see only commands emitted after they start collecting; once 64
     * are buffered, emit suspends until a collector catches up.
     */
    private val _commands = MutableSharedFlow<WebViewChannel.Command>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    override val commands = _commands.asSharedFlow()

    /**
     * Stays null until subscribe runs and again after close; each later subscribe replaces the
     * previous evaluator.
     */
    private var evaluateJavaScript: (suspend (String) -> Unit)? = null

    override fun close() {
        evaluateJavaScript = null
        coroutineScope.cancel("WebViewChannel closed")
    }

    override fun receiveCommand(command: WebViewChannel.Command) {
        coroutineScope.launch {
            // Both values are interpolated into backtick template literals in the script, so they
            // are escaped first.
            val actionStr = command.action?.let { escapeForJs(it) }
            val payloadStr = command.payload?.let { escapeForJs(it) }
            evaluateJavaScript?.invoke("webViewChannel.receiveCommand(`$actionStr`, `$payloadStr`);")
        }
    }

    // Decodes props into a command, emits it and answers with an empty payload
    fun sendCommand(props: JsonElement?, onPayload: suspend (String) -> Unit) =
        coroutineScope.bridgeLaunch(onPayload) {
            val command = props?.let {
                defaultJson.decodeFromJsonElement<WebViewChannel.Command?>(it)
            }
            // Null props or a JSON null decode to no command, yet the caller still gets the empty
            // answer.
            if (command != null) _commands.emit(command)
            onPayload("{}")
        }

    // Stores the evaluator used to deliver commands and answers with an empty payload
    fun subscribe(
        onPayload: suspend (String) -> Unit,
        evaluateJavaScript: suspend (String) -> Unit
    ) =
        coroutineScope.launch {
            this@DefaultWebViewChannel.evaluateJavaScript = evaluateJavaScript
            onPayload("{}")
        }
}
