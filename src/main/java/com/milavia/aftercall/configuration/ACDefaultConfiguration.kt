/*
 * Sets up the AfterCall library from the values a host app passes to initialize. The logger level
 * is applied first, and Koin is started only if it is not already running. Each later step fetches
 * ACSessionConfiguration and ACUpdatePreferencesUseCase lazily through Koin's inject. The steps
 * write the environment, navigation, ads and style values and the enabled flag into the session
 * configuration, then persist it along with the logger level. Koin must be running before any
 * injected value is read, which is why setUpKoin comes before every other set-up step.
 */
package com.milavia.aftercall.configuration

import android.content.Context

import androidx.annotation.Keep

import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.analytics.ACAnalytics
import com.milavia.aftercall.configuration.di.ACKoin
import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACEnvironment
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration
import com.milavia.aftercall.configuration.models.ACStyleConfiguration
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.domain.useCases.ACUpdatePreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Kept from code shrinking so it stays reachable by name. KoinComponent supplies the inject
 * delegates used throughout the class.
 */
@Keep
internal class ACDefaultConfiguration : ACConfiguration, KoinComponent {
    /**
     * The order of steps matters. The logger level goes first so every later log line honours it,
     * and Koin must start before any injected property is read. A null navigation field only
     * produces a warning and never stops the set-up.
     */
    override fun initialize(
        context: Context,
        environment: ACEnvironment,
        loggerLevel: ACLoggerLevel,
        navigationConfiguration: ACNavigationConfiguration,
        adsConfiguration: ACAdsConfiguration,
        styleConfiguration: ACStyleConfiguration,
        enabled: Boolean
    ) {
        // Runs before the first log call. Otherwise the start message would be filtered by
        // whatever level ACLogger held before.
        setUpLoggerLevel(loggerLevel)
        ACLogger.logInfo("Initialize AfterCall library configuration started", getTagName())

        //Koin
        setUpKoin(context)

        //set ups
        setUpEnvironment(environment = environment)
        // Each set-up helper fetches ACSessionConfiguration from Koin on its own instead of
        // sharing one local reference.
        setUpConfiguration(configuration = navigationConfiguration)
        setUpAds(context = context, configuration = adsConfiguration)
        setUpStyle(configuration = styleConfiguration)
        // Stored with the rest; call detection shows the after-call screen only while it is true.
        val sessionConfiguration: ACSessionConfiguration by inject()
        sessionConfiguration.isShowAfterCallGranted = enabled

        //store data
        storeAllConfigurationData()

        ACLogger.logInfo("Initialize AfterCall library configuration ended", getTagName())
    }

    // region Set ups

    private fun setUpEnvironment(environment: ACEnvironment) {
        // The inject delegate is lazy, so Koin is first asked for the value when it is read on the
        // next line.
        val configuration: ACSessionConfiguration by inject()
        configuration.environment = environment
        ACLogger.logDebug("setUp configuration environment: $environment", getTagName())
    }

    /**
     * Skips initialization when Koin is already running. Calling initialize again therefore reuses
     * the existing container rather than starting a second one.
     */
    private fun setUpKoin(context: Context) {
        if (ACKoin.isKoinInitialize().not()) {
            ACLogger.logDebug("configuration Koin is not initialize", getTagName())
            ACKoin.initialize(context)
        }
    }

    private fun setUpLoggerLevel(level: ACLoggerLevel) {
        ACLogger.setUpLoggerLevel(level = level)
        ACLogger.logDebug("configuration setUp logLevel: $level", getTagName())
    }

    private fun setUpConfiguration(configuration: ACNavigationConfiguration) {
        val sessionConfiguration: ACSessionConfiguration by inject()
        sessionConfiguration.let { it ->
            it.navigationConfiguration = configuration
            // Reset to false on every initialize, whatever value was held before.
            it.isVOIPEnabled = false //default value

            //activity
            val activity = configuration.applicationContactDetailActivity
            // A missing contact-detail activity is only logged as a warning. Set-up carries on
            // with the null value stored in navigationConfiguration.
            if (activity == null)
                ACLogger.logWarning("configuration setUp empty activity for required applicationContactDetailActivityClass", getTagName())
            else
                ACLogger.logDebug("configuration setUp applicationContactDetailActivityClass: $activity", getTagName())

            //home tab
            val home = configuration.homeTabConfiguration
            if (home == null)
                ACLogger.logWarning("configuration setUp empty fragment for required afterCallTabHomeFragment", getTagName())
            else
                ACLogger.logDebug("configuration setUp afterCallTabHomeFragment: $home", getTagName())

            //more options
            val moreOptions = configuration.moreTabConfiguration
            if (moreOptions == null)
                ACLogger.logWarning("configuration setUp empty fragment for required afterCallTabMoreOptionsFragmentName", getTagName())
            else
                ACLogger.logDebug("configuration setUp afterCallTabMoreOptionsFragment: $moreOptions", getTagName())

        }
    }

    /**
     * The context is passed along with the ads values, and the session configuration applies them
     * itself.
     */
    private fun setUpAds(context: Context, configuration: ACAdsConfiguration) {
        val sessionConfiguration: ACSessionConfiguration by inject()
        sessionConfiguration.setUpAdsConfiguration(
            context = context,
            adsConfiguration = configuration
        )
    }

    private fun setUpStyle(configuration: ACStyleConfiguration) {
        val sessionConfiguration: ACSessionConfiguration by inject()
        sessionConfiguration.styleConfiguration = configuration
        ACLogger.logDebug("configuration setUp styleConfiguration: $configuration", getTagName())
    }

    /**
     * Runs last so the persisted session configuration carries the environment, navigation, ads
     * and style values and the enabled flag set above.
     */
    private fun storeAllConfigurationData() {
        val sessionConfiguration: ACSessionConfiguration by inject()
        val updatePreferencesUseCase: ACUpdatePreferencesUseCase by inject()

        //session configuration
        updatePreferencesUseCase.updateSessionConfiguration(sessionConfiguration)

        //logger level
        updatePreferencesUseCase.updateLoggerLevel(ACLogger.loggerLevel)

        // Logs the whole session configuration through its string form after both values have been
        // persisted.
        ACLogger.logDebug("configuration afterCall store allConfigurationData: $sessionConfiguration", getTagName())
    }

    private fun sendAnalytics() {
        val analytics: ACAnalytics by inject()
        analytics.sendShowAfterCallAccepted()
    }
    // endregion
}
