/*
 * Connects JavaScript calls to an AdDialog. Each bridge method decodes its JSON props, calls the
 * dialog on a main-thread coroutine and answers through onPayload with object-literal text. Dialog
 * events are sent back as adDialog.fire* calls through evaluateJavaScript. The class and the
 * top-level helpers share one coroutine scope, so after close() none of their later launches run.
 */
package com.solrivia.mobile.js.modules

import com.solrivia.mobile.interstitialads.AdDialog
import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.escapeForJs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

class DefaultAdDialog(
    private val adDialog: AdDialog
) : AdDialogModule, ClosableModule {

    /**
     * SupervisorJob stops one failed launch from cancelling the others, and the handler prints
     * uncaught errors instead of rethrowing them.
     */
    internal val coroutineScope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }
    )

    override fun close() {
        // A cancelled scope stays cancelled, so later events or bridge calls on this instance
        // never run, and the module cannot be reused.
        coroutineScope.cancel(CancellationException("AdDialog closed"))
    }

    override fun load(
        props: JsonElement?,
        onPayload: suspend (String) -> Unit,
        evaluateJavaScript: suspend (String) -> Unit,
    ) {
        coroutineScope.bridgeLaunch(onPayload) {
            // A decode exception is printed and then handled the same way as absent props, ending
            // in the error payload below.
            val loadProps = runCatching {
                props?.let {
                    defaultJson.decodeFromJsonElement<AdDialog.LoadProps?>(it)
                }
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()

            if (loadProps == null) {
                onPayload("{ error: 'AdDialog.load: props is empty or invalid' }")
                return@bridgeLaunch
            }

            // Each callback starts its own launch on the shared scope instead of calling
            // JavaScript directly from the dialog's callback.
            val events = AdDialog.Events(
                { scene, button -> onClick(this@DefaultAdDialog, evaluateJavaScript, scene, button) },
                { scene, url -> onWebViewClick(this@DefaultAdDialog, evaluateJavaScript, scene, url) },
                { scene, error -> onWebViewError(this@DefaultAdDialog, evaluateJavaScript, scene, error) }
            )
            when (val result = adDialog.load(loadProps, events)) {
                AdDialog.LoadSuccess -> {
                    onPayload("{}")
                }

                is AdDialog.LoadFailure -> {
                    onPayload("{ error: '${result.error}' }")
                }
            }
        }
    }

    override fun show(
        props: JsonElement?,
        onPayload: suspend (String) -> Unit,
        evaluateJavaScript: suspend (String) -> Unit,
    ) {
        coroutineScope.bridgeLaunch(onPayload) {
            // Null props, or a decode that yields null, falls back to default ShowProps. Unlike
            // load, decode exceptions are not caught here and propagate out of this block.
            val loadProps = props?.let { defaultJson.decodeFromJsonElement<AdDialog.ShowProps?>(it) }
                ?: AdDialog.ShowProps()
            // The payload for this call comes from the shown callback ("{}") or the error
            // callback. Closing the dialog is reported separately through JavaScript.
            adDialog.show(
                loadProps,
                AdDialog.ShowEvents(
                    { onDialogClose(this@DefaultAdDialog, evaluateJavaScript) },
                    { onShown(this@DefaultAdDialog, onPayload) },
                    {
                        coroutineScope.launch {
                            onPayload("{ error: '$it' }")
                        }
                    },
                )
            )
        }
    }

    override fun switchScene(
        props: JsonElement?,
        onPayload: suspend (String) -> Unit,
    ) {
        coroutineScope.bridgeLaunch(onPayload) {
            // If props or scene is missing, no switch happens but the call still answers "{}". For
            // example, scene 2 calls switchScene(2).
            props?.let { defaultJson.decodeFromJsonElement<AdViewController.SwitchProps?>(it) }?.scene
                ?.let { adDialog.switchScene(it.toInt()) }
            onPayload("{}")
        }
    }

    override fun dismiss(onPayload: suspend (String) -> Unit) {
        coroutineScope.bridgeLaunch(onPayload) {
            adDialog.dismiss()
            onPayload("{}")
        }
    }
}

private fun onClick(
    module: DefaultAdDialog,
    evaluateJavaScript: suspend (String) -> Unit,
    scene: Int,
    button: Int
) = module.coroutineScope.launch {
    evaluateJavaScript("adDialog.fireClick($scene, $button)")
}

private fun onWebViewClick(
    module: DefaultAdDialog,
    evaluateJavaScript: suspend (String) -> Unit,
    scene: Int,
    url: String?
) = module.coroutineScope.launch {
    // The URL is escaped and wrapped in backticks as a JS template literal. A null URL gives
    // fireWebViewClick(scene, null).
    val surfaceUrl = url?.let { "`${escapeForJs(it)}`" } ?: "null"
    evaluateJavaScript("adDialog.fireWebViewClick($scene, $surfaceUrl)")
}

private fun onWebViewError(
    module: DefaultAdDialog,
    evaluateJavaScript: suspend (String) -> Unit,
    scene: Int,
    error: String?
) = module.coroutineScope.launch {
    // Uses the same quoting as onWebViewClick, so a null error reaches JavaScript as null.
    val surfaceError = error?.let { "`${escapeForJs(it)}`" } ?: "null"
    evaluateJavaScript("adDialog.fireWebViewError($scene, $surfaceError)")
}

private fun onDialogClose(
    module: DefaultAdDialog,
    evaluateJavaScript: suspend (String) -> Unit,
) = module.coroutineScope.launch {
    evaluateJavaScript("adDialog.fireDialogClose()")
}

private fun onShown(
    module: DefaultAdDialog,
    onPayload: suspend (String) -> Unit,
) = module.coroutineScope.launch {
    // Completes the pending show call's payload once the dialog reports it is shown.
    onPayload("{}")
}
