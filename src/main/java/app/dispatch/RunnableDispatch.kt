/*
 * Packs many deferred jobs into one Runnable: `selector` picks the job, and `target` and `payload`
 * are its two arguments, cast inside the branch to the types that job expects. A wrong pairing is
 * only detected when `run` executes, as a ClassCastException. Most branches forward both arguments
 * to a static helper. A few do their own work: running a runnable under thread settings,
 * completing a future from a Callable, activating an experiment, buffering an analytics event,
 * finishing a scheduler job, reporting fragments, and writing an ANR from process exit
 * information. The fields never change, so repeated runs repeat the same job.
 */
package app.dispatch

import app.abt.ExperimentException
import app.abt.ExperimentInfo
import app.actions.ActionDispatch
import app.batching.EventBatcher
import app.concurrent.CallChain
import app.events.AnalyticsEvent
import app.experiments.EventUploader
import app.feature.FeatureWrites
import app.fragments.FragmentTracker
import app.fragments.SupportFragmentTracker
import app.inappmessaging.ExperimentHelper
import app.inappmessaging.Logging
import app.logging.LogLevel
import app.logging.LogTarget
import app.logging.Logger
import app.messages.FragmentLogMessages
import app.model.ViewEvent
import app.rum.AnrHandler
import app.rum.DefaultAnrHandler
import app.rum.RumCoordinator
import app.rum.RumLogMessages
import app.sdk.ExtendedSdkCore
import app.tracking.Callbacks

import android.app.ApplicationExitInfo
import android.app.job.JobParameters
import android.graphics.Bitmap
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.WindowInsets

import androidx.fragment.app.Fragment

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiAudio
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Fk
import com.inmobi.media.H1_2
import com.inmobi.media.Kc_2
import com.inmobi.media.Kj
import com.inmobi.media.N2_2
import com.inmobi.media.R5
import com.inmobi.media.Z1_2
import com.inmobi.media.Z2_2
import com.inmobi.media.a2_2
import com.inmobi.media.bk
import com.inmobi.media.cl
import com.inmobi.media.ik
import com.inmobi.media.m1_2
import com.inmobi.media.q3_2
import com.inmobi.media.vh
import com.inmobi.media.wh
import com.inmobi.media.xi
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError

import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.Callable

import kotlin.jvm.functions.Function1

/**
 * Selectors 0 to 28 have their own branches; any other value, negatives included, reaches the
 * final `else` helper.
 */
