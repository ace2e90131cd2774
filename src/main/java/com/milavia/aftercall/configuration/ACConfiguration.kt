/*
 * The public setup contract for the library. A single initialize call takes a context plus
 * navigation and ads configurations; environment defaults to PRO, logging to ERROR, style to a
 * default instance and enabled to true. @Keep stops shrinking tools from removing or renaming it.
 */
package com.milavia.aftercall.configuration

import android.content.Context
import androidx.annotation.Keep
import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACEnvironment
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration
import com.milavia.aftercall.configuration.models.ACStyleConfiguration

@Keep
interface ACConfiguration {

    fun initialize(
        context: Context,
        environment: ACEnvironment = ACEnvironment.PRO,
        level: ACLoggerLevel = ACLoggerLevel.ERROR,
        navigationConfiguration: ACNavigationConfiguration,
        adsConfiguration: ACAdsConfiguration,
        styleConfiguration: ACStyleConfiguration = ACStyleConfiguration(),
        enabled: Boolean = true
    )
}
