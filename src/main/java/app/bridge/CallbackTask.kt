/*
 * Runs one of several calls on a single stored target, chosen by an integer kind, so one Runnable
 * class can stand in for many callbacks. Most kinds make one call, either on the target or passing
 * it to a static method. Kind 27 clears a location holder's pending value after calling t() on its
 * task if that task is still live, and every kind not matched in the when posts a new Command to
 * the target's executor queue.
 */
package app.bridge

import com.google.android.material.carousel.CarouselLayoutManager
import com.vungle.ads.internal.w2_2

import events.Listener

import exec.Command
import exec.ExecutorHolder
import exec.Executor2
import exec.LocationHolder
import exec.Sink

import io.appmetrica.analytics.impl.A0_2
import io.appmetrica.analytics.impl.Ob_2
import io.appmetrica.analytics.impl.q2_2
import io.appmetrica.analytics.impl.v1_2
import io.bidmachine.ads.networks.mraid.MraidBannerAd
import io.bidmachine.ads.networks.mraid.MraidFullScreenAd
import io.bidmachine.ads.networks.vast.VastFullScreenAd
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.source.preload.DefaultPreloadManager
import io.bidmachine.nativead.view.VideoPlayerActivity
import io.bidmachine.util.network.NetworkRequest

import state.TaskState

import work.Worker

import yads.vi
import yads.w62
import yads.wb0
import yads.y62
import yads.yb3
import yads.yh0

/**
 * target must have the type that run casts it to for this kind, or run throws ClassCastException.
 */
class CallbackTask(
    val target: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as vi).b()
            1 -> w62.a(target as y62)
            2 -> (target as wb0).d()
            3 -> yb3.a(target as yb3)
            4 -> yh0.b(target as kotlin.jvm.internal.S_2)
            5 -> (target as A0_2).o()
            6 -> Ob_2.a(target as Ob_2)
            7 -> (target as io.appmetrica.analytics.impl.e).a()
            8 -> q2_2.a(target as q2_2)
            9 -> (target as v1_2).d()
            // Here the target itself must be an array, not an object wrapping one.
            10 -> v1_2.a(target as Array<Any>)
            11 -> MraidBannerAd.b(target as MraidBannerAd)
            12 -> MraidFullScreenAd.b(target as MraidFullScreenAd)
            13 -> DefaultAnalyticsCollector.s(target as DefaultAnalyticsCollector)
            14 -> DefaultPreloadManager.g(target as DefaultPreloadManager)
            15 -> VideoPlayerActivity.d(target as VideoPlayerActivity)
            16 -> NetworkRequest.a(target as NetworkRequest)
            17 -> (target as Worker).process()
            18 -> w2_2.a(target as w2_2)
            19 -> com.vungle.ads.internal.load.g.h(target as com.vungle.ads.internal.load.g)
            20 -> com.vungle.ads.internal.omsdk.c.a(target as com.vungle.ads.internal.omsdk.c)
            21 -> (target as CarouselLayoutManager).requestLayout()
            22 -> VastFullScreenAd.a(target as VastFullScreenAd)
            23 -> com.vungle.ads.internal.session.b.b(target as com.vungle.ads.internal.session.b)
            24 -> Listener.dispatch(target as Listener)
            // The constant true is always passed alongside the target.
            25 -> com.vungle.ads.internal.ui.z_2.a(true, target as com.vungle.ads.internal.ui.z_2)
            26 -> com.vungle.ads.internal.ui.view.g.a(target as com.vungle.ads.internal.ui.view.g)

            27 -> {
                val locationHolder: LocationHolder = target as LocationHolder
                val locationTask: com.google.android.gms.location.t? = locationHolder.locationTask
                if (locationTask != null) {
                    val taskState = locationTask.c as TaskState
                    // t() is only called on a task that has neither finished nor been cancelled; a
                    // missing task skips the check entirely.
                    if (!(taskState.done || taskState.cancelled)) {
                        locationTask.t()
                    }
                }
                // pending is cleared whether or not a task existed or was acted on, so the holder
                // is reset after every run of this kind.
                locationHolder.pending = null
            }

            28 -> (target as Sink).flush()
            else -> {
                val executorHolder: ExecutorHolder = target as ExecutorHolder
                val executor2: Executor2 = executorHolder.executor
                // The executor is handed a fresh Command tagged with 8 on its own queue instead of
                // doing the work inline, so the work runs later on that queue.
                executor2.queue.post(Command(executor2, 8))
            }
        }
    }
}
