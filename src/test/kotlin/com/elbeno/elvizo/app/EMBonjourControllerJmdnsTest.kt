package com.elbeno.elvizo.app

import android.content.Context
import android.net.wifi.WifiManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mDNS controller over Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
class EMBonjourControllerJmdnsTest {

    @Test
    fun aFailedMdnsCreationLeavesNoMulticastLockHeld() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val wifi = shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        // Without the Wi-Fi state the connection info cannot be read, so the mDNS is not created.
        wifi.setAccessWifiStatePermission(false)
        EMBonjourControllerJmdns(context)
        assertEquals(0, wifi.activeLockCount)
    }
}
