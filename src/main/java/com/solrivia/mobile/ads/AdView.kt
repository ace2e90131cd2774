/*
 * load builds the scene. It creates the web view, binds both JavaScript bridges to this view's
 * callbacks, adds the template overlays and loads the HTML, then suspends until the web view
 * client reports finish or error. Callback properties are read only when invoked, so they can be
 * set at any time, but adChoicesPlacement is read while overlays are added and must be set before
 * load. closeButtons and delayedViews are filled while elements are added and are read later by
 * the bridge's close-visibility callback and by the impression timer. destroy releases the bridge
 * and the web view.
 */
package com.solrivia.mobile.ads

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.solrivia.mobile.SDK_VERSION
import com.solrivia.mobile.SolriviaResources
import com.solrivia.mobile.ads.mraid.MraidEnv
import com.solrivia.mobile.ads.scene.AdChoicesOverlayProps
import com.solrivia.mobile.ads.scene.ButtonAction
import com.solrivia.mobile.ads.scene.ButtonProps
import com.solrivia.mobile.ads.scene.Element
import com.solrivia.mobile.ads.scene.Position
import com.solrivia.mobile.ads.scene.WebViewScene
import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.ktx.toColor
import com.solrivia.mobile.ktx.dpToPx
import kotlinx.coroutines.CompletableDeferred

/**
 * One scene of an ad: the creative's HTML in an [AdWebView] with the MRAID bridge (`jsBridge`) and
 * the Solrivia bridge (`solriviaBridge`), plus the scene's template elements (close buttons and the
 * AdChoices mark) laid over it.
 *
 * Elements with a visibleDelayMs are revealed once the impression timer runs: from attach to a
 * window when [autoStartImpressionTimer] is set, else from the end of the load. Without [isSkip]
 * there is no skip delay and every element shows at once.
 */
