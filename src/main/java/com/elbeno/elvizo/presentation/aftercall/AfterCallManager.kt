/*
 * Sets up the after-call library from the app through one shared ACDefaultConfiguration.
 * preEnvironment selects PRE or PRO. The navigation setup uses AfterCallMainTabFragment as the
 * home tab and the host activity looked up by name. Ads are enabled with the app's banner unit id.
 */
package com.elbeno.elvizo.presentation.aftercall

import android.app.Activity
import android.content.Context
import com.elbeno.elvizo.R
import com.milavia.aftercall.R as AppResources
import com.milavia.aftercall.configuration.ACDefaultConfiguration
import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACEnvironment
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration

object AfterCallManager {
    /**
     * Resolved by reflection in hostActivity; if MainActivity is renamed or moved without updating
     * this string, the lookup returns null.
     */
    private const val HOST_ACTIVITY = "com.elbeno.elvizo.presentation.MainActivity"

    private val afterCallConfig = ACDefaultConfiguration()

    /**
     * The host activity (the app's MainActivity) is named rather than linked; while it is not in
     * the build the library is configured without it, which it allows.
     */
    private fun hostActivity(): Class<out Activity>? =
        runCatching { Class.forName(HOST_ACTIVITY).asSubclass(Activity::class.java) }.getOrNull()

    /**
     * true gives PRE with DEBUG logging, and false (the default) gives PRO with ERROR logging.
     * Titles and ad ids are read from the context's resources on each call.
     */
    fun initialize(context: Context, preEnvironment: Boolean = false) {
        // hostActivity() is evaluated here on every call; runCatching turns a missing class or a
        // non-Activity class into null.
        afterCallConfig.initialize(
            context = context,
            environment = if (preEnvironment) ACEnvironment.PRE else ACEnvironment.PRO,
            loggerLevel = if (preEnvironment) ACLoggerLevel.DEBUG else ACLoggerLevel.ERROR,
            navigationConfiguration = ACNavigationConfiguration(
                applicationContactDetailActivity = hostActivity(),
                homeTabConfiguration = ACNavigationConfiguration.TabConfiguration(
                    fragment = AfterCallMainTabFragment::class.java,
                    title = context.getString(R.string.title_recent_calls),
                    icon = AppResources.drawable.ac_ic_call_summary
                ),
                null
            ),
            adsConfiguration = ACAdsConfiguration(
                areAdsEnabled = true,
                adMobBannerId = context.getString(R.string.after_call_banner_ad_unit_id)
            )
        )
    }
}
