/*
 * Tests that ForceUpdateManager blocks only when three things hold: the installed version is below
 * the remote minimum, the force update date has been reached, and the store offers an update. It
 * also checks that the blocking dialog cannot be cancelled. Each check installs a remote config
 * through IntegrationSDK and fixes the installed version at "2.4" in the shadow package manager.
 * It then runs a manager that does not wait for config and idles the main looper so the check has
 * finished before isBlocking is read. ForceUpdateChecker's version comparison and date rule, and
 * the dialog's update button, are tested directly.
 */
package com.talnevia.elysiumsdk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elbeno.elvizo.R
import com.google.gson.Gson
import com.talnevia.elysiumsdk.apis.IntegrationConfigResponse
import com.talnevia.elysiumsdk.forceupdate.ForceUpdateChecker
import com.talnevia.elysiumsdk.forceupdate.ForceUpdateDialog
import com.talnevia.elysiumsdk.forceupdate.ForceUpdateManager
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A version below the Talnevia minimum, once its date has come and the store offers an update, is blocked. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateManagerTest {

    /**
     * The remote config is process-wide, so it is cleared after every test.
     */
    @After
    fun clear() = IntegrationSDK.setTalneviaApiInfo(null)

    /**
     * Builds the remote config JSON. The force_update_date field is left out entirely when date is
     * null, and store_page is always null.
     */
    private fun remote(minimum: String, date: String?) = IntegrationSDK.setTalneviaApiInfo(
        Gson().fromJson(
            """{"bundle_id":"com.elbeno.elvizo","os":"android","minimum_app_version":"$minimum",""" +
                (date?.let { """"force_update_date":"$it",""" } ?: "") + """"store_page":null}""",
            IntegrationConfigResponse::class.java,
        )
    )

    /**
     * configTimeoutMs = 0 stops the manager from waiting for config, and storeHasUpdate fixes the
     * store's answer. The check runs on Dispatchers.Main, which the looper idle drains.
     */
    private fun check(activity: Activity, storeOffersUpdate: Boolean): ForceUpdateManager {
        val manager = ForceUpdateManager(configTimeoutMs = 0, storeHasUpdate = { storeOffersUpdate })
        manager.check(activity, CoroutineScope(Dispatchers.Main))
        shadowOf(Looper.getMainLooper()).idle()
        return manager
    }

    @Test
    fun oldVersionIsBlockedOnlyWhenDueAndOffered() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
            .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }
        val installed = installedVersion(activity)

        // A minimum of "2.4.1" is above the installed "2.4", but the force date is far ahead, so
        // nothing blocks yet.
        remote(minimum = "$installed.1", date = "2999-01-01")
        assertFalse("not due yet", check(activity, storeOffersUpdate = true).isBlocking())
        remote(minimum = installed, date = null)
        assertFalse("installed version is the minimum", check(activity, storeOffersUpdate = true).isBlocking())
        remote(minimum = "$installed.1", date = "2020-01-01")
        // The version is old and the date is past, but the store reports no update, so the app is
        // not blocked.
        assertFalse("the store has nothing newer", check(activity, storeOffersUpdate = false).isBlocking())

        // All three conditions now hold, so the app blocks and shows a dialog that cannot be
        // cancelled, with the force update title.
        assertTrue(check(activity, storeOffersUpdate = true).isBlocking())
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.talnevia_force_update_title), dialog.findViewById<TextView>(R.id.talnevia_force_update_title)?.text)
        assertFalse(shadowOf(dialog).isCancelable)
    }

    private fun installedVersion(activity: Activity): String {
        // Sets versionName in the shadow package info so the installed version is "2.4" whatever
        // the test build declares.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).versionName = "2.4"
        return "2.4"
    }

    @Test
    fun versionsCompareNumberByNumber() {
        // Versions compare part by part as numbers, so 10 beats 9, "2.0" equals "2", and
        // "2.3.1-beta" sorts below "2.4".
        assertTrue(ForceUpdateChecker.compareVersions("1.10", "1.9") > 0)
        assertEquals(0, ForceUpdateChecker.compareVersions("2.0", "2"))
        assertTrue(ForceUpdateChecker.compareVersions("2.3.1-beta", "2.4") < 0)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2025-03-01")!!
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().also(::installedVersion)
        // With the given day equal to the force date, minimum 2.4.1 over installed 2.4 is
        // required. A force date one day after the given day is not due yet.
        assertTrue(ForceUpdateChecker.isForcedUpdateRequired(activity, "2.4.1", "2025-03-01", day))
        assertFalse(ForceUpdateChecker.isForcedUpdateRequired(activity, "2.4.1", "2025-03-02", day))
    }

    @Test
    fun updateOpensTheConfiguredStorePage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
            .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }
        // Clicking the update button starts an activity whose data is the given store page.
        ForceUpdateDialog.show(activity, "https://store.example/elvizo")
            .findViewById<View>(R.id.talnevia_force_update_button)!!.performClick()
        assertEquals("https://store.example/elvizo", shadowOf(activity).nextStartedActivity.dataString)
    }
}
