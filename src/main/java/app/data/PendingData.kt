/*
 * Refreshes the purchase profile in an IO coroutine and then calls onComplete on an IO thread.
 * With no active manager, onComplete is called straight away. onComplete is reached only after
 * refreshProfile returns.
 */
package app.data

import app.paywall.PremiumState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * What the app holds that may be out of date at launch: the purchase profile. [sync] asks the
 * purchase manager for it again in the background and then calls [onComplete]; the splash does not
 * wait for it.
 */
object PendingData {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun sync(onComplete: () -> Unit) {
        scope.launch {
            PremiumState.activeManager?.refreshProfile()
            onComplete()
        }
    }
}
