/*
 * One object, built from a timestamp and a mode, serves as several single-method callbacks. As the
 * consent-form load listener it stores the loaded form in ConsentPrompt.state and asks
 * ConsentPrompt to show it; the other callbacks hand timestampMs to static helpers, with mode
 * choosing which helper runs.
 */
package ads

import android.database.Cursor
import android.util.Log
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import java.util.Deque

class ConsentFormCallback(
    val timestampMs: Long,
    val mode: Int
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener, Y2.n<Any?, Any?>, SimpleBasePlayer.PositionSupplier, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, com.google.android.exoplayer2.SimpleBasePlayer.PositionSupplier, io.bidmachine.media3.common.SimpleBasePlayer.PositionSupplier, io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {

    /**
     * A cursor starts before its first row, so moveToNext lands on the first row; its column 0
     * value goes with timestampMs to U2.g.
     */
    override fun apply_2(p0: Any?): Any? {
        val cursor = p0 as Cursor
        cursor.moveToNext()
        val l = cursor.getLong(0)
        return U2.g(l, timestampMs)
    }

    /**
     * Modes 2 and 4 pick their own helper; any other value goes to the last one.
     */
    override fun get(): Long {
        when (mode) {
            2 -> return SimpleBasePlayer.PositionSupplier.c(timestampMs)
            4 -> return com.google.android.exoplayer2.SimpleBasePlayer.PositionSupplier.e(timestampMs)
            else -> return io.bidmachine.media3.common.SimpleBasePlayer.PositionSupplier.f(timestampMs)
        }
    }

    /**
     * The form is stored before showPendingForm runs, so that call finds LoadedConsentForm and
     * shows it to a waiting request.
     */
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        Log.d("ConsentPrompt", "Formulario listo ms=" + (System.currentTimeMillis() - timestampMs))
        ConsentPrompt.state = LoadedConsentForm(form)
        ConsentPrompt.showPendingForm()
    }

    /**
     * Only mode 3 uses the first helper; every other mode uses the second.
     */
    override fun shouldEvictSample(deque: Deque<*>?): Boolean {
        when (mode) {
            3 -> return SlidingWeightedAverageBandwidthStatistic.b(timestampMs, deque)
            else -> return io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.b(timestampMs, deque)
        }
    }
}
