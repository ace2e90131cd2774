package com.talnevia.elysiumsdk.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import org.json.JSONObject

/**
 * Routes deep links to the app's [TalneviaDeepLinkListener].
 *
 * OneLink URIs (http(s) links on `onelink.me` or on a host added via
 * [addOneLinkHost], and custom schemes other than [appScheme]) are resolved
 * through AppsFlyer. Such an intent is buffered in [pendingIntent] until both
 * [subscribe] and [markStarted] have run. Any other URI is delivered directly
 * together with its query parameters (see [handleIntent]).
 *
 * Both paths converge in [listener]; a deep link that arrives before a listener
 * is registered is buffered in [pendingDeepLink]. Deferred deep links are
 * delivered at most once per process, guarded by [deferredDelivered].
 */
internal object TalneviaDeepLinkManager {

    private const val TAG = "TalneviaDeepLink"

    private const val IS_FIRST_LAUNCH_KEY = "is_first_launch"

    private const val SCHEME_HTTP = "http"
    private const val SCHEME_HTTPS = "https"

    private const val ONELINK_DOMAIN = "onelink.me"

    /** The app's own custom scheme. Links using it are delivered directly
     *  instead of being resolved by AppsFlyer. While null, every custom scheme
     *  is resolved through AppsFlyer. */
    @Volatile
    private var appScheme: String? = null

    @Volatile
    private var listener: TalneviaDeepLinkListener? = null

    private val brandedHosts = mutableSetOf<String>()

    /**
     * Registers an additional branded OneLink host. Subdomains of the host are
     * matched as well.
     */
    @JvmStatic
    fun addOneLinkHost(host: String) {
        // Hosts are stored lowercased to match the lowercased URI host in isOneLinkUri.
        val normalized = host.trim().lowercase()
        if (normalized.isEmpty()) return
        synchronized(brandedHosts) { brandedHosts.add(normalized) }
    }

    /**
     * Records the app's own custom scheme so [isOneLinkUri] leaves links using it
     * to direct delivery.
     */
    @JvmStatic
    fun setAppScheme(scheme: String) {
        // A blank scheme clears the setting, restoring AppsFlyer resolution for all custom
        // schemes.
        appScheme = scheme.trim().lowercase().ifEmpty { null }
    }

    @Volatile
    private var deferredDelivered = false
    @Volatile
    private var started = false
    @Volatile
    private var subscribed = false

    @Volatile
    private var pendingIntent: Intent? = null
    @Volatile
    private var pendingDeepLink: TalneviaDeepLink? = null
    @Volatile
    private var appContext: Context? = null

    // ---- registration ------------------------------------------------------

    /**
     * Wraps [delegate] so that conversion and app-open attribution data are also
     * turned into deep links before being forwarded.
     */
    @JvmStatic
    fun conversionListener(delegate: AppsFlyerConversionListener?): AppsFlyerConversionListener {
        return object : AppsFlyerConversionListener {
            override fun onAppOpenAttribution(data: Map<String, String>?) {
                // Attribution is turned into a deep link before the delegate runs, so the app
                // listener sees it first.
                handleLegacyConversionData(data)
                delegate?.onAppOpenAttribution(data)
            }

            override fun onAttributionFailure(error: String?) {
                delegate?.onAttributionFailure(error)
            }

            override fun onConversionDataFail(error: String?) {
                delegate?.onConversionDataFail(error)
            }

            override fun onConversionDataSuccess(data: Map<String, Any>?) {
                handleLegacyConversionData(data)
                delegate?.onConversionDataSuccess(data)
            }
        }
    }

    /**
     * Routes a deep link to [listener], or buffers it if none is registered yet.
     */
    private fun deliver(deepLink: TalneviaDeepLink) {
        val current = listener
        if (current == null) {
            pendingDeepLink = deepLink
            Log.d(TAG, "Deep link buffered until a listener is registered")
            return
        }
        current.onDeepLink(deepLink)
    }

