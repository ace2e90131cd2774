/*
 * Stores the preference values that ACGetPreferencesUseCase reads back. Each setter replaces one
 * stored value and returns nothing, so callers see the result only by reading the getter
 * afterwards.
 */
package com.milavia.aftercall.domain.useCases

import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.domain.models.ACReminder

/**
 * Write side of stored preferences, matching the getters in ACGetPreferencesUseCase.
 */
interface ACUpdatePreferencesUseCase {
    /**
     * The caller supplies the time instead of this method reading a clock, so the caller decides
     * what value is stored.
     */
    fun updateFirstOpenTime(currentTime: Long)
    fun updateIsFirstOpenAfter7days(isFirstOpenAfter7days: Boolean)
    fun updateIsFirstOpenAfter14days(isFirstOpenAfter14days: Boolean)
    fun updateIsFirstOpenAfter30days(isFirstOpenAfter30days: Boolean)
    fun updateSessionConfiguration(configuration: ACSessionConfiguration)
    fun updateLoggerLevel(loggerLevel: ACLoggerLevel)
    /**
     * Accepts null, so a stored number can be cleared.
     */
    fun updatePhoneNumber(phoneNumber: String?)

    /**
     * Takes the whole reminder list, so callers pass every reminder to keep, not only new ones.
     */
    fun updateReminders(updateReminders: List<ACReminder>)
}