@SuppressLint("ViewConstructor")
internal open class AdView(
    context: Context,
    private val scene: WebViewScene,
    private val webViewChannel: WebViewChannel,
    private val isSkip: Boolean = true,
    private val autoStartImpressionTimer: Boolean = false,
    private val mraidJsInterfaceFactory: (WebView) -> BaseMraidJsInterface,
) : FrameLayout(context) {

    /**
     * load returns either a success holding this view or a failure holding the error text from the
     * web view client.
     */
    sealed class LoadResult
    data class LoadSuccess(val view: AdView) : LoadResult()
    data class LoadFailure(val error: String) : LoadResult()

    /** A template element was clicked; the argument is its index in the scene's template. */
    var onClick: ((Int) -> Unit)? = null
    /**
     * Invoked by a close button whose default behaviour is not disabled, and by a close request
     * from either bridge.
     */
    var onCloseClick: (() -> Unit)? = null
    /**
     * Receives the URL only through openAdChoices, so a subclass overriding that method decides
     * whether it is called.
     */
    var onAdChoicesClick: ((String) -> Unit)? = null
    /**
     * Fed by MRAID open and by external links in the web view; null URLs are dropped before it is
     * called.
     */
    var onWebViewClick: ((String) -> Unit)? = null
    /**
     * Receives the scene index the page asks for through the Solrivia bridge.
     */
    var onSwitchScene: ((Int) -> Unit)? = null
    /**
     * Read only when the AdChoices element is added during load, so changing it afterwards does
     * not move a mark already placed.
     */
    var adChoicesPlacement: AdChoicesPlacement = AdChoicesPlacement.INTERSTITIAL

    private var webView: AdWebView? = null
    private var solriviaJsInterface: SolriviaJsInterface? = null
    /**
     * Views of template buttons whose action is CLOSE; the bridge's native close visibility shows
     * or hides them together.
     */
    private val closeButtons = mutableListOf<View>()
    /**
     * Views kept invisible until the impression timer starts, each paired with its delay in
     * milliseconds.
     */
    private val delayedViews = mutableListOf<Pair<View, Long>>()
    /**
     * Makes the timer start once, whether it is triggered by attach or by the end of the load.
     */
    private var impressionTimerStarted = false

    /**
     * Open so a subclass can route the AdChoices URL itself; the base version only forwards it to
     * onAdChoicesClick.
     */
    open fun openAdChoices(url: String) {
        onAdChoicesClick?.invoke(url)
    }

    /**
     * Loads the scene; returns once the page has loaded, or failed or timed out in the web view.
     */
    suspend fun load(): LoadResult {
        // Completed by whichever of onFinishLoading or onError comes first; a later complete call
        // on a CompletableDeferred has no effect.
        val result = CompletableDeferred<LoadResult>()
        val webView = AdWebView(context)
        this.webView = webView
        // The factory receives the web view so the MRAID interface is bound to it before the page
        // exists.
        val mraid = mraidJsInterfaceFactory(webView).apply {
            onOpen = { url -> url?.let { onWebViewClick?.invoke(it) } }
            onClose = { onCloseClick?.invoke() }
        }
        val bridge = SolriviaJsInterface(mraidEnvScript(scene.mraidEnv), webView, webViewChannel).apply {
            onClose = { onCloseClick?.invoke() }
            onSwitchScene = { this@AdView.onSwitchScene?.invoke(it) }
            // Only with isSkip can the page show or hide the close buttons; without it they keep
            // their template visibility.
            onNativeCloseVisible = { visible ->
                if (isSkip) closeButtons.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
            }
        }
        solriviaJsInterface = bridge
        webView.webViewClient = AdWebViewClient(scene.timeoutMsec).apply {
            onOpenExternalLink = { url -> url?.let { onWebViewClick?.invoke(it) } }
            // The MRAID state is set to default before MRAID ready fires, so the page sees that
            // state on ready. The result is completed last, so the caller resumes only after both
            // bridges are ready and any timer has started.
            onFinishLoading = {
                bridge.onReady()
                mraid.onStateChange(MraidJsInterface.State.DEFAULT)
                mraid.onReady()
                if (!autoStartImpressionTimer) startImpressionTimer()
                result.complete(LoadSuccess(this@AdView))
            }
            // The string is the web view client's error, which covers failures and the scene's
            // timeoutMsec.
            onError = { result.complete(LoadFailure(it)) }
        }
        // Both interfaces are added before loadHtml, so the page can reach them from its first
        // script.
        webView.addJavascriptInterface(mraid, "jsBridge")
        webView.addJavascriptInterface(bridge, "solriviaBridge")
        // The web view is added first; FrameLayout draws later children above it, so template
        // elements overlay the creative.
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        scene.template?.forEachIndexed { index, element -> addElement(index, element) }
        // Loading starts only after the client, both bridges and the overlays are in place.
        webView.loadHtml(scene.baseUrl, scene.html)
        // No timeout of its own; the wait ends through the client, whose timeout is
        // scene.timeoutMsec.
        return result.await()
    }

    fun destroy() {
        // The bridge is torn down before the web view is removed and destroyed. Both references
        // are nulled, so a second destroy does nothing.
        solriviaJsInterface?.destroy()
        solriviaJsInterface = null
        webView?.let {
            removeView(it)
            it.release()
            it.destroy()
        }
        webView = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With auto start, the first attach starts the timer; later re-attaches are ignored
        // because of impressionTimerStarted.
        if (autoStartImpressionTimer) startImpressionTimer()
    }

    private fun startImpressionTimer() {
        if (impressionTimerStarted) return
        impressionTimerStarted = true
        // Each delayed view becomes visible its own delay after the timer starts; a close button
        // with visibleDelayMs 5000 appears five seconds later.
        delayedViews.forEach { (view, delayMs) -> postDelayed({ view.visibility = View.VISIBLE }, delayMs) }
    }

    private fun addElement(index: Int, element: Element) {
        val view = when (element) {
            is ButtonProps -> LayoutInflater.from(context).inflate(SolriviaResources.layout.button_close, this, false).apply {
                // The tint is applied only when the inflated root is an ImageView.
                element.tintColor?.toColor()?.let { (this as? ImageView)?.setColorFilter(it) }
                setOnClickListener { onButtonClick(element, index) }
                // Registering the view here lets the bridge's close-visibility callback toggle it
                // later.
                if (element.action == ButtonAction.CLOSE) closeButtons.add(this)
            }
            is AdChoicesOverlayProps -> ImageView(context).apply {
                setImageResource(android.R.drawable.ic_dialog_info)
                // The click is reported by index first, then the AdChoices URL is opened.
                setOnClickListener {
                    onClick?.invoke(index)
                    openAdChoices(element.url)
                }
            }
        }
        // An explicit position in the element overrides this default. Without one, AdChoices uses
        // adChoicesPlacement and every other element goes top-end.
        val defaultGravity = if (element is AdChoicesOverlayProps) adChoicesPlacement.gravity else Gravity.TOP or Gravity.END
        addView(view, elementLayoutParams(element, defaultGravity))
        // A missing delay counts as zero.
        val delayMs = element.visibleDelayMs ?: 0L
        when {
            // visible == false hides the element for good and takes precedence over any delay. A
            // close button hidden this way can still be shown by the bridge when isSkip is set.
            element.visible == false -> view.visibility = View.GONE
            // Without isSkip, or with no positive delay, the element stays visible from the start.
            isSkip && delayMs > 0 -> {
                view.visibility = View.INVISIBLE
                delayedViews.add(view to delayMs)
            }
        }
    }

    /**
     * onClick is always reported; onCloseClick follows only for a CLOSE button whose
     * disableDefaultBehavior is not true.
     */
    private fun onButtonClick(button: ButtonProps, index: Int) {
        onClick?.invoke(index)
        if (button.action == ButtonAction.CLOSE && button.disableDefaultBehavior != true) {
            onCloseClick?.invoke()
        }
    }

    private fun elementLayoutParams(element: Element, defaultGravity: Int): LayoutParams {
        // A null size becomes WRAP_CONTENT and a null margin becomes 0; other values are converted
        // from dp to pixels and truncated.
        fun dp(value: Double?, fallback: Int) = value?.dpToPx(context)?.toInt() ?: fallback
        // Positions are OR-ed together, so [TOP, LEFT] gives TOP or START. A null or empty list
        // folds to 0, which takeIf turns into defaultGravity.
        val gravity = element.position?.fold(0) { acc, position ->
            acc or when (position) {
                Position.TOP -> Gravity.TOP
                Position.RIGHT -> Gravity.END
                Position.BOTTOM -> Gravity.BOTTOM
                Position.LEFT -> Gravity.START
                Position.CENTER_VERTICAL -> Gravity.CENTER_VERTICAL
                Position.CENTER_HORIZONTAL -> Gravity.CENTER_HORIZONTAL
            }
        }?.takeIf { it != 0 } ?: defaultGravity
        return LayoutParams(
            dp(element.size?.width, LayoutParams.WRAP_CONTENT),
            dp(element.size?.height, LayoutParams.WRAP_CONTENT),
            gravity,
        ).apply {
            setMargins(dp(element.marginLeft, 0), dp(element.marginTop, 0), dp(element.marginRight, 0), dp(element.marginBottom, 0))
        }
    }

    /** Run in the page once it has loaded: the MRAID environment of the scene, with the SDK named. */
    private fun mraidEnvScript(env: MraidEnv?): String {
        // A scene without an environment still sends a default MraidEnv, so MRAID_ENV always gets
        // the SDK fields.
        val envJson = defaultJson.encodeToString(MraidEnv.serializer(), env ?: MraidEnv())
        // Object.assign copies the scene's fields over the defaults, so a version or sdk given by
        // the scene replaces '3.0' or 'Solrivia'.
        return "window.MRAID_ENV = Object.assign({version: '3.0', sdk: 'Solrivia', sdkVersion: '$SDK_VERSION'}, $envJson);"
    }
}
