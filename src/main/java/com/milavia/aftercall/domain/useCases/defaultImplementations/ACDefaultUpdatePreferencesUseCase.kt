/*
 * Writes app settings through ACPreferencesDataSource, using the same keys that
 * ACDefaultGetPreferencesUseCase reads. Numbers and flags are passed straight through, while the
 * logger level, reminders and session configuration are turned into JSON with a fresh Gson from
 * createGson and stored as strings, which is the form the reader decodes. Each JSON write catches
 * its own exceptions and only logs a warning, so callers such as ACDefaultGetRemindersUseCase
 * never see a failed save.
 */
package com.milavia.aftercall.domain.useCases.defaultImplementations

import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.utils.createGson
import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.data.dataSources.ACPreferencesDataSource
import com.milavia.aftercall.domain.models.ACReminder
import com.milavia.aftercall.domain.useCases.ACUpdatePreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName

internal class ACDefaultUpdatePreferencesUseCase(
    private val logger: ACLogger,
    private val preferencesDataSource: ACPreferencesDataSource
) : ACUpdatePreferencesUseCase {
    override fun updateFirstOpenTime(firstOpenTime: Long) {
        preferencesDataSource.putLong(ACPreferencesDataSource.Key.FIRST_OPEN_TIME, firstOpenTime)
    }

    override fun updateIsFirstOpenAfter7days(isFirstOpenAfter7days: Boolean) {
        preferencesDataSource
            .putBoolean(ACPreferencesDataSource.Key.IS_FIRST_OPEN_AFTER_7_DAYS, isFirstOpenAfter7days)
    }

    override fun updateIsFirstOpenAfter14days(isFirstOpenAfter14days: Boolean) {
        preferencesDataSource
            .putBoolean(ACPreferencesDataSource.Key.IS_FIRST_OPEN_AFTER_14_DAYS, isFirstOpenAfter14days)
    }

    override fun updateIsFirstOpenAfter30days(isFirstOpenAfter30days: Boolean) {
        preferencesDataSource
            .putBoolean(ACPreferencesDataSource.Key.IS_FIRST_OPEN_AFTER_30_DAYS, isFirstOpenAfter30days)
    }

    override fun updateLoggerLevel(loggerLevel: ACLoggerLevel) {
        // If toJson throws, putString is never reached and the previously stored level stays in
        // place.
        try {
            preferencesDataSource
                .putString(ACPreferencesDataSource.Key.LOGGER_LEVEL, createGson().toJson(loggerLevel))
        } catch (e: Exception) {
            logger.logWarning("error updating preferences LoggerLevel: $e$Unit", tag = this.getTagName())
        }
    }

    override fun updatePhoneNumber(phoneNumber: String?) {
        // A null number is written as an empty string rather than removing the key.
        preferencesDataSource.putString(ACPreferencesDataSource.Key.PHONE_NUMBER, phoneNumber.orEmpty())
    }

    override fun updateReminders(updateReminders: List<ACReminder>) {
        try {
            // Stores the whole list under one key, replacing any earlier list; an empty list is
            // written as the JSON empty array, which passes the reader's non-blank check and
            // decodes back to an empty list.
            preferencesDataSource.putString(
                ACPreferencesDataSource.Key.REMINDERS,
                createGson().toJson(updateReminders)
            )
        } catch (e: Exception) {
            logger.logWarning("error updating preferences Reminders: $e$Unit", tag = this.getTagName())
        }
    }

    override fun updateSessionConfiguration(configuration: ACSessionConfiguration) {
        try {
            preferencesDataSource.putString(
                ACPreferencesDataSource.Key.SESSION_CONFIGURATION,
                createGson().toJson(configuration)
            )
        } catch (e: Exception) {
            logger.logWarning(
                "error updating preferences sessionConfiguration: $e$Unit",
                tag = this.getTagName()
            )
        }
    }
}
