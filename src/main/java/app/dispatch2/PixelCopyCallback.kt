/*
 * Adapts a PixelCopy finished listener to one of three handlers. Each branch casts the two stored
 * values to that handler's parameter types and passes them on with the PixelCopy result code.
 * Every kind other than 0 and 1 goes to j.a with a function and the target Bitmap.
 */
package app.dispatch2

import android.graphics.Bitmap
import android.view.PixelCopy
import androidx.compose.ui.test.android.WindowCapture_androidKt
import com.inmobi.media.Hg
import com.vungle.ads.internal.util.j
import java.util.concurrent.CountDownLatch

/** Forwards a PixelCopy result to the handler selected by [kind]. */
class PixelCopyCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(result: Int) {
        when (kind) {
            0 -> Hg.a(
                first as kotlin.jvm.internal.M_2,
                second as Hg,
                result,
            )
            1 -> WindowCapture_androidKt.e(
                first as kotlin.jvm.internal.P_2,
                second as CountDownLatch,
                result,
            )
            else -> j.a(
                first as Function1<*, *>,
                second as Bitmap,
                result,
            )
        }
    }
}
