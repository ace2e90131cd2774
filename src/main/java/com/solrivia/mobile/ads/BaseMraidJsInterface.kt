/*
 * Connects an Android WebView to MRAID ad JavaScript in both directions: the page calls the
 * @JavascriptInterface methods, and native code sends events back by evaluating mraid.* calls on
 * the WebView. Layout, attach/detach, window-focus and scroll listeners registered at construction
 * drive onSizeChange, onViewableChange and onExposureChange. The viewability and exposure methods
 * remember the last value they sent so that repeats are suppressed. Geometry answers are converted
 * from pixels to dp and serialized with defaultJson, and failures are logged and answered with
 * "{}" or a fixed default. The action methods report unimplemented MRAID features through onError
 * and finish with mraid.nativeCallComplete(); the getters do not.
 */
package com.solrivia.mobile.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.solrivia.mobile.ads.mraid.OrientationProperties
import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.ktx.pxToDp

import kotlinx.serialization.encodeToString

/**
 * Instances register their listeners on the WebView in init, so listeners start as soon as the
 * object is built.
 */
internal open class BaseMraidJsInterface(private val webView: WebView) : MraidJsInterface {

    /**
     * Null means no viewability has been sent yet, so the first onViewableChange call always
     * reaches the page.
     */
    private var isViewable: Boolean? = null
    /**
     * Last exposure payload sent, compared by string equality to skip duplicates; reset to null
     * when the page had no mraid object.
     */
    private var lastExposureJson: String? = null
    /**
     * Global visible rect captured shortly after attach; stays null until then, which makes
     * getDefaultPosition answer "{}".
     */
    private var defaultRect: Rect? = null
    var onOpen: ((String?) -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var onOrientationPropertiesChange: ((orientationProperties: OrientationProperties) -> Unit)? = null

    /**
     * Exposure depends on hasWindowFocus, so focus changes must recompute both viewability and
     * exposure.
     */
    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        onViewableChange(isFullyVisible(webView))
        onExposureChange()
    }

    init {
        // Observing size change
        webView.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val oldWidth = oldRight - oldLeft
            val oldHeight = oldBottom - oldTop
            val newWidth = right - left
            val newHeight = bottom - top
            // A size event is sent only when width or height actually changed, not on every layout
            // pass that merely moves the view.
            if (oldWidth != newWidth || oldHeight != newHeight) {
                onSizeChange(newWidth.pxToDp(view.context), newHeight.pxToDp(view.context))
            }

            // visibility change
            if (view.isAttachedToWindow) {
                onViewableChange(isFullyVisible(webView))
            }
            onExposureChange()
        }

