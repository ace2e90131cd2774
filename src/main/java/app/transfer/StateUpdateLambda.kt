/*
 * Provides a Function1 whose branch, chosen at construction, writes a captured payload into a
 * captured Compose state holder or handles a key event; payload and holder are cast per branch, so
 * they must match the kind.
 */
package app.transfer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent

import app.discovery.DiscoveredEndpoint
import app.media.MediaItem2

// Runs one of several small state-updating callbacks, chosen by [kind].
class StateUpdateLambda(
    private val kind: Int,
    private val payload: Any?,
    private val stateHolder: Any?,
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as Boolean
            (stateHolder as MutableState<DiscoveredEndpoint?>).value = payload as (DiscoveredEndpoint?)
            Unit
        }
        1 -> {
            p1 as Boolean
            // Toggles the media id in the selected set: true adds it, false removes it, and adding
            // a present id or removing an absent one leaves the set unchanged.
            val mediaId = (payload as MediaItem2).id
            (stateHolder as MutableState<Set<Long>>).value = if (p1) {
                (stateHolder as MutableState<Set<Long>>).value + mediaId
            } else {
                (stateHolder as MutableState<Set<Long>>).value - mediaId
            }
            Unit
        }
        else -> {
            // (Key event handler.)
            val event = (p1 as KeyEvent).nativeKeyEvent
            // Consumes key code 67 only while the payload text is empty, running the holder
            // callback and returning true; other keys or non-empty text return false.
            if (event.keyCode == 67 && (payload as String).isEmpty()) {
                (stateHolder as Function0<Unit>).invoke()
                true
            } else {
                false
            }
        }
    }
}
