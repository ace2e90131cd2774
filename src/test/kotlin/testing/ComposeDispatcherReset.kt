/*
 * Runs as a Robolectric lifecycle plugin and clears two private flags of Compose's main
 * AndroidUiDispatcher through reflection.
 */
package testing

import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric drops the main looper's messages between tests, and with them a run that Compose's
 * main dispatcher had posted: the dispatcher then thinks that run is still coming and never posts
 * again, so no effect or recomposition of a later test runs. Before each test (and before
 * Robolectric resets the loopers), mark that run as not posted, so the next dispatch posts again;
 * the queued tasks stay, as they hold Compose's own long-lived loops, such as the global snapshot
 * notifications.
 */
class ComposeDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val type = AndroidUiDispatcher::class.java
        // Looks up a private field of AndroidUiDispatcher by name and opens it for reflective
        // access.
        fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        // Main is a lazy property; if nothing has touched it yet there is no dispatcher to reset,
        // and reading Main would create one.
        if (!(field("Main\$delegate").get(null) as Lazy<*>).isInitialized()) return
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Both flags are written while holding the dispatcher's own lock object.
        synchronized(field("lock").get(dispatcher)) {
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
    }
}
