/*
 * Packs one stored target and a numeric kind into a no-argument function, so one class can stand
 * in for thirty different deferred calls. Each call to invoke picks a branch by kind, casts target
 * to the type that branch needs and returns that branch's result. Kinds 0 to 28 have their own
 * branch, and every other value, negative ones included, falls to the last. Both fields are fixed
 * at construction, so a given instance runs the same branch on every call.
 */
package app.transfer

import android.app.Service
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.test.android.f
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import app.billing.TransferViewModel
import app.util2.AppUtils
import com.chartboost.sdk.impl.td_2
import com.inmobi.media.Rd
import com.inmobi.media.Vc_2
import com.inmobi.media.d6
import com.inmobi.media.ob_2
import com.inmobi.media.q3_2
import com.inmobi.media.sd_2
import com.inmobi.media.va
import com.inmobi.media.vn
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.descriptors.SerialDescriptor
import org.koin.android.scope.a

/**
 * A [Function0] whose behaviour is selected by [kind]; each branch works on [target].
 */
class DelegatingInvoker(val target: Any?, val kind: Int) : Function0<Any?> {

    /**
     * Every branch casts target first, so a target whose type does not match the kind throws
     * ClassCastException before any work is done.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as TransferViewModel).refresh()
                // Yields Unit so this branch still returns a value through the Any? result.
                Unit
            }
            // Returns the negation of AppUtils.isScopeCancelled for the scope, as a Boolean.
            1 -> !AppUtils.isScopeCancelled(target as CoroutineScope)
            2 -> {
                // Reads exactly 17 bytes; null when the stream ends early or fails.
                val stream = target as InputStream
                val buffer = ByteArray(17)
                var offset = 0
                while (offset < 17) {
                    // An IOException is mapped to -1, so a failing stream and an ended stream both
                    // take the same null exit below.
                    val read = try {
                        stream.read(buffer, offset, 17 - offset)
                    } catch (e: IOException) {
                        -1
                    }
                    if (read == -1) {
                        return null
                    }
                    // Partial reads add up; for example, reads of 10 and then 7 bytes fill the
                    // buffer in two passes, the second asking for 17 - 10 = 7 bytes.
                    offset += read
                }
                // Decoding uses UTF-8, and malformed byte sequences become replacement characters
                // rather than failing.
                String(buffer, Charsets.UTF_8)
            }
            // Returns target itself, only checked to be of that type.
            3 -> target as nc.C_2
            4 -> (target as Service).a()
            5 -> com.inmobi.media.B0_2.b(target as com.inmobi.media.B0_2)
            6 -> com.inmobi.media.D2_2.a(target as com.inmobi.media.D2_2)
            7 -> com.inmobi.media.M0_2.a(target as com.inmobi.media.M0_2)
            8 -> Rd.a(target as Rd)
            9 -> Vc_2.a(target as Vc_2)
            10 -> d6.a(target as d6)
            11 -> com.inmobi.media.e2_2.e(target as com.inmobi.media.e2_2)
            12 -> ob_2.a(target as ob_2)
            13 -> q3_2.b(target as com.inmobi.media.Z2_2)
            14 -> sd_2.a(target as sd_2)
            15 -> va.d(target as va)
            16 -> vn.a(target as vn)
            17 -> F2.b(target as O8.c, 1)
            18 -> {
                val serializer = target as Oc.e
                // Builds a descriptor under the serial name kotlinx.serialization.Polymorphic with
                // no element descriptors, then pairs it with the serializer's KClass through Qc.b.
                val descriptor: Qc.p = Wd.q.m(
                    "kotlinx.serialization.Polymorphic",
                    Qc.c.a,
                    arrayOf<SerialDescriptor>(),
                    O8.s(serializer, 2),
                )
                val context: KClass<*> = serializer.a
                Qc.b(descriptor, context)
            }
            19 -> {
                val descriptor = target as Qc.p
                Sc.y0_2.g(descriptor, descriptor.k)
            }
            20 -> (target as td_2).b()
            21 -> TextAnnotatedStringNode.d(target as TextAnnotatedStringNode)
            22 -> TextStringSimpleNode.a(target as TextStringSimpleNode)
            23 -> SnapshotStateObserver.a(target as SnapshotStateObserver)
            24 -> f(target as kotlin.jvm.internal.M_2)
            25 -> RoomDatabase.b(target as Callable<*>)
            26 -> SharedSQLiteStatement.a(target as SharedSQLiteStatement)
            27 -> AndroidSQLiteDriverConnectionPool.a(target as AndroidSQLiteDriverConnectionPool)
            28 -> SavedStateRegistryController.create(target as SavedStateRegistryOwner)
            else -> FrameworkSQLiteOpenHelper.a(target as FrameworkSQLiteOpenHelper)
        }
    }
}
