/*
 * Robolectric screen tests on the app's Koin graph: each test starts Koin, shows a screen through
 * UiHost and waits for text, and Koin is stopped after each test.
 */
package app.elvizo.presentation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.transfer.data.TransferCapacityStore
import app.ui.UiHost
import com.elbeno.elvizo.data.database.dao.TransferCapacityDao
import com.elbeno.elvizo.data.database.dao.TransferDao
import com.elbeno.elvizo.data.database.entity.TransferEntity
import com.selnodex.SelnodexStandIn
import com.talnevia.billing.SelnodexPurchaseManager
import com.talnevia.billing.SelnodexSdkKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Manage plan, history and rewards over the purchase manager, the transfer history and the capacity store. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @After
    fun stop() = UiHost.stopAppKoin()

    @Test
    fun managePlanWithoutAPlanOffersPremium() {
        // SelnodexStandIn keeps state across tests, so it is reset before the graph starts.
        SelnodexStandIn.reset()
        UiHost.startAppKoin()
        // The SDK key as an earlier launch stored it from the Talnevia config.
        val app = ApplicationProvider.getApplicationContext<Application>()
        SelnodexSdkKeyStore.save(app, "test-key")
        GlobalContext.get().get<SelnodexPurchaseManager>().initSdk(app)
        val ui = UiHost.show(ManagePlanScreen())
        // The plan text loads asynchronously, so the test polls for it before clicking.
        ui.waitUntil("the plan") { ui.shows("You have no plan yet.") }
        ui.click("Get Premium")
        // On failure, the message names the screen actually on top.
        assertTrue(ui.top.toString(), ui.top is PaywallScreen)
    }

    @Test
    fun historyListsSavedTransfersAndRewardsShowTheEarnedSpace() {
        UiHost.startAppKoin()
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<TransferDao>().insertTransaction(TransferEntity(0, "Pixel 8", 2_000_000, 1_700_000_000_000, 1_000_000, 1_000_000, 0, 0, 0.0))
            // A reward of 5.0 is what the rewards screen then shows as +5.0 GB.
            TransferCapacityStore(koin.get<TransferCapacityDao>()).addAdReward(5.0)
        }

        // Each screen is shown on its own host and waited on through that host.
        val history = UiHost.show(HistoryScreen())
        history.waitUntil("the saved transfer") { history.shows("Pixel 8") }

        val rewards = UiHost.show(RewardsScreen())
        rewards.waitUntil("the reward") { rewards.shows("+5.0 GB") }
    }
}
