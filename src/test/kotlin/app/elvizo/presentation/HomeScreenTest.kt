/*
 * Clicks each entry of the home screen hosted by UiHost and checks the screen class the navigator
 * puts on top, popping and idling back to home between clicks. Start transfer comes last because
 * its wizard is never popped.
 */
package app.elvizo.presentation

import app.transfer4.TransferScreen
import app.ui.UiHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home: the card starts the transfer wizard; the bar leads to configuration and settings; history below. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @After
    fun stop() = UiHost.stopAppKoin()

    @Test
    fun homeCardStartsTheTransferAndTheBarOpensConfigurationSettingsAndHistory() {
        val ui = UiHost.show(HomeScreen())
        assertTrue(ui.texts().toString(), ui.shows("Switch phones") && ui.shows("Start transfer"))

        ui.click("Configuration")
        assertTrue(ui.top.toString(), ui.top is ConfigurationScreen)
        // Without the idle after the pop, home would not be composed again and the next click
        // would find no "Settings".
        ui.navigator.pop(); ui.idle()

        ui.click("Settings")
        assertTrue(ui.top.toString(), ui.top is SettingsScreen)
        ui.navigator.pop(); ui.idle()

        ui.click("Transfer history")
        assertTrue(ui.top.toString(), ui.top is HistoryScreen)
        ui.navigator.pop(); ui.idle()

        ui.click("Start transfer")
        assertTrue(ui.top.toString(), ui.top is TransferScreen)
    }
}
