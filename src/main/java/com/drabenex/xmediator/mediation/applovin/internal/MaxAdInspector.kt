/*
 * Watches activity lifecycles for the AppLovin fullscreen activity and works out what kind of
 * control its ad creative shows. When that activity resumes, it finds the ad WebView in the decor
 * view and reads the ad object through reflection to get its HTML and, optionally, its raw JSON.
 * It then classifies the HTML's controlButton markers into a CreativeType, which it stores in
 * ConsentHolder and passes to `onResult`. The handler, the weak activity and WebView references
 * and the current WebViewPoller live in this object, and the poller reads them. `init` must run
 * first. `reset` clears all of this state, and the fullscreen activity's destruction calls it, so
 * `init` is needed again before the next ad.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * MaxAdInspector: hooks ONLY AppLovin.
 *
 *  - Single init point: no double registration.
 *  - WebView capture when the AppLovin fullscreen activity is resumed.
 */
internal object MaxAdInspector {

    /**
     * Raw JSON and HTML dumps go to their own categories, separate from the category passed to
     * `init`.
     */
    private val htmlTag = "MAX-HTML".let { Category(it) }
    private val jsonTag = "MAX-JSON".let { Category(it) }

    // Global state
    internal var initialized = false
    /**
     * Kept only so `reset` can unregister the lifecycle callbacks from the same Application.
     */
    private var application: Application? = null
    private var lifecycleCallbacks: ActivityCallbacks? = null
    /**
     * Runs on the main looper and is null before `init` and after `reset`, so every
     * `handler?.post` is silently skipped in those states.
     */
    internal var handler: Handler? = null
    private var webViewPoller: WebViewPoller? = null
    /**
     * Filled by WebViewPoller once it finds a WebView. Being weak, it does not keep the WebView
     * alive after the activity goes away.
     */
    internal var webViewRef: WeakReference<WebView>? = null
    internal var activityRef: WeakReference<Activity>? = null
    /**
     * Identity hash of the last captured fullscreen activity, compared only when
     * skipDuplicateInjectEnabled is set.
     */
    private var lastActivityHash: Int? = null

    /** Global switch for full HTML logging. */
    private var htmlLogging: Boolean = false

    /**
     * Init the inspector (idempotent).
     * @param onResult callback invoked with the creative state (Next / CTA / Unknown / Error).
     */
    fun init(application: Application, category: Category, logTag: String, enableHtmlLogging: Boolean, onResult: (CreativeType) -> Unit) {
        // A second call changes nothing, so the first caller's category, tag, HTML flag and
        // `onResult` stay in effect until `reset`.
        if (initialized) return
        initialized = true

        this.application = application
        this.handler = Handler(Looper.getMainLooper())
        this.htmlLogging = enableHtmlLogging

        // Lifecycle hooks
        val cb = ActivityCallbacks(category, logTag, onResult)
        application.registerActivityLifecycleCallbacks(cb)
        lifecycleCallbacks = cb
    }

    /**
     * Removes the pending poller while the handler is still set, because after `handler = null`
     * its posted callbacks could no longer be reached. With `initialized` false, any poller run
     * that still happens returns at once.
     */
    fun reset() {
        initialized = false
        webViewPoller?.let { handler?.removeCallbacks(it) }
        webViewPoller = null
        handler = null
        webViewRef = null
        activityRef = null
        lastActivityHash = null
        // Failures while unregistering are swallowed, so `reset` always finishes clearing state.
        lifecycleCallbacks?.let { cb ->
            try { application?.unregisterActivityLifecycleCallbacks(cb) } catch (_: Throwable) {}
        }
        lifecycleCallbacks = null
        application = null
    }

    // ---------------------------------------------------------------------
    // Lifecycle callbacks
    // ---------------------------------------------------------------------
    private class ActivityCallbacks(private val category: Category, private val logTag: String, private val onResult: (CreativeType) -> Unit) : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            // Matches the exact class name only, so subclasses of the fullscreen activity are
            // ignored.
            if (activity.javaClass.name != "com.applovin.adview.AppLovinFullscreenActivity") return

            // Skip repeated resumes of an activity that was already captured
            if (InitFlags.skipDuplicateInjectEnabled) {
                val hash = System.identityHashCode(activity)
                if (lastActivityHash == hash) {
                    XMediatorLogger.debug(category) {
                        "$logTag OnActivityResumed is [SKIPPED], because the activity is already captured"
                    }
                    return
                }
                lastActivityHash = hash
            }

            activityRef = WeakReference(activity)
            XMediatorLogger.debug(category) { "$logTag OnActivityResumed called" }

            if (!initialized) {
                XMediatorLogger.debug(category) { "$logTag You need initialise the AppLovinAdInspector before get creative" }
                return
            }

            val decor = activity.window?.decorView
            if (decor == null) {
                XMediatorLogger.debug(category) { "$logTag Activity without decorView: skipping capture." }
                return
            }

