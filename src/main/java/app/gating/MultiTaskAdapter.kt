/*
 * Gathers unrelated callbacks in one class; mode picks the branches in accept, b, create, d and
 * toString, and the other methods ignore it. a_6 and g convert between a nanosecond Long and a
 * string of at most eight digits plus a unit letter. create and b form a pair: mode 11 builds a
 * scheduled executor that b shuts down as one.
 */
package app.gating

import G3.W
import G3.X_2
import a5.l
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import ib.n
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import xa.t0
import ya.C_2
import ya.D_2
import ya.I1_2
import ya.i0_2
import ya.s2
import ya.w2_2

class MultiTaskAdapter(val mode: Int) : W, ReviewGatingAnalytics, vb.c, vb.b, T0.c, C_2, D_2, s2, t0, w2_2 {

    /**
     * Ignores its argument; mode 3 matches no special branch, so every mode-based method takes its
     * default path.
     */
    constructor(l1: D.l) : this(3)

    private fun ignore(o: Any?) {}


    /**
     * Picks the finest unit whose count stays below 100,000,000. For example, 150,000,000 ns is
     * not below 1e8 but is below 1e11, so it becomes 150000u. Minutes cut off at 6e18 ns, which is
     * 1e8 minutes, and anything larger is given in hours.
     */
    override fun a_6(o: Any?): String {val l1: Long = (o as Long)
        val unit: TimeUnit = TimeUnit.NANOSECONDS
            if (l1 < 0) {
                throw IllegalArgumentException("Timeout too small")
            } else if (l1 < 100000000L) {
                return l1.toString() + "n"
            } else if (l1 < 100000000000L) {
                return unit.toMicros(l1).toString() + "u"
            } else if (l1 < 100000000000000L) {
                return unit.toMillis(l1).toString() + "m"
            } else if (l1 < 100000000000000000L) {
                return unit.toSeconds(l1).toString() + "S"
            } else if (l1 < 6000000000000000000L) {
                return unit.toMinutes(l1).toString() + "M"
            } else {
                return unit.toHours(l1).toString() + "H"
            }
    }

    /**
     * Mode 4 drops the value; other modes cast it to Throwable and pass tb.e of it to a4.W.I.
     */
    override fun accept(o: Any?) {
        when (mode) {
            4 -> {}
            else -> {val e1: Throwable = (o as Throwable)
                a4.W.I(tb.e(e1))
            }
        }
    }

    /**
     * Needs exactly two elements, a String then an l; other sizes throw, and wrong element types
     * fail the casts.
     */
    override fun apply_2(o: Any?): Any? {
        val os = o as Array<*>
        if (os.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got " + os.size)
        }
        val o1 = os[0]
        val o2 = os[1]
        val s = o1 as String
        val l1 = o2 as l
        return U4.d_2(s, l1)
    }

    /**
     * Mode 11 expects the scheduled executor that create builds in that mode; other modes expect
     * an ExecutorService.
     */
    override fun b(o: Any?) {
        when (mode) {
            11 -> (o as ScheduledExecutorService).shutdown()
            else -> (o as Executor as ExecutorService).shutdown()
        }
    }

    /**
     * Adds to the paddings fields rather than setting them, so values build up across calls. Under
     * RTL the right inset goes to start (a) and the left inset to end (c), following
     * setPaddingRelative's start, top, end, bottom order.
     */
    override fun c(view: View, compat: WindowInsetsCompat, paddings: X_2): WindowInsetsCompat {
        paddings.d += compat.getSystemWindowInsetBottom()
        var rtl: Boolean = (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL)
        var startWithIme = compat.getSystemWindowInsetLeft()
        var endWithIme = compat.getSystemWindowInsetRight()
        paddings.a += (if (rtl) endWithIme else startWithIme)
        paddings.c += (if (rtl) startWithIme else endWithIme)
        ViewCompat.setPaddingRelative(view, paddings.a, paddings.b, paddings.c,
                paddings.d)
        return compat
    }

    override fun create(): Any? {
        when (mode) {
            7 -> {
                return y0.D_2()
            }
            11 -> {
                val l1: ScheduledExecutorService = Executors.newScheduledThreadPool(1,
                        i0_2.e("grpc-timer-%d"))
                // Turn on setRemoveOnCancelPolicy where the runtime offers it
                try {
                    // A missing method is skipped; unchecked exceptions are rethrown unchanged and
                    // checked ones are wrapped.
                    l1.javaClass.getMethod("setRemoveOnCancelPolicy",
                            *arrayOf<Class<*>>(java.lang.Boolean.TYPE))
                            .invoke(
                                    l1,
                                    java.lang.Boolean.TRUE)
                } catch (ignored: NoSuchMethodException) {
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }

                // The wrapper exposes only executor methods, so callers cannot reconfigure the
                // pool.
                val l2: ScheduledExecutorService = Executors.unconfigurableScheduledExecutorService(
                        l1)
                return l2
            }
        }
        return Executors.newCachedThreadPool(i0_2.e("grpc-okhttp-%d"))
    }

    /**
     * Mode 8 ignores target and returns one unsigned byte, 0 to 255. Mode 9 returns offset +
     * length, the index just after the range given to source.B. Other modes return 0.
     */
    @Throws(IOException::class)
    override fun d(source: I1_2, length: Int, target: Any?, offset: Int): Int {
        return when (mode) {
            8 -> {
                target as Void?
                source.readUnsignedByte()
            }
            9 -> {
                source.B(target as ByteArray, offset, length)
                offset + length
            }
            else -> {
                source.O(target as OutputStream, length)
                0
            }
        }
    }

    /**
     * Has millisecond resolution, so the last six digits are always zero.
     */
    override fun f(): Long = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())

    /**
     * Reverses a_6: the last character picks the unit and the rest is parsed as a Long, so 150000u
     * gives 150,000,000 ns; an unknown unit letter throws.
     */
    override fun g(s: String): Any {
        n.o("empty timeout", s.length > 0)
        n.o("bad timeout format", s.length <= 9)
        val l1: Long = s.substring(0, s.length - 1).toLong()
        return when (s[s.length - 1]) {
            'n'  -> l1
            'u' -> TimeUnit.MICROSECONDS.toNanos(l1)
            'm' -> TimeUnit.MILLISECONDS.toNanos(l1)
            'S' -> TimeUnit.SECONDS.toNanos(l1)
            'M' -> TimeUnit.MINUTES.toNanos(l1)
            'H' -> TimeUnit.HOURS.toNanos(l1)
            else -> throw IllegalArgumentException("Invalid timeout unit: " + s[s.length - 1])
        }
    }

    override fun toString(): String {
        when (mode) {
            4 -> {
                return "EmptyConsumer"
            }
        }
        return super.toString()
    }

    /**
     * Forwards only the event's name, with a null first argument.
     */
    override fun track(event: ReviewGatingEvent) {
        IntegrationSDK.logToAmplitude(null, event.name)
    }

}
