package com.elbeno.elvizo.presentation.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ShareReceiverTest {
    @Test
    fun recordsTheAppChosenInTheShareSheet() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.sendBroadcast(
            Intent(context, ShareReceiver::class.java)
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.whatsapp", "com.whatsapp.Main"))
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("El usuario eligió: com.whatsapp"), ShadowLog.getLogsForTag("ShareAnalytics").map { it.msg })
    }
}
