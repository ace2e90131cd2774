/*
 * Keeps the after-call settings in step with stored preferences. The two getters read flags from
 * the stored session configuration that the preferences use case returns. Each setter writes into
 * the injected session configuration, saves the whole object, and logs the change. Granting a flag
 * also sends an analytics event, and enabling VOIP also starts the audio monitor service.
 */
package com.milavia.aftercall.configuration

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.Keep

import androidx.core.content.ContextCompat
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.analytics.ACAnalytics
import com.milavia.aftercall.commons.services.AcAudioMonitorService
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.domain.useCases.ACUpdatePreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Keep
internal class ACDefaultUpdateAfterCallSettings : ACUpdateAfterCallSettings, KoinComponent {
    private val logger: ACLogger by inject()
    /**
     * This one object is changed by every setter and then saved whole, so values set by earlier
     * calls are saved again with each later change.
     */
    private val sessionConfiguration: ACSessionConfiguration by inject()
    private val analytics: ACAnalytics by inject()

    private val getPreferencesUseCase: ACGetPreferencesUseCase by inject()
    private val updatePreferencesUseCase: ACUpdatePreferencesUseCase by inject()
    /**
     * If nothing is stored yet, the configuration is null and this reads false.
     */
    override val getEnableVOIP: Boolean
        get() = getPreferencesUseCase.sessionConfiguration?.isVOIPEnabled ?: false

    override val getShowAfterCall: Boolean
        get() = getPreferencesUseCase.sessionConfiguration?.isShowAfterCallGranted ?: false

    override fun setIsAdsEnabled(isEnabled: Boolean) {
        // When adsConfiguration is null, the flag is not set, but the configuration is still
        // saved.
        sessionConfiguration.adsConfiguration?.areAdsEnabled = isEnabled
        updatePreferencesUseCase.updateSessionConfiguration(sessionConfiguration)
        logger.logDebug("update session configuration isAdsEnabled: $isEnabled", this.getTagName())
    }

    override fun setIsVOIPEnabled(isEnabled: Boolean, context: Context) {
        sessionConfiguration.isVOIPEnabled = isEnabled
        updatePreferencesUseCase.updateSessionConfiguration(sessionConfiguration)

        logger.logDebug("update session configuration isVOIPEnabled isGranted: $isEnabled", this.getTagName())
        if (isEnabled) {
            analytics.sendMonitoringVOIPAccepted()
            try {
                // Below API 26 no service is started, though the preference is still saved as
                // enabled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(
                        context,
                        Intent(
                            context,
                            AcAudioMonitorService::class.java
                        )
                    )
                }
            } catch (e: Exception) {
                // If starting the service fails, the error is only logged, and the saved VOIP flag
                // stays true.
                ACLogger.logDebug("FAIL to init VOIP service", e.message ?: e.toString())
            }
        }
    }

    override fun setShowAfterCall(isGranted: Boolean) {
        sessionConfiguration.isShowAfterCallGranted = isGranted
        updatePreferencesUseCase.updateSessionConfiguration(sessionConfiguration)

        logger.logDebug("update session configuration showAfterCall isGranted: $isGranted", this.getTagName())
        // Revoking the permission sends no analytics event.
        if (isGranted) analytics.sendShowAfterCallAccepted()
    }
}
