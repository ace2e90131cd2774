package app.transfer4

import app.ui.UiHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The transfer wizard: it opens on the transfer method, and Wi-Fi goes on to the device search; with
 * the intro it opens on "Before you begin", whose Start button goes on to the permissions.
 */
@RunWith(RobolectricTestRunner::class)
class TransferScreenTest {
    @After
    fun stop() = UiHost.stopAppKoin()

    @Test
    fun wifiMethodGoesOnToTheDeviceSearch() {
        val ui = UiHost.show(TransferScreen())
        assertTrue(ui.texts().toString(), ui.shows("How do you want to move your data?"))
        ui.click("Wi-Fi")
        ui.waitUntil("the device search") { ui.shows("Looking for nearby devices") }
    }

    @Test
    fun startOnBeforeYouBeginGoesOnToThePermissions() {
        val ui = UiHost.show(TransferScreen(withIntro = true))
        assertTrue(ui.texts().toString(), ui.shows("Before you begin"))
        ui.click("Start")
        ui.waitUntil("the permission step") { ui.shows("Allow every permission to go on with the transfer.") }
        assertTrue(ui.texts().toString(), !ui.shows("Before you begin"))
    }
}
