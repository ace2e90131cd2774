/*
 * Keeps an in-memory list of A/B tests and, in a preferences DataStore, two JSON-encoded maps from
 * test id to user group: one for default groups and one for forced groups. save merges incoming
 * tests into the list by id. It records each test's group as the default unless that id already
 * has both a default and a forced entry. Forced groups are added and removed one id at a time, and
 * reads decode the JSON synchronously, returning null when a key is absent or cannot be parsed.
 * The list lives only in memory, so list returns nothing until save has run on this instance.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

internal class HybridABTestRepository(
    private val dataStore: DataStore<Preferences>
) : ABTestRepository {
    private val savedTests = mutableListOf<ABTest>()
    private val gson = Gson()

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    override fun list(): List<ABTest> = savedTests.toList()

    override suspend fun save(tests: List<ABTest>) {
        // Both maps are read once before the loop, so default entries written for earlier tests in
        // this same call are not seen by the checks for later tests.
        val forceGroups = getForcedGroups()
        val defaultGroups = getDefaultGroups()
        tests.forEach {
            // The default group is only left untouched when the test appears in both stored maps
            val useForceGroup = defaultGroups?.containsKey(it.id.toString()) == true &&
                    forceGroups?.containsKey(it.id.toString()) == true

            if (!useForceGroup){
                saveDefaultGroup(it)
            }

            // A test with a matching id is replaced in place, keeping its position, and any other
            // test is appended; e.g. saving ids 1 and 2, then 2 again, leaves two entries with id
            // 2 updated.
            val index = savedTests.indexOfFirst { test -> it.id == test.id }
            if (index != -1) savedTests[index] = it else savedTests.add(it)
        }
    }

    /**
     * Each call adds or replaces this test's entry in the stored map, keeping the other tests'
     * entries, and storage failures are swallowed.
     */
    private suspend fun saveDefaultGroup(test: ABTest) {
        try {
            dataStore.edit { settings ->
                @Suppress("UNCHECKED_CAST")
                val groups = settings[DEFAULT_AB_TESTS_KEY]?.let { gson.fromJson(it, Map::class.java) as Map<String, String> }.orEmpty()
                settings[DEFAULT_AB_TESTS_KEY] = gson.toJson(
                    groups + (test.id.toString() to test.userGroup)
                )
            }
        } catch (_: Exception) {}
    }

    override suspend fun saveForceGroup(id: Int, userGroup: String) {
        try {
            dataStore.edit { settings ->
                // Adds to the stored map, so groups forced on other tests are kept.
                @Suppress("UNCHECKED_CAST")
                val groups = settings[FORCED_AB_TESTS_KEY]?.let { gson.fromJson(it, Map::class.java) as Map<String, String> }.orEmpty()
                settings[FORCED_AB_TESTS_KEY] = gson.toJson(groups + (id.toString() to userGroup))
            }
        } catch (_: Exception) {}
    }

    override suspend fun removeForcedGroup(id: Int) {
        try {
            val existingMap = dataStore.data
                .map { preferences -> preferences[FORCED_AB_TESTS_KEY] }.first()

            @Suppress("UNCHECKED_CAST")
            val groups = gson.fromJson(existingMap, Map::class.java) as Map<String, String>
            // Only the entry for this id is dropped; removing an id that is not present rewrites
            // the same map.
            val updatedGroups = groups.filter { it.key != id.toString() }

            dataStore.edit { settings ->
                settings[FORCED_AB_TESTS_KEY] = gson.toJson(updatedGroups)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun getDefaultGroups(): Map<String, String>? {
        // runBlocking blocks the calling thread until DataStore emits its current snapshot.
        val groups = runBlocking {
            val existingMap = dataStore.data.map { preferences -> preferences[DEFAULT_AB_TESTS_KEY] }.first()
            existingMap?.let {
                try {
                    @Suppress("UNCHECKED_CAST")
                    gson.fromJson(existingMap, Map::class.java) as Map<String, String>
                } catch (_: Exception) {
                    // Malformed JSON yields null, the same result as a missing key.
                    null
                }
            }
        }
        return groups
    }

    override fun getForcedGroups(): Map<String, String>? {
        val groups = runBlocking {
            val existingMap = dataStore.data.map { preferences -> preferences[FORCED_AB_TESTS_KEY] }.first()
            existingMap?.let {
                try {
                    @Suppress("UNCHECKED_CAST")
                    gson.fromJson(existingMap, Map::class.java) as Map<String, String>
                } catch (_: Exception) {
                    null
                }
            }
        }
        return groups
    }

    companion object {
        /**
         * Both keys hold a JSON object that maps the test id, written as a string, to its group
         * name.
         */
        val FORCED_AB_TESTS_KEY = stringPreferencesKey("forcedABTests")
        val DEFAULT_AB_TESTS_KEY = stringPreferencesKey("defaultABTests")
    }
}
