/*
 * Checks that the app's own strings and those merged in from AppCompat resolve at test time
 * through the generated R classes.
 */
package com.elbeno.elvizo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build's own job: the app's resources reach Robolectric through the aapt package and the generated R. */
@RunWith(RobolectricTestRunner::class)
class BuildTest {

    @Test
    fun resourcesResolveThroughGeneratedR() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Reads the app name through R, so a missing or stale resource table fails here.
        assertEquals("ElviZo", app.getString(R.string.app_name))
        // a library's resource, merged into the same package
        assertEquals(app.resources.getIdentifier("abc_action_bar_home_description", "string", app.packageName),
            androidx.appcompat.R.string.abc_action_bar_home_description)
    }
}
