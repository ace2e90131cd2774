package app.screens

import concurrent.ConcurrentMapAdapter
import app.util2.ScopeLookupResult
import app.util2.Screen
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Registry of all [ScreenModel] session instances.
 */
object ScreenModelRegistry : ScopeLookupResult {

    // -------------------------------------------------------------------------
    // State.
    // -------------------------------------------------------------------------

    val screenModels = ConcurrentMapAdapter<String, ScreenModel>()
    /**
     * Each value pairs a dependency with the action that disposes it.
     */
    val disposeCallbacks = ConcurrentMapAdapter<String, Pair<Any, (Any) -> Unit>>()

    /**
     * Holds the most recent model key looked up; null until the first lookup.
     */
    val keyFlow = MutableStateFlow<String?>(null)

    // -------------------------------------------------------------------------
    // Internal helpers.
    // -------------------------------------------------------------------------

    /**
     * Runs [action] on every registered key that belongs to the given screen [key].
     */
    fun <V : Any> ConcurrentMapAdapter<String, V>.invokeForKey(key: String, action: (String) -> Unit) {
        // Matching is by prefix, so "home" also matches keys of a screen "home2"; the keys are
        // collected first and only then acted on.
        asSequence().filter { it.key.startsWith(key) }.map(keyExtractor).forEach { action(it) }
    }

    // -------------------------------------------------------------------------
    // ScopeLookupResult contract.
    // -------------------------------------------------------------------------

    /**
     * Remove all registered [ScreenModel]s and their dispose callbacks
     * belonging to the given [screen]'s key.
     */
    override fun clearScreenState(screen: Screen) {
        // Models are dropped before dispose callbacks run, so a callback cannot fetch the model
        // again from this registry.
        screenModels.invokeForKey(screen.key, sessionRemover)
        disposeCallbacks.invokeForKey(screen.key, sessionDisposer)
    }

}
