/*
 * Holds one shared wait helper that fails the test, naming what it waited for, on timeout.
 */
package testing

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Waits up to five seconds for a condition set by background coroutines, running the main
 * looper meanwhile.
 */
fun waitUntil(what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
        // idle() runs only messages already due; it never moves the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