        webView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Added on each attach and removed on detach, so the listener is not registered
                // twice on the same observer.
                view.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
                // Posted so the rect is read from the view's message queue after attach rather
                // than inside the attach callback.
                webView.post {
                    val defaultRect = Rect()
                    webView.getGlobalVisibleRect(defaultRect)
                    this@BaseMraidJsInterface.defaultRect = defaultRect
                    onExposureChange()
                }
            }

            override fun onViewDetachedFromWindow(view: View) {
                // Removing from an observer that is no longer alive throws IllegalStateException,
                // hence the isAlive check.
                view.viewTreeObserver.takeIf { it.isAlive }
                    ?.removeOnWindowFocusChangeListener(windowFocusListener)
                // Detaching forces not-viewable and the HIDDEN state; the exposure recomputation
                // then yields the zero-exposure payload.
                onViewableChange(false)
                onStateChange(MraidJsInterface.State.HIDDEN)
                onExposureChange()
            }
        })

        // Registered on the tree observer obtained at construction time.
        webView.viewTreeObserver.addOnScrollChangedListener {
            onViewableChange(isFullyVisible(webView))
            onExposureChange()
        }
    }

    private fun evaluateJavascript(script: String) {
        // The guard makes calls a no-op while the page has not defined mraid; the script result is
        // ignored.
        webView.post { webView.evaluateJavascript("javascript: if (window.mraid  ) { $script }") { } }
    }

    @JavascriptInterface
    override fun getScreenSize(): String? {
        // Reports the whole display size in dp, independent of the WebView's own bounds.
        val props = mutableMapOf<String, Int>()
        var context: Context? = null
        try {
            context = webView.context
            val screenWidth = context.resources.displayMetrics.widthPixels
            val screenHeight = context.resources.displayMetrics.heightPixels
            props["width"] = screenWidth.pxToDp(context)
            props["height"] = screenHeight.pxToDp(context)
            return defaultJson.encodeToString(props)
        } catch (th: Exception) {
            Log.e(TAG, "Failed getMaxSize() for MRAID: ${Log.getStackTraceString(th)}")
        }
        return "{}"
    }

    @JavascriptInterface
    override fun getMaxSize(): String? {
        val props = mutableMapOf<String, Int>()
        var context: Context? = null
        try {
            context = webView.context
            var displaySizeWidthInPixel = webView.width
            var displaySizeHeightInPixel = webView.height

            // Before layout the WebView can report zero size, so the display size is used as the
            // fallback.
            if (displaySizeWidthInPixel <= 0 || displaySizeHeightInPixel <= 0) {
                displaySizeWidthInPixel = context.resources.displayMetrics.widthPixels
                displaySizeHeightInPixel = context.resources.displayMetrics.heightPixels
            }
            props["width"] = displaySizeWidthInPixel.pxToDp(context)
            props["height"] = displaySizeHeightInPixel.pxToDp(context)
            return defaultJson.encodeToString(props)
        } catch (th: Exception) {
            Log.e(TAG, "Failed getMaxSize() for MRAID: ${Log.getStackTraceString(th)}")
        }
        return "{}"
    }

    @JavascriptInterface
    override fun supports(feature: String?): Boolean {
        // Every feature query answers false, so pages relying on supports() see no optional
        // features.
        return false
    }

    @JavascriptInterface
    override fun open(url: String?) {
        try {
            // Callback failures are caught so that nativeCallComplete is still sent to the page.
            onOpen?.invoke(url)
        } catch (th: Throwable) {
            Log.e(TAG, "Failed open() for MRAID: ${Log.getStackTraceString(th)}")
        }
        notifyMraidEventHandler()
    }

    @JavascriptInterface
    override fun close() {
        try {
            onClose?.invoke()
        } catch (th: Throwable) {
            Log.e(TAG, "Failed close() for MRAID: ${Log.getStackTraceString(th)}")
        }
        notifyMraidEventHandler()
    }

    @JavascriptInterface
    override fun unload() {
        onError("not_implemented", "unload")
        notifyMraidEventHandler()
    }

    @JavascriptInterface
    override fun expand(url: String?) {
        onError("not_implemented", "expand")
        notifyMraidEventHandler()
    }

    @JavascriptInterface
    override fun expand() {
        // Delegates to the url variant, which reports not_implemented and completes the call.
        expand(null)
    }

    @JavascriptInterface
    override fun resize() {
        onError("not_implemented", "resize")
        notifyMraidEventHandler()
    }

    @JavascriptInterface
    override fun playVideo(url: String?) {
        onError("not_implemented", "playVideo")
        notifyMraidEventHandler()
    }

    @JavascriptInterface
    override fun storePicture(url: String?) {
        onError("not_implemented", "storePicture")
        notifyMraidEventHandler()
    }

    @JavascriptInterface
    override fun createCalendarEvent(parameters: String?) {
        onError("not_implemented", "createCalendarEvent")
        notifyMraidEventHandler()
    }

    @JavascriptInterface
    override fun getPlacementType(): String? {
        onError("not_implemented", "getPlacementType")
        // Page receives null rather than a placement type string.
        return null
    }

    @JavascriptInterface
    override fun getLocation(): String? {
        onError("not_implemented", "getLocation")
        return "{}"
    }

    @JavascriptInterface
    override fun onOrientationPropertiesChanged(properties: String?) {
        try {
            // A null properties string skips decoding, but the page is still notified below.
            properties?.also {
                onOrientationPropertiesChange?.invoke(
                    defaultJson.decodeFromString(
                        OrientationProperties.serializer(),
                        it
                    )
                )
            }
        } catch (th: Throwable) {
            Log.e(TAG, "Failed onOrientationPropertiesChanged() for MRAID: ${Log.getStackTraceString(th)}")
        }
        notifyMraidEventHandler()
    }

    @JavascriptInterface
    override fun getCurrentAppOrientation(): String {
        try {
            var context: Context? = null
            context = webView.context
            val orientation =
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    "landscape"
                else
                    "portrait"
            val activity = findActivity(context)
            val requestedOrientation = activity?.requestedOrientation

            // locked is true only when the activity requests one of the four fixed orientations; a
            // sensor orientation or no activity gives false, e.g. landscape with
            // SCREEN_ORIENTATION_SENSOR yields {"orientation":"landscape","locked":false}.
            return "{\"orientation\":\"" + orientation
                .toString() + "\",\"locked\":" + (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) + "}"
        } catch (th: Throwable) {
            Log.e(TAG, "Failed getCurrentAppOrientation() for MRAID: ${Log.getStackTraceString(th)}")
        }
        // Fallback when reading the configuration fails.
        return "{\"orientation\":\"portrait\",\"locked\":false}"
    }

    private fun getPosition(rect: Rect): String {
        val props = mutableMapOf<String, Int>()
        val context = webView.context
        props["x"] = rect.left.pxToDp(context)
        props["y"] = rect.top.pxToDp(context)
        // Each edge is converted to dp separately before subtracting, so width and height follow
        // the converted edges rather than a converted pixel span.
        props["width"] = rect.right.pxToDp(context) - rect.left.pxToDp(context)
        props["height"] = rect.bottom.pxToDp(context) - rect.top.pxToDp(context)
        return defaultJson.encodeToString(props)
    }

    @JavascriptInterface
    override fun getCurrentPosition(): String? {
        val rect = Rect()
        // The boolean result is ignored; when nothing is visible the rect content is whatever
        // getGlobalVisibleRect leaves in it.
        webView.getGlobalVisibleRect(rect)
        try {
            return getPosition(rect)
        } catch (th: Exception) {
            Log.e(TAG, "Failed getCurrentPosition() for MRAID: ${Log.getStackTraceString(th)}")
        }
        return "{}"
    }

    @JavascriptInterface
    override fun getDefaultPosition(): String? {
        try {
            // Before the first attach no default rect exists, so "{}" is returned.
            val rect = defaultRect ?: return "{}"
            return getPosition(rect) ?: "{}"
        } catch (th: Exception) {
            Log.e(TAG, "Failed getCurrentPosition() for MRAID: ${Log.getStackTraceString(th)}")
        }
        return "{}"
    }

    @JavascriptInterface
    override fun javaScriptCallback(handlerHash: String?, method: String?, value: String?) {
        // The handler hash, method and value are ignored; the call only completes the page's
        // pending native call.
        notifyMraidEventHandler()
    }

    private fun notifyMraidEventHandler() {
        evaluateJavascript("mraid.nativeCallComplete();")
    }

    fun onStateChange(state: MraidJsInterface.State) {
        evaluateJavascript("mraid.onStateChange('${state.state}');")
    }

    fun onError(message: String, action: String) {
        evaluateJavascript("mraid.onError('$message', '$action');")
    }

    fun onReady() {
        evaluateJavascript("mraid.onReady();")
    }

    private fun findActivity(context: Context): Activity? {
        var context = context
        // Walks the ContextWrapper chain through baseContext until an Activity is found;
        // non-wrapper contexts end the search with null.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    fun onSizeChange(width: Int, height: Int) {
        evaluateJavascript("mraid.onSizeChange($width, $height);")
    }

    private fun isFullyVisible(view: View): Boolean {
        val rect = Rect()
        val isVisible = view.getGlobalVisibleRect(rect)
        // Any clipping counts as not viewable: a 300x250 view with a 300x200 visible rect returns
        // false.
        return isVisible && rect.height() == view.height && rect.width() == view.width
    }

    fun onViewableChange(isViewable: Boolean) {
        // Only transitions are sent to the page; repeated equal values are dropped.
        if (isViewable != this.isViewable) {
            this.isViewable = isViewable
            evaluateJavascript("mraid.onViewableChange($isViewable);")
        }
    }

    private fun buildExposureJson(view: View): String {
        fun noExposureJson(): String = """{"exposedPercentage":0,"visibleRectangle":null,"occlusionRectangles":null}"""

        // Long arithmetic keeps large pixel areas from overflowing Int.
        val totalArea = view.width.toLong() * view.height.toLong()
        val visibleRect = Rect()
        val isVisible = view.isAttachedToWindow &&
            view.hasWindowFocus() &&
            view.getGlobalVisibleRect(visibleRect)

        // Zero-area views are treated as unexposed, which also avoids dividing by zero.
        if (!isVisible || totalArea <= 0) {
            return noExposureJson()
        }

        // Locale.US keeps a dot decimal separator for valid JSON; a 1000x500 view with a 1000x250
        // visible rect gives 25.00.
        val exposedPercentage = String.format(
            java.util.Locale.US,
            "%.2f",
            ((visibleRect.width().toLong() * visibleRect.height().toLong()).toDouble() / totalArea.toDouble() * 100.0)
                .coerceIn(0.0, 100.0)
        )
        val viewLocation = IntArray(2).also(view::getLocationOnScreen)
        // The visible rectangle is reported relative to the view's own screen origin, in dp.
        val left = (visibleRect.left - viewLocation[0]).pxToDp(view.context)
        val top = (visibleRect.top - viewLocation[1]).pxToDp(view.context)
        val width = visibleRect.width().pxToDp(view.context)
        val height = visibleRect.height().pxToDp(view.context)

        return """{"exposedPercentage":$exposedPercentage,"visibleRectangle":{"x":$left,"y":$top,"width":$width,"height":$height},"occlusionRectangles":null}"""
    }

    fun onExposureChange() {
        try {
            val exposureJson = buildExposureJson(webView)
            // Identical payloads are not resent, which limits script evaluations from frequent
            // scroll events.
            if (exposureJson == lastExposureJson) {
                return
            }

            lastExposureJson = exposureJson
            // If the page has not defined mraid yet, the recorded value is cleared so a later
            // call sends it again.
            webView.post {
                webView.evaluateJavascript("javascript: if (window.mraid  ) { mraid.onExposureChange('$exposureJson'); true } else { false }") { result ->
                    if (result != "true" && lastExposureJson == exposureJson) {
                        lastExposureJson = null
                    }
                }
            }
        } catch (th: Throwable) {
            Log.e(TAG, "Failed onExposureChange() for MRAID: ${Log.getStackTraceString(th)}")
        }
    }

    companion object {
        /**
         * Log tag derived from the class's simple name.
         */
        private val TAG = BaseMraidJsInterface::class.java.simpleName
    }
}