    /** Registers the consuming app's listener, replaying any attribution that arrived before it. */
    @JvmStatic
    fun setListener(listener: TalneviaDeepLinkListener?) {
        // Passing null keeps the current listener instead of clearing it.
        if (listener == null) return
        this.listener = listener
        // Only the most recent buffered deep link is replayed; deliver overwrites earlier ones
        // while no listener is set.
        val buffered = pendingDeepLink ?: return
        pendingDeepLink = null
        listener.onDeepLink(buffered)
    }

    // ---- incoming links ----------------------------------------------------

    /**
     * Handles an intent that opened the app. OneLink URIs are resolved through
     * AppsFlyer (or buffered until it is ready); other URIs are delivered directly.
     */
    @JvmStatic
    fun handleIntent(intent: Intent, context: Context) {
        val data = intent.data ?: return
        if (!isOneLinkUri(data)) {
            deliver(TalneviaDeepLink(null, false, data.queryParameters(), data.toString()))
            return
        }
        // Resolution needs both the subscription and a started SDK; otherwise the intent waits,
        // and a later intent replaces an earlier buffered one.
        if (subscribed && started) {
            resolve(intent, context)
            return
        }
        pendingIntent = intent
        Log.d(TAG, "Deep link intent buffered until AppsFlyer is ready")
    }

    /**
     * Turns conversion data without a `deep_link_value` into a deep link carrying
     * its non-blank entries; a first launch counts as a deferred deep link.
     */
    @JvmStatic
    fun handleLegacyConversionData(data: Map<*, *>?) {
        if (data.isNullOrEmpty()) return
        val values = data.entries.mapNotNull { (key, value) ->
            val name = key?.toString() ?: return@mapNotNull null
            // Null and blank values are dropped, so such keys are absent from the delivered
            // parameters.
            val text = value?.toString()?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            name to text
        }.toMap()
        // Conversion data that carries deep_link_value is left to the unified deep link path, so
        // the same open is not delivered twice.
        if (values.containsKey("deep_link_value")) return
        // Missing or non-"true" values parse as false, so only an explicit "true" (any case) marks
        // a first launch.
        val isFirstLaunch = values[IS_FIRST_LAUNCH_KEY].toBoolean()
        // A first-launch payload is delivered at most once per process, sharing the
        // deferredDelivered flag with AppsFlyer-resolved deferred links.
        if (isFirstLaunch && deferredDelivered) return
        if (isFirstLaunch) deferredDelivered = true
        deliver(TalneviaDeepLink(null, isFirstLaunch, values))
    }

    // ---- AppsFlyer OneLink hosts -------------------------------------------

    /**
     * Whether [uri] has to be resolved through AppsFlyer: a custom scheme other
     * than [appScheme], or an http(s) link on `onelink.me` or a registered
     * branded host (subdomains included).
     */
    private fun isOneLinkUri(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase() ?: return false
        when (scheme) {
            // A null appScheme never equals the lowercased scheme, so every custom scheme then
            // falls through to the OneLink branch.
            appScheme -> return false
            SCHEME_HTTP, SCHEME_HTTPS -> {}
            else -> return true
        }
        val host = uri.host?.lowercase() ?: return false
        // Matching on ".onelink.me" accepts subdomains such as "app.onelink.me" but rejects
        // look-alikes such as "evilonelink.me".
        if (host == ONELINK_DOMAIN || host.endsWith(".$ONELINK_DOMAIN")) return true
        synchronized(brandedHosts) {
            // The same dot-prefixed suffix rule applies to branded hosts; iteration holds the lock
            // because addOneLinkHost may add concurrently.
            if (brandedHosts.any { host == it || host.endsWith(".$it") }) return true
        }
        return false
    }

    /**
     * Marks AppsFlyer as started and resolves an intent buffered before that.
     */
    @JvmStatic
    fun markStarted(context: Context) {
        appContext = context.applicationContext
        started = true
        if (!subscribed) return
        // Only one intent is buffered; it is cleared before resolving so it is never resolved
        // twice.
        val intent = pendingIntent ?: return
        pendingIntent = null
        resolve(intent, context)
    }

