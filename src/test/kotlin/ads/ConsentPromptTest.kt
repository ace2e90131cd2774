/*
 * Robolectric test of the ConsentPrompt object: a waiting request is finished once the consent
 * info request completes, and the object's state blocks a repeat.
 */
package ads

import android.app.Activity
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's consent prompt over the User Messaging Platform, from the splash's request. */
@RunWith(RobolectricTestRunner::class)
class ConsentPromptTest {

    @After
    fun tearDown() {
        // ConsentPrompt keeps its state and pending request globally, so both are reset for later
        // tests.
        ConsentPrompt.state = InitialState
        ConsentPrompt.currentRequest = null
    }

    @Test
    fun aUserOutsideTheGdprHasNothingToShowAndTheWaitingRequestFinishes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var done = 0
        // The request is registered before asking, so finishing the consent flow runs its
        // callback.
        ConsentPrompt.currentRequest = ConsentPromptRequest(activity) { done++ }
        ConsentPrompt.requestConsentInfo(activity)
        // Idling the main looper runs the callbacks posted by the consent request.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConsentFinished.DONE, ConsentPrompt.state)
        assertEquals(1, done)
        // A second request is not made once the first has run.
        ConsentPrompt.requestConsentInfo(activity)
        assertEquals(ConsentFinished.DONE, ConsentPrompt.state)
    }
}
