package app.elvizo.presentation

import androidx.compose.runtime.MutableState
import com.bumptech.glide.d_2

class ClockTicker(private val state: MutableState<Long>){
    // Waits one second, then publishes the current time, forever.
    suspend fun tick() {
        while (true) {
            // The time is written only after the first one-second wait, so the state keeps its
            // initial value for that first second.
            d_2.m(1000L)
            state.value = System.currentTimeMillis()
        }
    }
}
