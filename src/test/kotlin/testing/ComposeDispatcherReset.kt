package testing

import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric drops the main looper's messages between tests, and with them a run that Compose's
 * main dispatcher had posted: the dispatcher then thinks that run is still coming and never posts
 * again, so no effect or recomposition of a later test runs. Before each test, drop the earlier
 * test's queued tasks too, so the dispatcher posts afresh.
 */
class ComposeDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val type = AndroidUiDispatcher::class.java
        fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        if (!(field("Main\$delegate").get(null) as Lazy<*>).isInitialized()) return
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        synchronized(field("lock").get(dispatcher)) {
            (field("toRunTrampolined").get(dispatcher) as MutableCollection<*>).clear()
            (field("toRunOnFrame").get(dispatcher) as MutableCollection<*>).clear()
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
    }
}
