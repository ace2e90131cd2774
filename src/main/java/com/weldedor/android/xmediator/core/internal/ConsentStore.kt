/*
 * Declares consent state: a nullable CMPAutomationResult that callers may overwrite, a nullable
 * string changed only through setValue, and the current ConsentInformation. Alongside these are
 * suspending save, clear and load calls, plus one that reads from a Preferences DataStore the
 * caller passes in.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.ConsentInformation

/**
 * Holds the consent information and the CMP result; only the child-directed flag is kept in the
 * DataStore once one is given.
 */
interface ConsentStore {
    var state: CMPAutomationResult?
    val value: String?
    val consent: ConsentInformation
    fun setValue(value: String)
    suspend fun saveConsent(consent: ConsentInformation)
    suspend fun clearConsent()
    suspend fun loadFromDataStore(store: DataStore<Preferences>)
    suspend fun loadConsent(): ConsentInformation
}