class RunnableDispatch(
    val selector: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    override fun run() {
        when (selector) {
            0 -> {
                val targetex = target as InterstitialLogMessage
                // Priority and, when it is non-null, the strict-mode policy are applied to the
                // current thread before the payload runs, so the wrapped runnable executes under
                // both. A null policy leaves the thread's existing policy in place.
                Process.setThreadPriority(targetex.threadPriority)
                targetex.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                (payload as Runnable).run()
            }

            1 -> {
                val task = target as Callable<*>
                val deferred = (payload as CallChain).future as CardIcons<Any?>
                // The callable's result or thrown Exception is stored in the future held by the
                // CallChain. Only Exception is caught, so an Error escapes `run` and the future
                // gets neither value nor exception.
                try {
                    deferred.set(task.call())
                } catch (e: Exception) {
                    deferred.setException(e)
                }
            }

            // Selectors 2 to 23 only cast and forward. Each helper expects its own target/payload
            // pairing; for example, selector 6 needs an Int target and a Context payload.
            2 -> InMobiBanner.a(target as InMobiBanner, payload as kotlin.jvm.functions.Function0<kotlin.Unit>)
            3 -> H1_2.a(target as android.content.Context, payload as H1_2)
            4 -> Kc_2.a(target as N2_2, payload as Kc_2)
            5 -> Kj.a(target as bk, payload as Bitmap)
            6 -> R5.a(target as Int, payload as android.content.Context)
            7 -> R5.b(target as WindowInsets, payload as android.content.Context)
            8 -> R5.a(target as LinkedHashMap<*, *>, payload as android.content.Context)
            9 -> a2_2.a(target as a2_2, payload as InMobiAudio)
            10 -> cl.a(target as cl, payload as Fk)
            11 -> cl.a(target as cl, payload as InMobiAdRequestStatus)
            12 -> cl.a(target as cl, payload as String)
            13 -> cl.a(target as cl, payload as Z1_2)
            14 -> cl.a(target as cl, payload as AdMetaInfo)
            15 -> ik.a(target as android.content.Intent, payload as android.content.Context)
            16 -> m1_2.a(target as m1_2, payload as xi)
            17 -> m1_2.a(target as m1_2, payload as Fk)
            18 -> q3_2.a(target as Z2_2, payload as q3_2)
            19 -> wh.a(target as Function1<*, *>, payload as vh)
            20 -> xi.d(target as xi, payload as String)
            // Selector 21 is handled by the private method below, which reads the exit reason from
            // `payload`.
            21 -> rumHandlerJsonObject(target, payload)
            22 -> InMobiSdk.b(target as SdkInitializationListener, payload as String)
            23 -> LevelPlayNativeAd.e(target as LevelPlayNativeAd, payload as IronSourceError)
            24 -> {
                val uploader = payload as EventUploader
                val helper = target as ExperimentHelper
                try {
                    Logging.debug("Updating active experiment: " + uploader.toString())
                    val registry = helper.abtRegistry
                    // The experiment record is built from the uploader's getters; the start time
                    // in milliseconds becomes a Date.
                    val info = ExperimentInfo(
                        uploader.getExperimentId(),
                        uploader.getVariantId(),
                        uploader.getTriggerEventName(),
                        Date(uploader.getStartTimeMillis()),
                        uploader.getTriggerTimeoutMillis(),
                        uploader.getTimeToLiveMillis()
                    )
                    // Availability and validation come before activation. An ExperimentException
                    // from any of these steps is logged and swallowed; other exceptions propagate
                    // out of `run`.
                    registry.checkAvailable()
                    // Validation runs on the full map, trigger event included, while activation
                    // below uses a copy without it.
                    ExperimentInfo.validate(info.toMap())
                    val list = ArrayList<ExperimentInfo>()
                    val map = info.toMap()
                    // Removing the trigger event before rebuilding means the activated experiment
                    // carries no trigger event.
                    map.remove("triggerEvent")
                    list.add(ExperimentInfo.fromMap(map))
                    registry.activate(list)
                } catch (e: ExperimentException) {
                    Log.e(
                        "FIAM.Headless",
                        "Unable to set experiment as active with ABT, missing analytics?\n" + e.message
                    )
                }
            }
            25 -> {
                val batcher = target as EventBatcher
                val event = payload as AnalyticsEvent
                // Adds are serialized on the buffer's monitor so concurrent runs cannot
                // interleave. The flush is posted after the lock is released, and each event posts
                // another delayed flush.
                synchronized(batcher.buffer) {
                    batcher.buffer.add(event, batcher.settings)
                }
                batcher.handler.postDelayed(batcher.flushTask, EventBatcher.FLUSH_DELAY_MS)
            }
            // False tells the job scheduler not to reschedule the finished job.
            26 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            27 -> {
                val tracker = target as SupportFragmentTracker
                val fragment = payload as Fragment
                val filter = tracker.filter
                val core = tracker.sdkCore
                // Without an SDK core, errors go to the fallback logger.
                val logger: Logger = if (core != null) core.getLogger() else Logger.fallback
                // Only fragments the filter accepts are reported. Exceptions from resolving the
                // key or delivering it are logged to maintainer and telemetry targets and not
                // rethrown.
                if (filter.accept(fragment)) {
                    try {
                        val key = tracker.resolveKey(fragment)
                        Callbacks.deliver(tracker.handler, key)
                    } catch (e: Exception) {
                        logger.logToTargets(
                            LogLevel.ERROR,
                            listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                            FragmentLogMessages.trackingFailed,
                            e
                        )
                    }
                }
            }
            28 -> {
                // Does the same work as selector 27 but for platform fragments, and it delivers
                // the fragment itself rather than a resolved key.
                val tracker = target as FragmentTracker
                val fragment = payload as android.app.Fragment
                val filter = tracker.filter
                val core = tracker.sdkCore
                val logger: Logger = if (core != null) core.getLogger() else Logger.fallback
                if (filter.accept(fragment)) {
                    try {
                        Callbacks.deliver(tracker.handler, fragment)
                    } catch (e: Exception) {
                        logger.logToTargets(
                            LogLevel.ERROR,
                            listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                            FragmentLogMessages.trackingFailed,
                            e
                        )
                    }
                }
            }
            else -> com.mbridge.msdk.config.component.pipeline.a_2.c(
                target as com.mbridge.msdk.config.component.pipeline.a_2,
                payload as com.mbridge.msdk.config.component.base.b
            )
        }
    }

    // Writes an ANR for the last stored view event when the process exit came after that event.
    private fun rumHandlerJsonObject(target: Any?, payload: Any?) {
        val reasonInfo = payload as ApplicationExitInfo
        val onErrorHandlerVariable = target as RumCoordinator
        val gstCore = onErrorHandlerVariable.sdkCore

        // The core must be an ExtendedSdkCore, or the cast throws.
        val lastJsonObject = (gstCore as ExtendedSdkCore).getLastViewEventJson()

        val logTarget = LogTarget.USER
        if (lastJsonObject != null) {
            val handler = onErrorHandlerVariable.anrHandler.value as AnrHandler
            val obj = onErrorHandlerVariable.rumWriter
            val handlerVar = handler as DefaultAnrHandler
            // A deserialized value that is not a ViewEvent becomes null through `as?`, so nothing
            // is written.
            val deserialize: Any? = handlerVar.eventDeserializer.deserialize(lastJsonObject)
            val event = deserialize as? ViewEvent
            // Only an exit after the event qualifies. Example: exit at 5000 ms with event date
            // 4000 writes an ANR; equal timestamps write nothing.
            if (event != null && reasonInfo.timestamp > event.date) {
                val rumBase = handlerVar.sdkCore
                val rum = rumBase.getFeature("rum")
                // If the rum feature is missing, a warning is logged and no ANR is written.
                if (rum == null) {
                    rumBase.getLogger().log(LogLevel.WARN, logTarget, RumLogMessages.featureMissing)
                } else {
                    FeatureWrites.write(rum, ActionDispatch(event, handlerVar, reasonInfo, obj, 1))
                }
            }
        } else {
            // If no stored view event exists, only an info message is logged.
            gstCore.getLogger().log(LogLevel.INFO, logTarget, RumLogMessages.noLastViewEvent)
        }
    }
}
