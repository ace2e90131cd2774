/*
 * Tests how AppLaunchSourceTracker.resolve labels a launch intent as push, organic launcher, deep
 * link or unknown. A push open recorded with markOpenedFromPush wins over the intent exactly once
 * and is also handed to pushOpenListener. After that the intent alone decides, and push extras are
 * read for the provider, notification id and data.
 */
package com.talnevia.elysiumsdk

import android.content.Intent
import android.net.Uri
import com.talnevia.elysiumsdk.launch.AppLaunchSource
import com.talnevia.elysiumsdk.launch.AppLaunchSourceResult
import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Where a launch came from: a push open recorded by the push SDK, push extras, a link, or the launcher. */
@RunWith(RobolectricTestRunner::class)
class AppLaunchSourceTrackerTest {

    @Test
    fun recordedPushWinsOnceThenTheIntentDecides() {
        val heard = mutableListOf<AppLaunchSourceResult>()
        // pushOpenListener is shared across the process, so it is set to null again at the end.
        AppLaunchSourceTracker.pushOpenListener = { heard += it }
        AppLaunchSourceTracker.markOpenedFromPush("onesignal", "n-1", mapOf("campaign" to "spring"))
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

        val push = AppLaunchSourceTracker.resolve(launcher)
        assertEquals(AppLaunchSourceResult(AppLaunchSource.PUSH, "onesignal", "n-1", mapOf("campaign" to "spring")), push)
        assertEquals(listOf(push), heard)

        // The recorded push was used up by the first resolve, so the same launcher intent now
        // counts as ORGANIC.
        assertEquals(AppLaunchSource.ORGANIC, AppLaunchSourceTracker.resolve(launcher).source)
        assertEquals(AppLaunchSource.DEEPLINK, AppLaunchSourceTracker.resolve(Intent(Intent.ACTION_VIEW, Uri.parse("elvizo://premium"))).source)
        // A google.message_id extra marks an "fcm" push. Its value becomes the notification id and
        // the extras become the data.
        val fcm = AppLaunchSourceTracker.resolve(Intent(launcher).putExtra("google.message_id", "m-9"))
        assertEquals(AppLaunchSourceResult(AppLaunchSource.PUSH, "fcm", "m-9", mapOf("google.message_id" to "m-9")), fcm)
        // For the onesignalData JSON extra, the notification id is read from its "i" field.
        val oneSignal = AppLaunchSourceTracker.resolve(Intent(launcher).putExtra("onesignalData", """{"i":"os-3","a":{}}"""))
        assertEquals("os-3", oneSignal.notificationId)
        // An action that is neither launcher nor view resolves to UNKNOWN.
        assertEquals(AppLaunchSource.UNKNOWN, AppLaunchSourceTracker.resolve(Intent("custom")).source)
        AppLaunchSourceTracker.pushOpenListener = null
    }
}
