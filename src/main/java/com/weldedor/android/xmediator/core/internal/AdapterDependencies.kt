package com.weldedor.android.xmediator.core.internal

/**
 * What every AdapterCreator of the AdapterRegistry shares: the dispatchers, the session stats
 * store, the consent, the clock and the user properties passed on to each network.
 */
internal data class AdapterDependencies(
    val contextProvider: LazyDependencies,
    val configStore: SessionCallbacks?,
    val consentSource: ConsentParser,
    val sessionState: TimeSource,
    val userPropertiesHolder: UserPropertiesHolder,
)
