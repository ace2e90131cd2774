/*
 * Keeps the consent last saved in memory and mirrors only its child-directed flag into a
 * Preferences DataStore. When the in-memory flag is unset, it merges the stored flag back in.
 * saveConsent and loadFromDataStore write the flag: true stores the key, false removes it, and
 * null leaves it as is. Reads go through loadConsent, which refreshes latestConsent for the
 * consent getter. Writes made before loadFromDataStore supplies the store are skipped at that
 * point and replayed once the store arrives.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ConsentInformationRepository : ConsentStore {
    /**
     * Last consent passed to saveConsent or built by loadConsent; once its child-directed flag is
     * non-null, loadConsent returns it without reading the store.
     */
    private var consentInformation: ConsentInformation? = null
    internal var latestConsent: ConsentInformation? = null
    private var storedValue: String? = null
    private var dataStore: DataStore<Preferences>? = null

    init {
        // The initializer runs asynchronously on the IO dispatcher, so other methods may be called
        // before it completes.
        CoroutineScope(LazyDependencies().ioLazy.value + SupervisorJob()).launch {
            ConsentInitializer(this@ConsentInformationRepository).invoke()
        }
    }

    override var state: CMPAutomationResult? = null

    override val value: String?
        get() = storedValue

    /**
     * Falls back to a default ConsentInformation until saveConsent or loadConsent has set
     * latestConsent.
     */
    override val consent: ConsentInformation
        get() = latestConsent ?: ConsentInformation()

    override fun setValue(value: String) {
        storedValue = value
    }

    /**
     * Keeps [consent] in memory and persists its child-directed flag to DataStore,
     * then reloads the effective consent.
     */
    override suspend fun saveConsent(consent: ConsentInformation) {
        XMediatorLogger.info(Category.initialization) { describeConsent(consent) }
        consentInformation = consent

        consent.isChildDirected?.let { isChildDirected ->
            if (isChildDirected) {
                dataStore?.edit { preferences ->
                    preferences[childDirectedKey] = true
                }
            } else {
                clearConsent()
            }
        }

        // Reloading makes latestConsent reflect the saved value; for example, a consent with
        // isChildDirected null picks up a previously stored true.
        latestConsent = loadConsent()
    }

    /**
     * Removes the persisted [childDirectedKey].
     */
    override suspend fun clearConsent() {
        dataStore?.edit { preferences -> preferences.remove(childDirectedKey) }
    }

    override suspend fun loadFromDataStore(store: DataStore<Preferences>) {
        // The store must be kept before replaying, since the edit and clearConsent calls below go
        // through this field.
        dataStore = store
        // Replays a consent saved while dataStore was still null, whose write was skipped at that
        // time.
        consentInformation?.let { consent ->
            consent.isChildDirected?.let { isChildDirected ->
                if (isChildDirected) {
                    dataStore?.edit { preferences ->
                        preferences[childDirectedKey] = true
                    }
                } else {
                    clearConsent()
                }
            }
        }
    }

    override suspend fun loadConsent(): ConsentInformation {
        // With the toggle off, a default is returned and latestConsent is left unchanged.
        if (!XMediatorToggles.isConsentInformationEnabled) return ConsentInformation()

        val consent = consentInformation
        // An explicit in-memory flag wins over whatever is stored.
        if (consent?.isChildDirected != null) {
            latestConsent = consent
            return consent
        }

        // Null when there is no store yet or the key was never written.
        val isChildDirected = dataStore.let { store ->
            if (consent == null) {
                store?.mapChildDirected()?.first()
            } else {
                store?.mapChildDirected()?.first()
            }
        }

        // Example: a saved consent with hasUserConsent=true and isChildDirected=null, plus a
        // stored flag of true, yields hasUserConsent=true with isChildDirected=true.
        val effectiveConsent = if (consent == null) {
            ConsentInformation(isChildDirected = isChildDirected)
        } else {
            ConsentInformation(
                hasUserConsent = consent.hasUserConsent,
                doNotSell = consent.doNotSell,
                isChildDirected = isChildDirected,
                isCMPAutomationEnabled = consent.isCMPAutomationEnabled,
                cmpDebugSettings = consent.cmpDebugSettings
            )
        }

        // Caching the merged consent means later calls take the early return whenever the merged
        // flag is non-null.
        consentInformation = effectiveConsent
        latestConsent = effectiveConsent
        return effectiveConsent
    }

    internal companion object {
        internal val childDirectedKey: Preferences.Key<Boolean> = booleanPreferencesKey("consent_information_is_child_directed")

        private fun describeConsent(consent: ConsentInformation) = "Consent: $consent"

        /** The stored child-directed flag; null when none was stored. */
        private fun DataStore<Preferences>.mapChildDirected(): Flow<Boolean?> = data.map { it[childDirectedKey] }
    }
}
