/*
 * Hosts SettingsScreen through UiHost and checks where each row leads. The backup row is judged by
 * the intent its activity starts, and every other row by the screen class the navigator puts on
 * top, popping back between rows.
 */
package app.elvizo.presentation

import app.ui.UiHost
import com.elbeno.elvizo.app.EasyMigrateActivity
import com.elbeno.elvizo.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings: backing up messages hands over to the copy-my-data flow; the rows open the plan, history, rewards and status. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @After
    fun stop() = UiHost.stopAppKoin()

    @Test
    fun backupMessagesOpensTheCopyMyDataFlow() {
        val ui = UiHost.show(SettingsScreen(), MainActivity::class.java)
        ui.click("Back up your messages")
        // nextStartedActivity takes the intent the click recorded, and its component names the
        // activity started; a missing component gives null and fails the comparison.
        assertEquals(EasyMigrateActivity::class.java.name, shadowOf(ui.activity).nextStartedActivity.component?.className)
    }

    @Test
    fun rowsOpenPlanHistoryRewardsAndTransferStatus() {
        val ui = UiHost.show(SettingsScreen())
        // Each pair is a row label and the screen class it must open; screen.isInstance tests the
        // top screen against that class.
        for ((row, screen) in listOf(
            "Manage plan" to ManagePlanScreen::class, "Transfer history" to HistoryScreen::class,
            "Rewards" to RewardsScreen::class, "Transfer status" to TransferStatusScreen::class,
        )) {
            ui.click(row)
            assertTrue("$row opened ${ui.top}", screen.isInstance(ui.top))
            ui.navigator.pop(); ui.idle()
        }
    }
}
