package verification

import com.bumptech.glide.d_2

suspend fun delayAction() {
    // Suspends for 1000 milliseconds, one second, before returning.
    d_2.m(1000L)
}
