/*
 * Function values that cancel a scope, create a named main-thread supervisor scope, and drop
 * registry entries by key, running any stored dispose callback first.
 */
package app.screens

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

val scopeCloser: (CoroutineScope) -> Unit = { it.cancel(null) }

val scopeCreator: (String) -> CoroutineScope =
    { CoroutineScope(Dispatchers.Main.immediate + SupervisorJob() + CoroutineName(it)) }

val sessionRemover: (String) -> Unit = {
    ScreenModelRegistry.screenModels.remove(it)
}

/**
 * The stored callback gets its paired dependency before the entry is removed.
 */
val sessionDisposer: (String) -> Unit = {
    ScreenModelRegistry.disposeCallbacks.map[it]?.let { (dependency, onDispose) -> onDispose(dependency) }
    ScreenModelRegistry.disposeCallbacks.remove(it)
}

val keyExtractor: (Map.Entry<String, Any>) -> String = { it.key }