            // Look for the AppLovin WebView; if too early, start a poller
            val wv = findWebView(decor)
            // The poller gets no WebView here. On each run it looks in the `activityRef` decor
            // view again and caches the first hit in `webViewRef`.
            if (wv == null) {
                XMediatorLogger.debug(category) { "$logTag WebView not found yet; starting lightweight poller..." }

                // Stop previous poller if any
                webViewPoller?.let { handler?.removeCallbacks(it) }
                webViewPoller = WebViewPoller(null, category, logTag, onResult)
                webViewPoller?.let { handler?.post(it) }
                return
            }

            // Extract info
            try {
                // `extractAdInfo` catches its own errors and returns nulls. The catch below
                // therefore covers classification, logging and `onResult`. If `onResult` throws,
                // it is called again with ERROR.
                val ad = extractAdInfo(wv)

                // Raw JSON, only if non-null
                ad.json?.let { json ->
                    XMediatorLogger.debug(jsonTag) { "MAX RAW Json: $json" }
                }

                // HTML creative
                val html = ad.html
                // Null or empty HTML reports nothing. No result is stored and `onResult` is not
                // called for this resume.
                if (!html.isNullOrEmpty()) {
                    val creative = classifyControl(html, category, logTag)
                    XMediatorLogger.debug(category) {
                        "$logTag OnComputeAdHtmlAsync: [$creative]"
                    }
                    // Optional: print full HTML only if enabled
                    if (htmlLogging) {
                        XMediatorLogger.debug(htmlTag) { "MAX RAW Html: $html" }
                    }
                    // ConsentHolder is updated before the callback, so the callback already sees
                    // the new type.
                    ConsentHolder.creativeType = creative
                    onResult(creative)
                }

            } catch (e: Throwable) {
                XMediatorLogger.error(category) {
                    "$logTag OnComputeAdHtmlAsync: something went wrong: $e"
                }
                ConsentHolder.creativeType = CreativeType.ERROR
                onResult(CreativeType.ERROR)
            }

