package app.ui.modifier

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

// --- Pointer Event Handler ---

/**
 * Suspending pointer input listener that consumes all pointer events during the initial pass.
 */
suspend fun AwaitPointerEventScope.consumePointerEventsSuspend() {
    // Loops for as long as the pointerInput coroutine is active and ends only when that coroutine
    // is cancelled.
    while (true) {
        val event = awaitPointerEvent(pass = PointerEventPass.Initial)
        // Consuming during the Initial pass, which runs parent-first, marks every change before
        // any child sees it, so children ignore taps and drags.
        event.changes.forEach { it.consume() }
    }
}
