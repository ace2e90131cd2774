/*
 * Caches an adapter creator per name, loading it through the loader on first request and wrapping
 * the loaded network with the shared dependencies from config. getAdapter holds a coroutine mutex
 * around both the cache check and the load, so concurrent callers for one name wait instead of
 * loading it twice. Only a successful load is stored; an error is returned and the next call for
 * that name tries again.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.alsoOnSuccess
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AdapterRegistry internal constructor(
    private val loader: AdapterLoader3,
    private val config: AdapterDependencies,
) {
    // Guards the adapter cache so each adapter is loaded only once.
    private val mutex = Mutex()
    /**
     * Read and written only inside the mutex, since a plain HashMap is not safe for concurrent
     * use.
     */
    private val adapters = hashMapOf<String, AdapterCreator>()

    suspend fun getAdapter(name: String): Either<AdapterLoadError, AdapterCreator> =
        mutex.withLock {
            if (adapters.containsKey(name)) {
                adapters[name]!!.success()
            } else {
                loadAdapter(name)
                    .alsoOnSuccess {
                        adapters[name] = it
                        Unit.success()
                    }
            }
        }

    /**
     * Runs only under the mutex from getAdapter; each success builds a fresh AdapterCreator, so
     * the cache is what keeps one instance per name.
     */
    private fun loadAdapter(name: String): Either<AdapterLoadError, AdapterCreator> =
        loader.loadAdapter(name).flatMap { adapter: InitializableNetwork ->
            success(
                AdapterCreator(
                    network = adapter,
                    contextProvider = config.contextProvider,
                    configStore = config.configStore,
                    consentSource = config.consentSource,
                    sessionState = config.sessionState,
                    userPropertiesHolder = config.userPropertiesHolder
                )
            )
        }
}
