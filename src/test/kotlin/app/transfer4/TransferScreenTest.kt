package app.transfer4

import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.transfer.PermissionConsentUpdater
import app.ui.UiHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import testing.FakeProvider
import testing.Loopback

/**
 * The transfer wizard: it opens on the transfer method, and Wi-Fi goes on to the device search; with
 * the intro it opens on "Before you begin", whose Start button goes on to the permissions; on the
 * phone that receives, it ends on the completion page.
 */
@RunWith(RobolectricTestRunner::class)
class TransferScreenTest {
    private val peers = Loopback(ApplicationProvider.getApplicationContext())

    @After
    fun stop() {
        UiHost.stopAppKoin()
        peers.close()
    }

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

    @Test
    fun backStepsBackThroughTheIntroButDoesNotLeaveIt() {
        val ui = UiHost.show(TransferScreen(withIntro = true))
        ui.click("Start")
        ui.waitUntil("the permission step") { ui.shows("Allow every permission to go on with the transfer.") }
        val back = (ui.activity as ComponentActivity).onBackPressedDispatcher
        back.onBackPressed()
        ui.waitUntil("Before you begin again") { ui.shows("Before you begin") }
        back.onBackPressed()
        ui.idle()
        assertTrue(!ui.activity.isFinishing && ui.shows("Before you begin"))
    }

    @Test
    fun receivingEndMovesOnToTheCompletionPage() {
        FakeProvider.install(MediaStore.AUTHORITY)
        UiHost.startAppKoin()
        // The wizard on the phone connected to, which receives once the PIN is confirmed.
        loadKoinModules(module { single { peers.server } })
        val ui = UiHost.show(TransferScreen())
        peers.pair()
        ui.waitUntil("the progress page") { ui.shows("File transfer") }
        // The photo goes through and is acknowledged before the wizard's next frame.
        peers.sendPhoto().join(5000)
        ui.waitUntil("the completion page") { ui.shows("New phone") }
    }

    @Test
    fun aCancelledPermissionRequestGrantsNoGroup() {
        val granted = List(6) { mutableStateOf(false) }
        PermissionConsentUpdater(granted[0], granted[1], granted[2], granted[3], granted[4], granted[5], 0)(emptyMap<String, Boolean>())
        assertTrue(granted.none { it.value })
    }
}
