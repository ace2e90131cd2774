/*
 * Reads a completion flag from a preferences DataStore. It writes that flag and a launch counter
 * through edit blocks, which receive this store so they can reach its keys.
 */
package app.setup

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * The app's user defaults in the "presentation_store" preferences DataStore: whether onboarding
 * was completed and how many times the app was launched. The edit blocks of this package
 * ([SetFlagBTrue], [IncrementCounter]) are its writes.
 */
class ConsentStore(private val dataStore: DataStore<Preferences>) {
    // Fields, as the Java edit blocks read them.
    @JvmField val counterKey: Preferences.Key<Int> = intPreferencesKey("launch_count")
    /**
     * The key names are what the store holds on disk, so renaming one leaves earlier values
     * unread.
     */
    @JvmField val flagBKey: Preferences.Key<Boolean> = booleanPreferencesKey("onboarding_completed")

    /** A store never written reads as not completed. */
    suspend fun isOnboardingCompleted(): Boolean = dataStore.data.first()[flagBKey] == true

    suspend fun markOnboardingCompleted() {
        // dataStore.edit suspends until the change is written. The block gets this store so that
        // it reads flagBKey from it.
        dataStore.edit(SetFlagBTrue(this, null).asEdit())
    }

    suspend fun incrementCounter() {
        // The count is read and rewritten inside one edit, and DataStore runs edits one after
        // another, so concurrent increments do not overwrite each other.
        dataStore.edit(IncrementCounter(this, null).asEdit())
    }
}

// The Java edit blocks are compiled suspend lambdas over MutablePreferences.
@Suppress("UNCHECKED_CAST")
private fun Any.asEdit() = this as suspend (MutablePreferences) -> Unit
