package com.elbeno.elvizo.presentation.aftercall

import android.content.Context
import com.elbeno.elvizo.R
import com.elbeno.elvizo.presentation.MainActivity
import com.milavia.aftercall.AppResources
import com.milavia.aftercall.configuration.ACDefaultConfiguration
import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACEnvironment
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration

/**
 * Holds one shared configuration instance, so every call to initialize reconfigures the same
 * object rather than creating a new one.
 */
object AfterCallManager {
    private val afterCallConfig = ACDefaultConfiguration()

    /**
     * Defaults to the production environment with error-only logging. Passing true switches both
     * the environment and the logger to their pre-production, debug settings together.
     */
    fun initialize(context: Context, preEnvironment: Boolean = false) {
        afterCallConfig.initialize(
            context = context,
            environment = if (preEnvironment) ACEnvironment.PRE else ACEnvironment.PRO,
            loggerLevel = if (preEnvironment) ACLoggerLevel.DEBUG else ACLoggerLevel.ERROR,
            navigationConfiguration = ACNavigationConfiguration(
                hostActivityClass = MainActivity::class.java,
                tabConfiguration = ACNavigationConfiguration.TabConfiguration(
                    containerFragment = AfterCallMainTabFragment::class.java,
                    tabName = context.getString(R.string.title_recent_calls),
                    tabIconResId = AppResources.drawable.ac_ic_call_summary
                ),
                null
            ),
            adsConfiguration = ACAdsConfiguration(
                showBannerAds = true,
                showNativeAds = true,
                remoteConfigVersion = context.getString(R.string.remote_config_version)
            )
        )
    }
}
