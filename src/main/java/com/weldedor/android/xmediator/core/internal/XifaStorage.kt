/*
 * Stores a random UUID string in a Preferences DataStore under the key "xifa". provide returns it
 * from a memory cache, then from the store, and otherwise generates and saves one. reset deletes
 * the stored key and the cache.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class XifaStorage(private val dataStore: DataStore<Preferences>) : AsyncDataSource {
    /**
     * Wraps randomUuid behind IdGenerator.
     */
    private val idGenerator: IdGenerator = object : IdGenerator {
        override fun generate(): String = randomUuid()
    }

    /**
     * reset clears both the stored id and the cache, so the next provide generates a fresh one.
     */
    override suspend fun reset() {
        dataStore.edit { it.remove(xifaKey) }
        cachedXifa = null
    }

    /**
     * Reads the stored value once with first(). A newly generated id is written back before it is
     * cached.
     */
    override suspend fun provide(): String =
        cachedXifa ?: (dataStore.data.map { it[xifaKey] }.first() ?: run {
            idGenerator.generate().also { id ->
                dataStore.edit { it[xifaKey] = id }
            }
        }).also { cachedXifa = it }

    companion object {
        /**
         * Lives in the companion object, so every XifaStorage instance shares it, even those
         * backed by different DataStores.
         */
        var cachedXifa: String? = null
        internal val xifaKey = stringPreferencesKey("xifa")

        internal fun randomUuid() = UUID.randomUUID().toString()
    }

    interface IdGenerator {
        fun generate(): String
    }
}
