/*
 * Packs many small callbacks into one function type: the opcode fixed at construction picks a
 * branch, and that branch casts captured and the argument to the types it needs. Most branches
 * take a nullable Throwable and either ignore it, close or cancel the captured object, or call a
 * different method on it depending on whether it is null. Opcodes 7 to 23 forward both values to a
 * static a method and return its result. Every other branch returns Unit.
 */
package app.transfer

import ads.AdsManager
import app.billing.TransferStartJob
import app.billing.TransferViewModel
import com.drabenex.xmediator.core.api.Banner
import com.inmobi.media.Ek
import com.inmobi.media.Ha_2
import com.inmobi.media.He
import com.inmobi.media.Kc_2
import com.inmobi.media.N2_2
import com.inmobi.media.Sh
import com.inmobi.media.Tf
import com.inmobi.media.W
import com.inmobi.media.Xa_2
import com.inmobi.media.Y5_2
import com.inmobi.media.Z_2
import com.inmobi.media.bf
import com.inmobi.media.c6
import com.inmobi.media.d6
import com.inmobi.media.e2_2
import com.inmobi.media.i6_2
import com.inmobi.media.qe
import com.inmobi.media.tf
import com.inmobi.media.u4_2
import com.inmobi.media.ub_2
import com.inmobi.media.va
import com.inmobi.media.vb_2
import com.inmobi.media.xi
import com.inmobi.media.z5_2
import com.inmobi.media.z7_2
import com.weldedor.android.xmediator.core.api.XMediatorAds
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject

/**
 * Captured and opcode must match. A captured value of the wrong type for its opcode is only caught
 * when invoke runs, as a ClassCastException.
 */
class DispatchLambda2(
    @JvmField val captured: Any?,
    @JvmField val opcode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (opcode) {
            0 -> {
                // p1 must be a non-null Boolean. False does nothing, and only true builds and
                // hands off the job.
                if (p1 as Boolean) {
                    val `this` = captured as TransferViewModel
                    nc.J_2.D(app.util2.W.A(`this`), null, null, TransferStartJob(`this`, 5.0, null), 3)
                }
                Unit
            }
            1 -> {
                val t = p1 as Throwable?
                if (t !is CancellationException) (captured as Bc.z_2).r0(t)
                Unit
            }
            2 -> {
                // Only a non-null throwable triggers the call with the captured object's b. Null
                // does nothing.
                if ((p1 as Throwable?) != null) app.util2.W.l((captured as Ga.c).b, null)
                Unit
            }
            3 -> {
                val route = p1 as Ga.c
                val strategy = route.j.a(Na.H_2.a, ClickAction(10)) as db.b
                val plugin = captured as Na.G_2
                // The route must already hold a contract under the plugin's key, otherwise the !!
                // throws NullPointerException.
                val contract = route.l_2.b[plugin.key]!!
                @Suppress("UNCHECKED_CAST")
                val call = plugin.b(contract as (Any?) -> Unit)
                plugin.a(route, call)
                (strategy as db.c).f(plugin.key, call)
                Unit
            }
            4 -> {
                val t = p1 as Throwable?
                (captured as Ja.e).close()
                Unit
            }
            5 -> {
                val hintSeen = p1 as Boolean
                val ads = captured as AdsManager
                val previousShowAds = ads.canShowAds
                // canShowAds becomes the inverse of hintSeen, and the banner is only created on a
                // false-to-true change. Example: previous false, hintSeen false, SDK initialised,
                // no banner yet: canShowAds turns true and create runs. A second call sees
                // previous true and skips.
                ads.canShowAds = !hintSeen
                if (!previousShowAds && !hintSeen && ads.sdkInitState.value as Boolean && !ads.bannerCreated) {
                    // The banner is created from bannerPlacementId at phone size.
                    XMediatorAds.getBanner().create(ads.bannerPlacementId, Banner.Size.Phone)
                    // Once set, the check above never creates a second banner.
                    ads.bannerCreated = true
                }
                Unit
            }
            6 -> {
                val t = p1 as Throwable?
                (captured as Wc.D0_2?)?.close()
                Unit
            }
            // Opcodes 17 and 23 call a on a class other than the captured value's type.
            7 -> Ek.a(captured as Ek, p1 as N2_2?)
            8 -> Ha_2.a(captured as Ha_2, p1 as bf?)
            9 -> Kc_2.a(captured as IntArray, p1 as N2_2?)
            10 -> Sh.a(captured as Set<*>, p1 as u4_2?)
            11 -> Xa_2.a(captured as Xa_2, p1 as N2_2?)
            12 -> Y5_2.a(captured as Y5_2, p1 as JSONObject?)
            13 -> Z_2.a(captured as Z_2, p1 as W?)
            14 -> c6.a(captured as c6, p1 as String?)
            15 -> d6.a(captured as d6, p1 as JSONObject?)
            16 -> e2_2.a(captured as e2_2, p1 as i6_2?)
            17 -> qe.a(captured as He, p1 as Short)
            18 -> tf.a(captured as tf, p1 as Throwable?)
            19 -> ub_2.a(captured as vb_2, p1 as W?)
            20 -> va.a(captured as va, p1 as i6_2?)
            21 -> xi.a(captured as xi, p1 as Boolean)
            22 -> z5_2.a(captured as z5_2, p1 as Throwable?)
            23 -> z7_2.a(captured as Tf, p1 as xi?)
            24 -> {
                (captured as com.moloco.sdk.internal.http.b).invoke(p1 as Na.h)
                Unit
            }
            25 -> {
                val t = p1 as Throwable?
                (captured as nc.y0_2).m0()
                Unit
            }
            26 -> {
                val t = p1 as Throwable?
                val log = Na.U_2.a
                val cont = captured as nc.Y0_2
                // On failure, the message, the throwable and the captured object go to Bc.x_2.m.
                // On normal completion, m0 is called directly.
                if (t != null) {
                    log.h("Cancelling request because engine Job failed with error: $t")
                    Bc.x_2.m("Engine failed", t, cont)
                } else {
                    log.h("Cancelling request because engine Job completed")
                    cont.m0()
                }
                Unit
            }
            27 -> {
                (captured as nc.Y_2).dispose()
                Unit
            }
            28 -> {
                val t = p1 as Throwable?
                val cont = (captured as Ua.e).e as nc.Y0_2
                // On failure, nc.x_2 wraps the throwable before Y receives it.
                if (t != null) cont.Y(nc.x_2(t)) else cont.m0()
                Unit
            }
            else -> {
                // Any opcode outside 0 to 28 ends up here. cancel gets a null cause whatever the
                // throwable is.
                val t = p1 as Throwable?
                (captured as nc.W0).cancel(null as CancellationException?)
                Unit
            }
        }
}
