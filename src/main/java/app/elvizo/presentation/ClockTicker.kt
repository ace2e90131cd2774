package app.elvizo.presentation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ClockTicker(private val state: MutableState<Long>){
    // Waits one second, then publishes the current time, forever.
    suspend fun tick() {
        while (true) {
            // The time is written only after the first one-second wait, so the state keeps its
            // initial value for that first second.
            delay(1000L)
            state.value = System.currentTimeMillis()
        }
    }
}
