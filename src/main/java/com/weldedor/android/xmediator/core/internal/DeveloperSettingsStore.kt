/*
 * Declares two Preferences DataStores as Context extension properties, each backed by its own
 * named file. The preferencesDataStore delegate keeps one instance per file in the process, which
 * DataStore needs because two active instances on one file fail. If a file cannot be read as
 * preferences, the handler logs the error and starts over with empty preferences, so every value
 * stored in that file is lost.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

val Context.xMediatorDataStore: DataStore<Preferences>
        by preferencesDataStore(
            name = "xmediator_datastore",
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = { corruptionException ->
                    XMediatorLogger.error(Category.dataStore) {
                        "Preference xmediator_datastore corrupted, replace with empty preferences. Error: ${corruptionException.message}"
                    }
                    emptyPreferences()
                },
            )
        )

/**
 * Kept apart from the first store, so a corrupted waterfall file resets without touching it.
 */
val Context.waterfallDataStore: DataStore<Preferences>
        by preferencesDataStore(
            name = "xmediator_waterfall_datastore",
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = { corruptionException ->
                    XMediatorLogger.error(Category.dataStore) {
                        "Preference xmediator_waterfall_datastore corrupted, replace with empty preferences. Error: ${corruptionException.message}"
                    }
                    emptyPreferences()
                },
            )
        )
