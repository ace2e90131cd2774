/*
 * Lazily builds and caches one NetworkClient, StorageManager and EventManager per instance; the
 * EventManager is built through getClient and getStorage, so its first request also creates the
 * other two.
 */
package com.chartboost.sdk.impl

class ServiceLocator(
    androidComponent: AndroidComponent,
    applicationComponent: ApplicationComponent,
) : ComponentProvider {
    /**
     * Kotlin's lazy is synchronized by default, so the client is built once even if first
     * requested from several threads.
     */
    private val clientLazy =
        lazy {
            NetworkClient(
                androidComponent.getContext(),
                androidComponent.handler,
                androidComponent.executor,
                applicationComponent.sdkConfiguration,
            )
        }

    private val storageLazy = lazy { StorageManager() }

    private val managerLazy = lazy { EventManager(getClient(), getStorage()) }

    override fun getClient(): NetworkClient = clientLazy.value

    override fun getManager(): EventManager = managerLazy.value

    fun getStorage(): StorageManager = storageLazy.value
}
