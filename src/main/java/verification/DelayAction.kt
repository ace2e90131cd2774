/*
 * Suspends the calling coroutine for one second without blocking threads.
 */
package verification

import kotlinx.coroutines.delay

suspend fun delayAction() {
    delay(1000L)
}
