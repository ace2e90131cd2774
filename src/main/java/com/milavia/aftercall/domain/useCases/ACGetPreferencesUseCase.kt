/*
 * Read-only view of stored preferences: first-open time and milestone flags, session
 * configuration, logger level, phone number and reminders.
 */
package com.milavia.aftercall.domain.useCases

import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.domain.models.ACReminder

/**
 * Read side of stored preferences; each getter pairs with a setter in ACUpdatePreferencesUseCase.
 */
interface ACGetPreferencesUseCase {
    /**
     * Holds whatever value was last passed to ACUpdatePreferencesUseCase.updateFirstOpenTime.
     */
    val firstOpenTime: Long
    val isFirstOpenAfter7days: Boolean

    /**
     * Despite the name, this only reads the stored flag.
     */
    val updateIsFirstOpenAfter14days: Boolean
    val updateIsFirstOpenAfter30days: Boolean
    val sessionConfiguration: ACSessionConfiguration?
    val loggerLevel: ACLoggerLevel
    /**
     * Nullable, matching the nullable argument of updatePhoneNumber.
     */
    val phoneNumber: String?
    val reminders: List<ACReminder>
}
