/*
 * Checks DigitsState with three start codes at a length of four: a longer one, a shorter one and
 * an empty one.
 */
package verification

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The PIN entry's state: one entry per digit, the start code cut or padded to the PIN length. */
@RunWith(RobolectricTestRunner::class)
class DigitsStateTest {

    @Test
    fun startCodeIsCutOrPaddedToTheLength() {
        assertEquals("1234", DigitsState("123456", 4).code)
        assertEquals(listOf("1", "2", " ", " "), DigitsState("12", 4).digitsState.toList())
        val blank = DigitsState("", 4)
        assertEquals(4, blank.digitsState.size)
        // There are four padding entries but an empty code, so the padding spaces do not show in
        // code.
        assertEquals("", blank.code)
    }
}
