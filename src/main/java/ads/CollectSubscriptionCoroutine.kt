package ads

import kotlinx.coroutines.flow.first

// Suspends until the SDK init state matches, then reports success.
internal suspend fun AdsManager.awaitSdkStarted(): Boolean {
    // Suspends until sdkInitState emits true and never returns false; cancelling the coroutine is
    // the only way out early.
    sdkInitState.first { it }
    return true
}
