/*
 * Creates an ad-quality service by reflection from the configured class name, enriches its params
 * with adapter toggles and user data, initializes it, and only then publishes it through
 * AdQualityServiceProvider. Nothing happens when the ad-quality toggle is off, and a class that
 * cannot be loaded, instantiated or cast ends the call with an info log instead of an error.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdQualityServiceInitializer {
    internal suspend fun initialize(
        context: Context,
        config: AdQualityServiceConfiguration,
        userPropertiesHolder: UserPropertiesHolder,
    ) {
        if (!XMediatorToggles.isAdQualityEnabled) return

        val adQualityService = try {
            // Needs an accessible no-argument constructor; a missing class or constructor, or a
            // type that is not an AdQualityService, lands in the catch.
            Class.forName(config.className).getDeclaredConstructor().newInstance() as AdQualityService
        } catch (exception: Exception) {
            XMediatorLogger.info(Category.adQuality) { buildFailureMessage(exception) }
            return
        }
        val userProperties = userPropertiesHolder.userProperties
        // Copied so the incoming config's params stay untouched; keys added below overwrite
        // same-named entries from the config.
        val mergedParams = config.params.toMutableMap()
        mergedParams.putAdapterToggles()
        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            mergedParams["adapter_user_custom_properties"] = userProperties.customProperties.all
        }
        userProperties.userId?.let { userId ->
            mergedParams["adapter_user_id"] = userId
        }
        val mergedConfig = AdQualityServiceConfiguration(
            name = config.name,
            className = config.className,
            params = mergedParams,
            initTimeout = config.initTimeout
        )
        // Provider fields are set only after initialize returns, so a throwing initialize leaves
        // any earlier provider values in place.
        adQualityService.initialize(context, mergedConfig)
        AdQualityServiceProvider.service = adQualityService
        AdQualityServiceProvider.name = config.name
        XMediatorLogger.info(Category.adQuality) {
            buildInitializedMessage(config)
        }
    }

    private companion object {
        fun buildInitializedMessage(config: AdQualityServiceConfiguration): String {
            return "AdQualityService initialized: ${config.className}"
        }

        fun buildFailureMessage(exception: Exception): String {
            return "Failed to initialize AdQualityService: $exception"
        }
    }
}