            // Optional poller on the captured WebView.
            if (InitFlags.schedulePollEnabled) {
                webViewPoller?.let { handler?.removeCallbacks(it) }
                webViewPoller = WebViewPoller(wv, category, logTag, onResult)
                webViewPoller?.let { handler?.post(it) }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity.javaClass.name == "com.applovin.adview.AppLovinFullscreenActivity")
            {
                XMediatorLogger.debug(category) {
                    "$logTag OnActivityDestroyed AppLovinFullscreenActivity"
                }
                // Also unregisters this callback object, so later fullscreen ads are not inspected
                // until `init` runs again.
                MaxAdInspector.reset()
            }
        }

        // No-op hooks
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    // ---------------------------------------------------------------------
    // WebView discovery
    // ---------------------------------------------------------------------
    internal fun findWebView(root: View): WebView? {
        // Depth-first search. A WebView root is returned as it is. Inside a ViewGroup, the first
        // descendant whose class is "com.applovin.impl.adview.b", or whose name contains
        // "applovin" ignoring case, is returned at once. Otherwise the first WebView found in
        // child order is returned. For example, children [plain WebView, AppLovin WebView] yield
        // the second one.
        if (root is WebView) {
            // Priority to the known AppLovin internal class
            return if (root.javaClass.name == "com.applovin.impl.adview.b" || root.javaClass.name.contains("applovin", true)) {
                root
            } else {
                root
            }
        }

        if (root is ViewGroup) {
            var fallback: WebView? = null
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                val hit = findWebView(child)
                if (hit != null) {
                    if (hit.javaClass.name == "com.applovin.impl.adview.b" || hit.javaClass.name.contains("applovin", true)) {
                        return hit
                    }
                    if (fallback == null) fallback = hit
                }
            }
            return fallback
        }
        return null
    }

    // ---------------------------------------------------------------------
    // Extraction (HTML + strict JSON)
    // ---------------------------------------------------------------------
    internal data class MaxAdInfo(
        val html: String?,
        val json: String?
    )

    /**
     * Returns `MaxAdInfo(null, null)` for a non-AppLovin WebView, a missing or null field "e", or
     * any thrown error. Callers cannot tell these cases apart.
     */
    internal fun extractAdInfo(webView: WebView): MaxAdInfo {
        return try {
            // Read AppLovin internals via reflection
            val cls: Class<*> = webView.javaClass
            if (cls.name != "com.applovin.impl.adview.b" && !cls.name.contains("applovin", true)) {
                return MaxAdInfo(null, null)
            }
            var current: Class<*>? = cls

            // Field "e" holds the ad object
            var eField: java.lang.reflect.Field? = null
            // Walks up the superclasses until one declares "e". Reaching null means no class in
            // the hierarchy has it.
            while (current != null) {
                try {
                    eField = current.getDeclaredField("e")
                    break
                } catch (_: NoSuchFieldException) {
                    current = current.superclass
                }
            }

            if (eField == null) return MaxAdInfo(null, null)
            eField.isAccessible = true
            val adInternal = eField.get(webView) ?: return MaxAdInfo(null, null)

            // Strict JSON: prefer AppLovinAdImpl.getOriginalFullResponse().toString()
            val strictJson: String? = if (InitFlags.logJsonEnabled) {
                (adInternal as? AppLovinAdImpl)?.originalFullResponse?.toString()
            } else {
                // With logJsonEnabled off, the JSON stays null and `onActivityResumed` skips the
                // raw JSON log.
                null
            }

            // HTML inside adInternal (field "n")
            var nField: java.lang.reflect.Field? = null
            // Same hierarchy walk as for "e", but over the runtime class of the ad object.
            var adClass: Class<*>? = adInternal.javaClass
            while (adClass != null) {
                try {
                    nField = adClass.getDeclaredField("n")
                    break
                } catch (_: NoSuchFieldException) {
                    adClass = adClass.superclass
                }
            }

            // Otherwise the first String field of the ad class that looks like markup
            val html = (nField?.apply { isAccessible = true }?.get(adInternal) as? String)
                ?.takeIf { it.isNotEmpty() }
                ?: adInternal.javaClass.declaredFields
                    .filter { it.type == String::class.java }
                    .firstNotNullOfOrNull { field ->
                        (field.apply { isAccessible = true }.get(adInternal) as? String)
                            ?.takeIf { s ->
                                val low = s.lowercase(Locale.ROOT)
                                // Used when "n" is missing, is not a String or is empty. Only
                                // String fields declared directly on the ad's runtime class are
                                // scanned, and the first value containing one of these tags wins
                                // after lowercasing. For example, "<DIV><A href=...>" matches
                                // through "<a ".
                                low.contains("<html") || low.contains("<body") || low.contains("<a ") || low.contains("<button")
                            }
                    }

            MaxAdInfo(html, strictJson)
        } catch (_: Throwable) {
            // Covers reflection errors such as inaccessible fields or failed casts.
            MaxAdInfo(null, null)
        }
    }

    // ---------------------------------------------------------------------
    // Creative classification (from HTML)
    // ---------------------------------------------------------------------
    private data class Markers(
        var isTwoArrows: Boolean=false,
        var hasNext: Boolean=false,
        var hasGoogle: Boolean=false,
        var hasRedirect: Boolean=false
    )

    /** Classify using raw HTML markers. */
    internal fun classifyControl(htmlRaw: String, category: Category, logTag: String): CreativeType {
        /**
         * Lowercasing lets keys such as "controlButton" and "twoArrows" match the lowercase
         * literals below. Only the first "controlbutton" occurrence is examined.
         */
        val html = htmlRaw.lowercase(Locale.ROOT)
        val markers = Markers()
        val controlStart = html.indexOf("\"controlbutton\"")
        return if (controlStart >= 0) {
            // Only inspect the text following controlButton
            val end = (controlStart + 2500).coerceAtMost(html.length)
            val block = html.substring(controlStart, end)

            markers.isTwoArrows = block.contains("\"style\":\"twoarrows\"")
            // A match needs "text" with the value "next", allowing whitespace around it, within
            // 200 characters after a "textdefinition" key. The lazy quantifier takes the nearest
            // such "text".
            markers.hasNext = Regex("\"textdefinition\"[\\s\\S]{0,200}?\"text\"\\s*:\\s*\"\\s*next\\s*\"", RegexOption.DOT_MATCHES_ALL).containsMatchIn(block)
            markers.hasGoogle = Regex("\"textdefinition\"[\\s\\S]{0,200}?\"text\"\\s*:\\s*\"\\s*google play\\s*\"", RegexOption.DOT_MATCHES_ALL).containsMatchIn(block)
            // Joins the contents of every `"actions":[...]` array in the block, each cut at its
            // first ']', and looks for the substring "redirect" anywhere in them.
            markers.hasRedirect = Regex("\"actions\"\\s*:\\s*\\[(.*?)\\]", RegexOption.DOT_MATCHES_ALL)
                .findAll(block).joinToString(",") { it.groupValues[1] }
                .contains("redirect")

            // For example, twoarrows + next + redirect gives UNKNOWN, as does any block without
            // the twoarrows style.
            when {
                markers.isTwoArrows && markers.hasNext && !markers.hasRedirect -> CreativeType.NEXT
                markers.isTwoArrows && markers.hasGoogle && markers.hasRedirect -> CreativeType.CTA
                else -> CreativeType.UNKNOWN
            }

        } else {
            // Without a controlButton, the logged markers stay at their all-false defaults.
            CreativeType.UNKNOWN
        }.also {
            // Summary of the detected markers
            XMediatorLogger.debug(category) {
                "$logTag controlButton markers: $markers"
            }
        }
    }
}
