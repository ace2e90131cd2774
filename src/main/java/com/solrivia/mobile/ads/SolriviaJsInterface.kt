/*
 * Bridges a WebView page and native code: methods called from JS forward commands into the channel
 * or run the nullable callbacks on a main-thread scope, and commands collected from the channel
 * are evaluated back in the page. destroy cancels that scope.
 */
package com.solrivia.mobile.ads

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.solrivia.mobile.js.escapeForJs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SolriviaJsInterface(private val script: String, private val webView: WebView, private val webViewChannel: WebViewChannel) {
    /** 接收 JS 层的回调, 处理命令 */
    @JavascriptInterface
    fun sendCommand(action: String, payload: String) {
        runCatching { webViewChannel.receiveCommand(WebViewChannel.Command(action, payload)) }
    }

    @JavascriptInterface
    fun close() {
        // Bridge calls arrive off the main thread, so callbacks are launched on the Main scope.
        scope.launch { runCatching { onClose?.invoke() } }
    }

    // 原生 closeButton 显示隐藏
    @JavascriptInterface
    fun setNativeCloseVisible(visible: Boolean) {
        scope.launch { runCatching { onNativeCloseVisible?.invoke(visible) } }
    }

    fun onReady() {
        webView.post {
            webView.evaluateJavascript(script) { }
        }
    }

    // 切换场景
    @JavascriptInterface
    fun switchScene(scene: Int) {
        scope.launch { runCatching { onSwitchScene?.invoke(scene) } }
    }

    // 重载：JS 侧传来的场景号可能是 Double 或 String
    @JavascriptInterface
    fun switchScene(scene: Double) {
        // Fractional values are truncated, so 2.9 becomes scene 2.
        switchScene(scene.toInt())
    }

    @JavascriptInterface
    fun switchScene(scene: String) {
        // Non-numeric text, such as "a", falls back to scene 0.
        switchScene(scene.toIntOrNull() ?: 0)
    }

    /** Native 主动通知 JS 层 */
    fun receiveCommand(command: WebViewChannel.Command) {
        // Backtick template literals carry the escaped strings; a null action or payload becomes
        // the text null.
        val js = "solrivia.receiveCommand(`${command.action?.escapeForJs()}`, `${command.payload?.escapeForJs()}`);"
        // The guard skips the call when the page has not defined solrivia yet.
        webView.evaluateJavascript("if (solrivia) $js") { }
    }

    fun destroy() {
        scope.cancel("SolriviaJsInterface destroyed")
    }

    /**
     * SupervisorJob keeps a failed child from cancelling the collector; the handler only prints
     * errors.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + CoroutineName("SolriviaJsInterface") + SupervisorJob() + CoroutineExceptionHandler { _, e ->
        e.printStackTrace()
    })

    /**
     * This runs after scope is initialized, because property initializers execute in declaration
     * order.
     */
    init {
        // 消费 webViewChannel 的命令并转发给 JS 层
        scope.launch {
            webViewChannel.commands.collect(::receiveCommand)
        }
    }

    var onClose: (() -> Unit)? = null
    var onNativeCloseVisible: ((Boolean) -> Unit)? = null
    var onSwitchScene: ((Int) -> Unit)? = null


}
