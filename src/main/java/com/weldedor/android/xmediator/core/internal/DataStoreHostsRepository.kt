/*
 * Keeps a list of hosts and a single current host in a Preferences DataStore, under two separate
 * string keys, with the list stored as a JSON array through Gson. The reads, getAll and getHost,
 * block the calling thread with runBlocking and take the first snapshot the store emits. The
 * writes are suspend functions that edit the store. Parse and write failures are logged and
 * swallowed, so callers get null or a silent no-op rather than an exception.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

internal class DataStoreHostsRepository(private val dataStore: DataStore<Preferences>) : HostStorage {

    /**
     * Keeps the List<String> element type at runtime so Gson can build a typed list despite
     * generic erasure.
     */
    private object HostsListTypeToken : TypeToken<List<String>>()

    private val gson: Gson = Gson()

    private companion object {
        /**
         * The list and the current host use independent keys, so saving one never changes the
         * other.
         */
        private val savedHostsKey: Preferences.Key<String> = stringPreferencesKey(name = "x3m_saved_hosts")
        private val currentHostKey: Preferences.Key<String> = stringPreferencesKey(name = "x3m_current_host")
    }

    override fun getAll(): List<String>? {
        // Blocks the calling thread until the stored value has been read.
        val serializedHosts = runBlocking(EmptyCoroutineContext) { dataStore.data.map { it[savedHostsKey] }.first() }

        // A missing key leaves serializedHosts null, so nothing is parsed. Malformed JSON is
        // logged and also gives null, so callers cannot tell an absent value from a corrupt one.
        val hosts = serializedHosts?.let {
            try {
                // For example, the stored text ["a","b"] parses to listOf("a", "b").
                gson.fromJson<List<String>>(it, HostsListTypeToken.type)
            } catch (e: Exception) {
                XMediatorLogger.error(Category.hostSwitch) { hostsRetrievalErrorMessage() }
                null
            }
        }
        XMediatorLogger.debug(Category.hostSwitch) { getAllHostsLogMessage(hosts) }

        return hosts
    }

    override suspend fun saveHosts(hosts: ArrayList<String>) {
        try {
            // Each save replaces the whole stored array. Saving ["x"] after ["a","b"] leaves only
            // ["x"].
            dataStore.edit { settings ->
                val serializedHosts = gson.toJson(hosts)
                settings[savedHostsKey] = serializedHosts
            }
        } catch (e: Exception) {
            XMediatorLogger.error(Category.hostsPersistence) { saveHostsErrorMessage() }
            // Only the error message goes out at error level; the exception itself is logged at
            // debug level.
            XMediatorLogger.debug(Category.hostsPersistence) { exceptionMessage(e) }
        }
    }

    override suspend fun saveHost(host: String) {
        try {
            // Overwrites any previously saved current host.
            dataStore.edit { settings ->
                settings[currentHostKey] = host
            }
        } catch (e: Exception) {
            XMediatorLogger.error(Category.hostsPersistence) { saveCurrentHostErrorMessage() }
            XMediatorLogger.debug(Category.hostsPersistence) { exceptionDetails(e) }
        }
    }

    override fun getHost(): String? {
        // Null until saveHost has written a value; blocks the caller like getAll.
        return runBlocking(EmptyCoroutineContext) { dataStore.data.map { it[currentHostKey] }.first() }
    }
}

private fun getAllHostsLogMessage(hosts: List<String>?): String = "get all hosts: $hosts"
private fun hostsRetrievalErrorMessage(): String = "An error occurred while retreiving hosts"
private fun saveHostsErrorMessage(): String = "An error occurred while saving hosts in repository"
private fun saveCurrentHostErrorMessage(): String = "An error occurred while saving current host in repository"
private fun exceptionMessage(e: Exception) = "exception: $e"
private fun exceptionDetails(e: Exception) = "exception: $e"
