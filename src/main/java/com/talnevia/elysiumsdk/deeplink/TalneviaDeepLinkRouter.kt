/*
 * Holds the route of the latest usable deep link in a StateFlow. init stores the config, points
 * the manager at route and, once per application, registers lifecycle callbacks that pass each new
 * activity's intent and its later intents to the manager. route maps a link through routeOf and
 * overwrites the pending route. consume reads and clears it in one atomic step.
 */
package com.talnevia.elysiumsdk.deeplink

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import java.lang.ref.WeakReference
import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate

/**
 * Turns the deep links that [TalneviaDeepLinkManager] delivers into a [TalneviaDeepLinkRoute] that
 * waits in [pending] until the app [consume]s it.
 *
 * A link names its destination by its host (`scheme://paywall/<setting>`, `scheme://section/<name>`)
 * or, when resolved through AppsFlyer, by `deep_link_value` (else `host` / `screen`), with the
 * setting or section name in `deep_link_sub1`; a `link` parameter holding a full link is read
 * like a direct one.
 */
object TalneviaDeepLinkRouter {

    private const val TAG = "TalneviaDeepLink"

    private val _pending = MutableStateFlow<TalneviaDeepLinkRoute?>(null)

    /** The route not yet consumed, or null. A newer link replaces an older one. */
    val pending: StateFlow<TalneviaDeepLinkRoute?> = _pending.asStateFlow()

    /**
     * Null until init; links routed before then are dropped.
     */
    @Volatile
    private var config: TalneviaDeepLinkConfig? = null

    /** The application whose activities hand their links over; registered once per application. */
    @Volatile
    private var watched: WeakReference<Application>? = null

    /**
     * Reads links with [config] from now on: registers as the manager's listener (which replays a
     * link that arrived earlier) and hands the link that opens each activity to the manager.
     */
    fun init(context: Context, config: TalneviaDeepLinkConfig) {
        this.config = config
        TalneviaDeepLinkManager.setAppScheme(config.scheme)
        TalneviaDeepLinkManager.setListener(::route)
        // A context whose application context is not an Application gets no lifecycle hook, but
        // the config and listener set above still apply.
        val app = context.applicationContext as? Application ?: return
        // A repeat init for the same application updates the config and listener without
        // registering the callbacks twice.
        if (watched?.get() === app) return
        watched = WeakReference(app)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // New-intent listeners are added only for ComponentActivity; later intents to a plain
            // Activity are not forwarded.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // A recreated activity carries the intent it was opened with, already handled.
                if (savedInstanceState == null) TalneviaDeepLinkManager.handleIntent(activity.intent, app)
                (activity as? ComponentActivity)?.addOnNewIntentListener { TalneviaDeepLinkManager.handleIntent(it, app) }
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Takes the pending route, leaving none. */
    fun consume(): TalneviaDeepLinkRoute? = _pending.getAndUpdate { null }

    private fun route(deepLink: TalneviaDeepLink) {
        // Without a config no link is routed.
        val config = config ?: return
        val route = routeOf(deepLink, config)
        if (route == null) {
            Log.d(TAG, "Deep link without a route: $deepLink")
            return
        }
        Log.d(TAG, "Deep link route: $route")
        // Replaces any route still waiting, so only the latest link is kept.
        _pending.value = route
    }

    internal fun routeOf(deepLink: TalneviaDeepLink, config: TalneviaDeepLinkConfig): TalneviaDeepLinkRoute? {
        // The web URL is tried first. If it has another scheme or yields no route, the link
        // parameter comes next, then the named token.
        deepLink.webUrl?.let { url -> routeOf(Uri.parse(url), config)?.let { return it } }
        deepLink.value(TalneviaDeepLink.LINK_KEY)?.let { link -> routeOf(Uri.parse(link), config)?.let { return it } }
        // The first present value among deep_link_value, host and screen becomes the token.
        val token = deepLink.deepLinkValue
            ?: deepLink.value(TalneviaDeepLink.HOST_KEY)
            ?: deepLink.value(TalneviaDeepLink.SCREEN_KEY)
        // The argument is always sub1, whichever key supplied the token.
        return routeOf(token, deepLink.sub(1), config)
    }

    private fun routeOf(uri: Uri, config: TalneviaDeepLinkConfig): TalneviaDeepLinkRoute? {
        if (uri.scheme?.lowercase() != config.scheme) return null
        val argument = uri.pathSegments.firstOrNull()?.takeIf { it.isNotBlank() }
        return routeOf(uri.host, argument, config)
    }

    /**
     * A paywall route is built even without an argument, while a section needs one and otherwise
     * yields no route; the paywall check comes first.
     */
    private fun routeOf(token: String?, argument: String?, config: TalneviaDeepLinkConfig): TalneviaDeepLinkRoute? = when {
        config.isPaywall(token) -> TalneviaDeepLinkRoute.Paywall(argument)
        config.isSectionHost(token) -> argument?.let { TalneviaDeepLinkRoute.Section(it) }
        else -> null
    }
}
