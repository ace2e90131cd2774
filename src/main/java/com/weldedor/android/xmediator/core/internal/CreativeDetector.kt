/*
 * Watches the application's activity lifecycle for a fullscreen ad and, on the first resumed
 * activity, launches a detection coroutine that inspects the ad's view tree through reflection.
 * detectCreative and extractJson go from a WebView found in the tree to its field e, then to a
 * JSON-looking value, which is logged under the MAX-JSON tag. extractHtml and getDocumentHtml get
 * HTML either from fields or by evaluating JavaScript in the WebView. registerCallbacks must run
 * before any detection can start, and the callbacks unregister themselves once an activity is
 * destroyed. Factory builds a detector only when the feature toggle is on and a request result
 * with a network instance is available.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Detects AppLovin fullscreen ad creatives by:
 * 1. Observing activity lifecycle events to know when fullscreen creative is visible
 * 2. Extracting AppLovin creative objects using Java reflection
 * 3. Logging the extracted creative data
 */
class CreativeDetector(
    internal val adInfo: CreativeAdInfo,
    internal val dispatcherProvider: LazyDependencies,
    private val application: Application
) {
    /**
     * Ad identity copied from the request result by Factory; within this class, log reads adType
     * and lifecycleId from it to prefix messages.
     */
    data class CreativeAdInfo(
        val adNetwork: String,
        val mediation: String,
        val instanceId: String,
        val lifecycleId: String,
        val ecpm: Float,
        val adType: AdType
    )

    /**
     * Launched coroutines run on the context from dispatcherProvider.mainLazy, and SupervisorJob
     * keeps one failed detection from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(dispatcherProvider.mainLazy.value + SupervisorJob())
    /**
     * Kept so unregisterCallbacks can remove the same instance that registerCallbacks added; null
     * while nothing is registered.
     */
    private var lifecycleCallbacks: LifecycleCallbacks? = null
    /**
     * Set on the first onActivityResumed so that each detector instance launches detection at most
     * once.
     */
    private var attached = false

    /**
     * Example: with lifecycle id abc and an ad type whose value is X, log("hi") returns
     * "[X](lid:abc) hi".
     */
    fun log(message: String): String =
        "[${adInfo.adType.value}](lid:${adInfo.lifecycleId}) $message"

    /**
     * Start monitoring lifecycle events to detect fullscreen creative
     */
    fun registerCallbacks() {
        // Each call registers a new callback object and overwrites the stored reference, so only
        // the latest one can later be unregistered.
        val callbacks = LifecycleCallbacks()
        application.registerActivityLifecycleCallbacks(callbacks)
        lifecycleCallbacks = callbacks
    }

    /**
     * Stop monitoring and clean up resources
     */
    fun unregisterCallbacks() {
        // runCatching swallows any exception from unregistering, and the reference is cleared
        // either way, so a second call does nothing.
        lifecycleCallbacks?.let {
            runCatching { application.unregisterActivityLifecycleCallbacks(it) }
        }
        lifecycleCallbacks = null
    }

    /**
     * Inner class so the callbacks can read and set attached and call unregisterCallbacks on the
     * owning detector; only the resumed and destroyed events act.
     */
    private inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            // Activity resumed = fullscreen creative is now visible
            if (!attached) {
                // The flag is set before launching, so a later resume of this or any other
                // activity does not start a second detection.
                attached = true
                val activityRef = WeakReference(activity)

                XMediatorLogger.debug(category = Category(creativeDetectorTag)) { log("Activity resumed: ${activity.javaClass.simpleName}") }

                // Try to extract creative asynchronously
                scope.launch {
                    // Runs in scope, so a failure inside it is contained by the SupervisorJob
                    // rather than cancelling the scope.
                    DetectCreativeCoroutine(this@CreativeDetector, activity).run()
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        /**
         * Fires for any activity in the application, not only the one that was resumed.
         */
        override fun onActivityDestroyed(activity: Activity) {
            // Clean up callbacks when activity is destroyed
            unregisterCallbacks()
        }
    }

    /**
     * Extract the full JSON response from the AppLovin creative object using reflection
     */
    fun detectCreative(view: View) {
        // Steps run in order: find a WebView, check its class, read field e, then extract JSON.
        // Each missing piece logs an info message and returns, and any exception from reflection
        // is logged as a warning instead of propagating.
        try {
            // Look for AppLovin WebView (com.applovin.impl.adview.b)
            val webView = findWebView(view)

            if (webView == null) {
                XMediatorLogger.info(category = Category(creativeDetectorTag)) { log("AppLovin creative not found - no WebView") }
                return
            }

            // Verify it's AppLovin's WebView
            val webViewClass = webView.javaClass
            // The class passes if its name equals that literal or contains applovin in any letter
            // case; for example a class named com.applovin.Foo passes, while
            // android.webkit.WebView is rejected.
            if (webViewClass.name != "com.applovin.impl.adview.b" &&
                !webViewClass.name.contains("applovin", ignoreCase = true)
            ) {
                XMediatorLogger.info(category = Category(creativeDetectorTag)) { log("AppLovin creative not found - WebView is not AppLovin class") }
                return
            }

            // Get field "e" which contains originalFullResponse
            val fieldE = findDeclaredField(webViewClass, "e")

            if (fieldE == null) {
                XMediatorLogger.info(category = Category(creativeDetectorTag)) { log("AppLovin creative not found - field 'e' not found") }
                return
            }

            // Makes the field readable even if it is private; fieldE[webView] reads the field's
            // value on this WebView instance.
            fieldE.isAccessible = true
            val eValue = fieldE[webView]

            if (eValue == null) {
                XMediatorLogger.info(category = Category(creativeDetectorTag)) { log("AppLovin creative not found - field 'e' is null") }
                return
            }

            // Extract full JSON from the 'e' object
            val originalFullResponse = extractJson(eValue)

            // Covers both extractJson returning null because nothing matched and a match that is
            // empty.
            if (originalFullResponse.isNullOrEmpty()) {
                XMediatorLogger.info(category = Category(creativeDetectorTag)) { log("AppLovin creative not found - originalFullResponse is null or empty") }
                return
            }

            // Log the JSON
            XMediatorLogger.debug(category = Category(jsonTag)) { originalFullResponse }
        } catch (e: Exception) {
            // If the exception has no message, the logged text shows null.
            XMediatorLogger.warning(category = Category(creativeDetectorTag)) { log("Failed to extract AppLovin creative: ${e.message}") }
        }
    }

    /**
     * Tries a fixed list of field names first, then any field whose runtime value has a JSON-like
     * class; a value only counts if its toString starts with { or [. Returns null when both passes
     * fail or reflection throws, after logging either the available field names or the error.
     */
    private fun extractJson(eObject: Any): String? {
        try {
            val eClass = eObject.javaClass

            // Try to find 'originalFullResponse' field
            val possibleJsonFields = listOf(
                "originalFullResponse",
                "fullResponse",
                "adObject",
                "response"
            )

            // Names are tried in list order and the first one holding JSON-looking text wins; for
            // example, if originalFullResponse is absent and fullResponse holds "{...}",
            // fullResponse is returned. The lookup also searches superclasses.
            for (fieldName in possibleJsonFields) {
                val field = findDeclaredField(eClass, fieldName)
                if (field != null) {
                    field.isAccessible = true
                    val value = field.get(eObject)
                    val valueStr = value?.toString()

                    // A value that is not JSON-looking, such as a plain id string, is skipped and
                    // the loop moves on to the next name.
                    if (!valueStr.isNullOrEmpty() && (valueStr.startsWith("{") || valueStr.startsWith("["))) {
                        XMediatorLogger.debug(category = Category(creativeDetectorTag)) { log("Found JSON in field '$fieldName' of class ${eClass.name}") }

                        return valueStr
                    }
                }
            }

            // If no specific field found, try to find any JSON-typed field
            for (field in eClass.declaredFields) {
                // Only fields declared on the object's own class are scanned here, unlike the
                // superclass-aware lookup above; a field that cannot be read is skipped rather
                // than ending the scan.
                try {
                    field.isAccessible = true
                    val value = field.get(eObject)

                    if (value != null) {
                        val typeName = value.javaClass.name.lowercase()
                        // Matches on the value's runtime class: an org.json JSONObject qualifies
                        // through its simple name, and any class with json anywhere in its full
                        // name qualifies too.
                        if (typeName.contains("json") || value.javaClass.simpleName == "JSONObject") {
                            val valueStr = value.toString()
                            if (valueStr.startsWith("{") || valueStr.startsWith("[")) {
                                XMediatorLogger.debug(category = Category(creativeDetectorTag)) { log("Found JSON object in field '${field.name}' (type: ${value.javaClass.simpleName})") }

                                return valueStr
                            }
                        }
                    }
                } catch (e: Exception) {
                    continue
                }
            }

            // Nothing found: show all available fields
            XMediatorLogger.debug(category = Category(creativeDetectorTag)) { log("No JSON field found in ${eClass.name}. Available fields: ${eClass.declaredFields.joinToString { it.name }}") }
        } catch (e: Exception) {
            XMediatorLogger.warning(category = Category(creativeDetectorTag)) { log("Failed to extract JSON via reflection: ${e.message}") }
        }

        return null
    }

    /**
     * Detect HTML creative by extracting HTML from WebView using JavaScript injection
     */
    suspend fun detectInView(view: View) {
        // Look for AppLovin WebView (com.applovin.impl.adview.b)
        val webView = findWebView(view)

        if (webView == null) {
            XMediatorLogger.info(category = Category(creativeDetectorTag)) { log("WebView not found") }
            return
        }

        // Execute the extraction on the UI thread
        withContext(dispatcherProvider.mainLazy.value) {
            // Runs inside withContext, so detectInView does not return until the extraction
            // finishes on the context from dispatcherProvider.mainLazy.
            HtmlExtractionCoroutine(this@CreativeDetector, webView).run()
        }
    }

    /**
     * Extract the HTML content from the WebView using reflection
     */
    fun extractHtml(webView: WebView): String? {
        // Looks for HTML in the object held in the WebView's field e, in two steps: first its
        // field n as a String, then any String field declared on that object's own class that
        // contains an HTML marker. Returns null when neither yields text or when reflection
        // throws.
        return try {
            // Try to access field "e" which holds the WebView's delegate object
            val fieldE = findDeclaredField(webView.javaClass, "e")

            if (fieldE != null) {
                fieldE.isAccessible = true
                val delegateObj = fieldE[webView]

                if (delegateObj != null) {
                    // Now try to get field "n" which should hold the HTML string
                    val fieldN = findDeclaredField(delegateObj.javaClass, "n")

                    if (fieldN != null) {
                        fieldN.isAccessible = true
                        // as? gives null for a value that is not a String, so a differently typed
                        // n falls through to the scan below instead of throwing.
                        val html = fieldN[delegateObj] as? String

                        if (!html.isNullOrEmpty()) {
                            return html
                        }
                    }

                    // If "n" didn't work, scan the delegate's String fields for HTML
                    for (field in delegateObj.javaClass.declaredFields) {
                        val fieldType = field.type

                        // Only fields whose declared type is exactly String are checked; a
                        // CharSequence field, for example, is skipped.
                        if (fieldType == String::class.java) {
                            field.isAccessible = true
                            val value = field.get(delegateObj) as? String

                            if (value != null) {
                                val valueLower = value.lowercase()
                                // The match ignores case: "<DIV><BUTTON>Go</BUTTON></DIV>"
                                // lowercases to contain <button, and the original string is
                                // returned whole.
                                if (valueLower.contains("<html") ||
                                    valueLower.contains("<body") ||
                                    valueLower.contains("<a ") ||
                                    valueLower.contains("<button")
                                ) {
                                    return value
                                }
                            }
                        }
                    }
                }
            }

            // Reached when field e is missing or null, or when no field held HTML.
            null
        } catch (e: Exception) {
            XMediatorLogger.debug(category = Category(creativeDetectorTag)) { log("Failed to extract HTML from fields: ${e.message}") }
            null
        }
    }

    /**
     * Get the complete HTML document from the WebView
     */
    suspend fun getDocumentHtml(webView: WebView): String? =
        suspendCancellableCoroutine { continuation ->
            webView.evaluateJavascript("document.documentElement.outerHTML", JsStringResultCallback(this, continuation))
        }

    companion object {
        const val creativeDetectorTag = "CREATIVE-DETECTOR"
        const val jsonTag = "MAX-JSON"
        const val webViewTag = "CREATIVE-WEBVIEW"

        // Looks the field up in the class and then in its superclasses
        private fun findDeclaredField(clazz: Class<*>?, fieldName: String): Field? {
            // Walks up the class hierarchy until superclass returns null, and the nearest
            // declaration wins, so a subclass field hides a superclass field with the same name.
            // Returns null when no class declares the name or when clazz is null.
            var currentClass = clazz
            while (currentClass != null) {
                try {
                    return currentClass.getDeclaredField(fieldName)
                } catch (e: NoSuchFieldException) {
                    currentClass = currentClass.superclass
                }
            }
            return null
        }

        /**
         * Depth-first search that checks a view before its children and visits children in index
         * order. The first WebView found is returned, so of two WebViews in a layout, the one
         * earlier in the tree wins.
         */
        fun findWebView(view: View): WebView? {
            if (view is WebView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val result = findWebView(view.getChildAt(i))
                    if (result != null) return result
                }
            }
            return null
        }
    }

    /**
     * Creation either yields a ready detector or null; callers are never thrown an exception for a
     * disabled toggle or a missing result.
     */
    object Factory {
        fun create(
            q1: Q00Holder?,
            dispatcherProvider: LazyDependencies,
            application: Application
        ): CreativeDetector? {
            // When the toggle is off, returns before reading q1, so no detector exists and no
            // callbacks can be registered.
            if (!XMediatorToggles.fullscreenCreativeDetector) return null

            // A null holder, a null result, or a result without networkInstance all lead to the
            // warning below and a null return.
            val adResult = q1?.requestResult()
            val mediation = adResult?.networkInstance

            if (adResult == null || mediation == null) {
                XMediatorLogger.warning(category = Category(creativeDetectorTag)) { "No ad result success" }

                return null
            }

            val adInfo = CreativeAdInfo(
                adNetwork = mediation.resolveSubNetwork(),
                mediation = mediation.mapping.value,
                instanceId = mediation.information.value,
                lifecycleId = adResult.adLifecycle.value,
                ecpm = mediation.ecpm,
                adType = adResult.adType
            )

            return CreativeDetector(
                adInfo = adInfo,
                dispatcherProvider = dispatcherProvider,
                application = application
            )
        }
    }
}
