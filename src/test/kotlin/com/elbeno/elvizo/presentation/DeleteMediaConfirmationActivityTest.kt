/*
 * Tests DeleteMediaConfirmationActivity. It turns the image and video ids from its intent into
 * MediaStore delete requests. It then waits for the system prompt's result, and on approval it
 * finishes and turns app-open ads back on.
 */
package com.elbeno.elvizo.presentation

import ads.AdsManager
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.FakeProvider

@RunWith(RobolectricTestRunner::class)
class DeleteMediaConfirmationActivityTest {
    @Test
    fun asksTheSystemToDeleteTheChosenPhotosAndVideosThenLetsAppOpenAdsBack() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The fake MediaStore provider records the URIs the activity asks to delete.
        val media = FakeProvider.install(MediaStore.AUTHORITY)
        // What the send worker does before it opens this screen.
        AdsManager.getInstance().setAppOpenEnabled(false)

        val intent = Intent(context, DeleteMediaConfirmationActivity::class.java)
            .putExtra("images_ids", longArrayOf(4))
            .putExtra("video_ids", longArrayOf(9))
        val activity = Robolectric.buildActivity(DeleteMediaConfirmationActivity::class.java, intent).setup().get()
        // Ids map to their own collections, images first: image 4 becomes the Images item URI
        // ending in /4, and video 9 becomes the Video item URI ending in /9.
        assertEquals(
            listOf(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4),
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 9),
            ),
            media.deleteRequests,
        )

        // The user answers the system prompt.
        val prompt = shadowOf(activity).lastIntentSenderRequest
        // Dispatching RESULT_OK under the prompt's own request code stands in for the user
        // approving the deletion.
        activity.activityResultRegistry.dispatchResult(prompt.requestCode, Activity.RESULT_OK, Intent())
        assertTrue(activity.isFinishing)
        // Only this result path turns app-open ads back on; they were switched off before the
        // screen opened.
        assertEquals(true, AdsManager.getInstance().appOpenEnabledFlow.value)
    }
}
