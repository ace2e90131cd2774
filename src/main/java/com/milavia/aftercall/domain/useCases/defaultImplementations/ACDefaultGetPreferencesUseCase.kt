/*
 * Reads stored app settings through ACPreferencesDataSource and turns them into typed values:
 * plain numbers, flags and strings are passed through, while the logger level, reminders and
 * session configuration are stored as JSON and decoded with a fresh Gson from createGson on each
 * read. Every getter asks the data source on each access, so values written by
 * ACDefaultUpdatePreferencesUseCase show up on the next read with no caching here. The JSON
 * getters never throw: a missing, blank or undecodable value yields a fallback, and decode
 * failures also log a warning.
 */
package com.milavia.aftercall.domain.useCases.defaultImplementations

import com.google.gson.reflect.TypeToken

import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.utils.createGson
import com.milavia.aftercall.configuration.logger.ACLoggerLevel
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.configuration.session.defaultImplementations.ACDefaultSessionConfiguration
import com.milavia.aftercall.data.dataSources.ACPreferencesDataSource
import com.milavia.aftercall.domain.models.ACReminder
import com.milavia.aftercall.domain.useCases.ACGetPreferencesUseCase
import com.milavia.aftercall.presentation.commons.extensions.getTagName

internal class ACDefaultGetPreferencesUseCase(
    private val logger: ACLogger,
    private val preferencesDataSource: ACPreferencesDataSource
) : ACGetPreferencesUseCase {

    override val firstOpenTime: Long
        get() {
            return preferencesDataSource.getLong(ACPreferencesDataSource.Key.FIRST_OPEN_TIME)
        }

    /**
     * The three open-after flags default to true when nothing has been stored, so before any
     * update call they all read as true.
     */
    override val isFirstOpenAfter7days: Boolean
        get() {
            return preferencesDataSource.getBoolean(ACPreferencesDataSource.Key.IS_FIRST_OPEN_AFTER_7_DAYS, true)
        }

    override val updateIsFirstOpenAfter14days: Boolean
        get() {
            return preferencesDataSource.getBoolean(ACPreferencesDataSource.Key.IS_FIRST_OPEN_AFTER_14_DAYS, true)
        }

    override val updateIsFirstOpenAfter30days: Boolean
        get() {
            return preferencesDataSource.getBoolean(ACPreferencesDataSource.Key.IS_FIRST_OPEN_AFTER_30_DAYS, true)
        }

    override val loggerLevel: ACLoggerLevel
        get() {
            return try {
                val jsonLevel = preferencesDataSource.getString(ACPreferencesDataSource.Key.LOGGER_LEVEL)
                // A missing or blank value means no level was ever saved, so logging falls back to
                // NOTHING; malformed JSON instead throws inside fromJson and lands in the catch
                // below with the same result.
                return if (jsonLevel.isNullOrBlank()) {
                    ACLoggerLevel.NOTHING
                } else {
                    createGson().fromJson(jsonLevel, ACLoggerLevel::class.java)
                }
            } catch (e: Exception) {
                logger.logWarning("error get loggerLevel preferences $e", this.getTagName())
                ACLoggerLevel.NOTHING
            }
        }

    override val phoneNumber: String?
        get() {
            return preferencesDataSource.getString(ACPreferencesDataSource.Key.PHONE_NUMBER)
        }

    override val reminders: List<ACReminder>
        get() {
            return try {
                val jsonReminders = preferencesDataSource.getString(ACPreferencesDataSource.Key.REMINDERS)
                return if (jsonReminders.isNullOrBlank()) {
                    emptyList()
                } else {
                    // The TypeToken keeps the List<ACReminder> element type, which a plain class
                    // literal would lose to erasure, so Gson builds ACReminder objects rather than
                    // generic maps.
                    createGson().fromJson(jsonReminders, object : TypeToken<List<ACReminder>>() {}.type)
                }
            } catch (e: Exception) {
                logger.logWarning("error get reminders preferences $e", this.getTagName())
                emptyList()
            }
        }

    override val sessionConfiguration: ACSessionConfiguration?
        get() {
            return try {
                val jsonSessionConfiguration = preferencesDataSource
                    .getString(ACPreferencesDataSource.Key.SESSION_CONFIGURATION)
                return if (jsonSessionConfiguration.isNullOrBlank()) {
                    null
                } else {
                    // Whatever implementation was written, the JSON is decoded into
                    // ACDefaultSessionConfiguration; null means no configuration has been saved or
                    // it could not be decoded.
                    createGson().fromJson(jsonSessionConfiguration, ACDefaultSessionConfiguration::class.java)
                }
            } catch (e: Exception) {
                logger.logWarning("error get sessionConfiguration preferences $e", this.getTagName())
                null
            }
        }
}
