/*
 * Stamps every request passing through this OkHttp interceptor with app, org, user, country,
 * session and init-state headers. Each call may first rewrite two stored cookies for debugging,
 * then splits the package string into ids and blocks on StaticPropertiesLoader before reading the
 * shared companion values into the request.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import java.net.CookieManager

internal class HeaderInterceptor(
    private val appPackage: String,
    internal val settings: AsyncDataSource,
    internal val sessionStore: UserPropertiesHolder,
    internal val dataStore: SuspendTask,
    private val cookieManager: CookieManager
) : Interceptor {

    private val sessionProvider: SdkInfoProvider = WaterfallConfigRegistry.INSTANCE
    private val initStatus: XMediatorInitializer = XMediatorComponents.lifecycleState

    override fun intercept(chain: Interceptor.Chain): Response {
        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            // Only cookies already in the store are changed; if either name is absent, nothing is
            // created.
            DeveloperSettingsHelper.customCountryCode?.let { countryCode ->
                val cookies = cookieManager.cookieStore.cookies
                cookies.find { it.name == "xcountry" }?.let {
                    it.value = countryCode
                }
                cookies.find { it.name == "xregion" }?.let {
                    it.value = "1"
                }
            }
        }

        // Example: "acme-game-android" loses "-android", then splits once at the first dash into
        // org "acme" and app "game"; with no dash, both ids are the whole string.
        val parts = appPackage.replace("-android", "").split("-", limit = 2)
        val bundle = parts.first()
        val appId = parts.last()
        // Blocks the OkHttp thread on every request until loading finishes, so it completes before
        // the companion values below are read.
        runBlocking { StaticPropertiesLoader(this@HeaderInterceptor).loadStaticProperties() }
        val request = chain.request()
            .newBuilder()
            .apply {
                header("x3m-app-id", appId)
                header("x3m-org-id", bundle)
                header("x3m-platform", "android")
                header("x3m-origin", "xmed-1.161.0")
                header("x3m-xifa", advertisingId)
                header("x3m-user-id", userId)
                header("x3m-country-iso", countryIso)
                header("x3m-session-id", sessionProvider.version)
                // Not-attempted and initializing both send "pending"; this when expression must
                // stay exhaustive over InitStatus.
                header(
                    "x3m-init", when (initStatus.provider) {
                        InitStatus.NOT_ATTEMPTED -> "pending"
                        InitStatus.INITIALIZING -> "pending"
                        InitStatus.INITIALIZED -> "ok"
                        InitStatus.FAILED -> "error"
                    },
                )

            }
            .build()
        return chain.proceed(request)
    }

    /**
     * Process-wide values shared by every instance; until assigned, they go out as empty header
     * values.
     */
    internal companion object {
        internal var userId: String = ""
        internal var advertisingId: String = ""
        internal var countryIso: String = ""
    }

}
