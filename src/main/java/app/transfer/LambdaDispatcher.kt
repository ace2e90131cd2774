/*
 * Implements one Function1 whose behaviour is fixed by the integer passed at construction, so a
 * single class serves as many unrelated callbacks. Each branch casts its argument to the type that
 * branch expects, then returns Unit, a constant, a string or the result of a delegated call. An
 * argument of the wrong type for the chosen kind throws ClassCastException.
 */
package app.transfer

import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import app.net.client.NetClient
import app.net.config.PluginConfig
import app.net.interceptor.PipelineInterceptor
import app.net.request.RequestPipeline
import app.net.response.ResponsePipeline
import app.net.transform.ResponseInterceptor
import app.paywall.PremiumState
import app.results.ResultEntry
import app.results.ResultHolder

import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.E3_2
import com.inmobi.media.F1_2
import com.inmobi.media.Fi
import com.inmobi.media.N2_2
import com.inmobi.media.ai
import com.inmobi.media.ch
import com.inmobi.media.fg
import com.inmobi.media.gf
import com.inmobi.media.l6_2
import com.inmobi.media.mh
import com.inmobi.media.nh
import com.inmobi.media.vk
import com.inmobi.media.xi
import com.inmobi.media.z7_2

import java.lang.ref.WeakReference
import java.net.HttpURLConnection

import javax.net.ssl.HttpsURLConnection

import org.json.JSONObject
import org.koin.androidx.fragment.koin.KoinApplicationExtKt
import org.koin.core.module.Module

// Runs one of several small one-argument function bodies, chosen by [kind].
class LambdaDispatcher(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Any kind outside 0 to 28, negatives included, falls to the else branch, which acts like
     * kinds 0 and 8: it requires a Boolean and returns Unit.
     */
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as Boolean
            Unit
        }
        1 -> {
            // On resume, asks the current premium manager, if one is set, to refresh its profile;
            // the empty onPauseOrDispose block's result is what this branch returns, and it does
            // nothing on pause.
            val scope = p1 as LifecycleResumePauseEffectScope
            val manager = PremiumState.activeManager
            manager?.refreshProfile()
            scope.onPauseOrDispose { }
        }
        2 -> {
            // Kinds 2 and 3 answer false for every Runnable; a null argument throws because the
            // cast is non-null.
            p1 as Runnable
            false
        }
        3 -> {
            p1 as Runnable
            false
        }
        4 -> {
            p1 as NetClient
            // Registers one interceptor at the request Render phase and two at the response Parse
            // phase, with the client-bound response interceptor registered before the second
            // pipeline interceptor.
            p1.requestPipeline.intercept(RequestPipeline.Render, PipelineInterceptor(3, 2, null))
            p1.responsePipeline.intercept(ResponsePipeline.Parse, ResponseInterceptor(p1, null))
            p1.responsePipeline.intercept(ResponsePipeline.Parse, PipelineInterceptor(3, 3, null))
            Unit
        }
        5 -> {
            // Only asserts the argument is non-null; null throws NullPointerException.
            p1!!
            Unit
        }
        6 -> {
            p1 as PluginConfig
            Unit
        }
        // Builds the String for a Unicode code point, so a supplementary point such as 0x1F600
        // yields a two-char surrogate pair; an invalid code point makes Character.toChars throw
        // IllegalArgumentException.
        7 -> String(Character.toChars(p1 as Int))
        8 -> {
            p1 as Boolean
            Unit
        }
        9 -> {
            p1 as HttpsURLConnection
            Unit
        }
        10 -> {
            p1 as HttpURLConnection
            Unit
        }
        11 -> {
            p1 as ResultHolder
            // Marks the holder as finished without error: the error and cancel flags are cleared
            // and complete is set true.
            p1.hasError = false
            p1.isCancelled = false
            p1.isComplete = true
            Unit
        }
        12 -> {
            p1 as ResultEntry
            Unit
        }
        // Kinds 13 to 28 return whatever the delegated call returns; the nullable casts (kinds 14,
        // 16, 22, 23, 27, 28) let null through, while the others throw on null.
        13 -> KoinApplicationExtKt.a(p1 as Module)
        14 -> com.inmobi.media.E3_2.a(p1 as N2_2?)
        15 -> F1_2.a(p1 as AppSetIdInfo)
        16 -> com.inmobi.media.ai.a(p1 as N2_2?)
        17 -> com.inmobi.media.ch.a(p1 as String)
        18 -> com.inmobi.media.ch.b(p1 as String)
        19 -> com.inmobi.media.fg.a(p1 as WeakReference<*>)
        20 -> com.inmobi.media.gf.a(p1 as Map.Entry<*, *>)
        21 -> com.inmobi.media.l6_2.a(p1 as Int)
        22 -> com.inmobi.media.mh.a(p1 as nh?)
        23 -> com.inmobi.media.vk.a(p1 as N2_2?)
        24 -> com.inmobi.media.xi.a(p1 as Fi)
        25 -> com.inmobi.media.xi.b(p1 as Fi)
        26 -> com.inmobi.media.xi.c(p1 as Fi)
        27 -> com.inmobi.media.xi.a(p1 as JSONObject?)
        28 -> com.inmobi.media.z7_2.a(p1 as xi?)
        else -> {
            p1 as Boolean
            Unit
        }
    }
}