    // ---- delivery ----------------------------------------------------------

    /** Turns a resolved AppsFlyer deep link into an [TalneviaDeepLink]; deferred ones are delivered only once. */
    private fun onResolved(deepLink: DeepLink?) {
        if (deepLink == null) {
            Log.w(TAG, "Deep link reported as found but came back null")
            return
        }

        // A failing isDeferred read is treated as not deferred, so the link is still delivered
        // rather than dropped.
        val deferred = runCatching { deepLink.isDeferred == true }.getOrDefault(false)
        if (deferred && deferredDelivered) return
        if (deferred) deferredDelivered = true

        // Prefer the value from the click event; fall back to the deep link's own value.
        val parameters = parametersOf(deepLink)
        val value = parameters["deep_link_value"]
            ?: runCatching { deepLink.deepLinkValue }.getOrNull()?.takeIf { it.isNotBlank() }
        deliver(
            TalneviaDeepLink(
                deepLinkValue = value,
                isDeferred = deferred,
                parameters = parameters
            )
        )
    }

    // ---- parameters --------------------------------------------------------

    /**
     * Collects the non-blank fields of the click event, merged over the entries
     * of a `deep_link_value` that holds a JSON object.
     */
    private fun parametersOf(deepLink: DeepLink): Map<String, String> {
        val json = runCatching { deepLink.clickEvent }.getOrNull() ?: return emptyMap()

        val result = linkedMapOf<String, String>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // optString turns nested objects and numbers into their string form, so every kept
            // value is a non-blank string.
            val value = json.optString(key)
            if (value.isNotBlank()) result[key] = value
        }

        // The raw click-event value is flattened when present; the DeepLink's own value is only
        // consulted when the click event lacks one.
        val fromValue = result["deep_link_value"]
            ?: runCatching { deepLink.deepLinkValue }.getOrNull()

        // Entries of result come second, so a click-event field overrides a key of the same name
        // from the flattened deep_link_value JSON.
        return flattenDeepLinkValue(fromValue) + result
    }

    /**
     * Expands a `deep_link_value` that holds a JSON object into its non-blank
     * entries; anything else yields an empty map.
     */
    private fun flattenDeepLinkValue(raw: String?): Map<String, String> {
        // Only text starting with "{" is parsed, so plain string values like "promo" yield no
        // extra parameters; malformed JSON also yields an empty map.
        val trimmed = raw?.trim()?.takeIf { it.startsWith("{") } ?: return emptyMap()
        val json = runCatching { JSONObject(trimmed) }.getOrNull() ?: return emptyMap()
        val result = linkedMapOf<String, String>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = json.optString(key)
            if (value.isNotBlank()) result[key] = value
        }
        return result
    }

    /** The query parameters of a direct link, each name with its first non-blank value. */
    private fun Uri.queryParameters(): Map<String, String> =
        runCatching { queryParameterNames }.getOrDefault(emptySet())
            .mapNotNull { name -> getQueryParameter(name)?.takeIf { it.isNotBlank() }?.let { name to it } }
            .toMap()

    // ---- subscription ------------------------------------------------------

    private fun resolve(intent: Intent, context: Context) {
        // The application context is passed so the AppsFlyer call does not hold a reference to an
        // activity.
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, context.applicationContext)
    }

    /** Subscribes to AppsFlyer deep link results once. */
    @JvmStatic
    fun subscribe() {
        // Subscribing twice would register a second callback and deliver every resolved link
        // twice.
        if (subscribed) return
        subscribed = true
        AppsFlyerLib.getInstance().subscribeForDeepLink { result: DeepLinkResult ->
            when (result.status) {
                DeepLinkResult.Status.FOUND -> onResolved(result.deepLink)
                DeepLinkResult.Status.NOT_FOUND -> Log.d(TAG, "No deep link for this open")
                else -> Log.w(TAG, "Deep link resolution failed: ${result.error}")
            }
        }
        if (!started) return
        val context = appContext ?: return
        val intent = pendingIntent ?: return
        pendingIntent = null
        resolve(intent, context)
    }
}
