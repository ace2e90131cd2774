/*
 * Wraps SharedPreferences reads and writes behind ACPreferencesDataSource keys and uses each key's
 * value as the preference name. Every call catches exceptions and logs a warning. Failed reads
 * fall back to a fixed value, and failed writes are dropped instead of being thrown.
 */
package com.milavia.aftercall.data.dataSources.localImplementations

import android.content.SharedPreferences
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.data.dataSources.ACPreferencesDataSource
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ACLocalPreferencesDataSource(
    private val sharedPreferences: SharedPreferences
) : ACPreferencesDataSource, KoinComponent {

	/**
	 * by inject resolves the logger from Koin lazily, on its first use inside a catch block.
	 */
	private val logger by inject<ACLogger>()

	override fun getBoolean(key: ACPreferencesDataSource.Key, default: Boolean): Boolean {
		// A failed read, such as a stored value of another type, returns false whatever default is
		// passed in.
		return try {
			sharedPreferences.getBoolean(key.value, default)
		} catch (e: Exception) {
			logger.logWarning("error get Boolean preference: $e", getTagName())
			false
		}
	}

	override fun getString(key: ACPreferencesDataSource.Key): String? {
		return try {
			sharedPreferences.getString(key.value, null)
		} catch (e: Exception) {
			logger.logWarning("error get String preference: $e", getTagName())
			null
		}
	}

	/**
	 * 0L is returned for a missing key and for a failed read alike, so callers cannot tell the two
	 * apart.
	 */
	override fun getLong(key: ACPreferencesDataSource.Key): Long {
		return try {
			sharedPreferences.getLong(key.value, 0L)
		} catch (e: Exception) {
			logger.logWarning("error get Long preference: $e", getTagName())
			0L
		}
	}

	override fun putBoolean(key: ACPreferencesDataSource.Key, value: Boolean) {
		try {
			sharedPreferences.edit().apply {
				putBoolean(key.value, value)
				// apply() updates memory at once and writes to disk in the background without
				// reporting the outcome.
				apply()
			}
		} catch (e: Exception) {
			logger.logWarning("error put Boolean preference: $e", getTagName())
		}
	}

	override fun putString(key: ACPreferencesDataSource.Key, value: String) {
		try {
			sharedPreferences.edit().apply {
				putString(key.value, value)
				apply()
			}
		} catch (e: Exception) {
			logger.logWarning("error put String preference: $e", getTagName())
		}
	}

	override fun putLong(key: ACPreferencesDataSource.Key, value: Long) {
		try {
			sharedPreferences.edit().apply {
				putLong(key.value, value)
				apply()
			}
		} catch (e: Exception) {
			logger.logWarning("error put Long preference: $e", getTagName())
		}
	}
}
