/*
 * Packs many unrelated deferred actions into one Runnable: caseIndex picks a branch, and that
 * branch casts target and argument to the types it expects before acting on them. The caller
 * builds the object with a case number and two untyped values and hands it to whatever runs it, so
 * no work and no type check happens until run executes. A caseIndex that does not match the real
 * types shows up as a cast failure at that point. Cases 6, 8, 9, 20, 26 and 27 carry their own
 * logic, most of the others forward to a static helper, and any unmatched index falls to the
 * event-handler branch.
 */
package io.bidmachine.rendering.ad.view

import android.content.Context
import android.net.Uri

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation

import bidtoken.TokenResult

import collector.ElementCollector

import com.google.firebase.perf.metrics.AppStartTrace
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.internal.j1_2
import com.vungle.ads.internal.load.g
import com.vungle.ads.internal.network.w_2
import com.vungle.ads.internal.persistence.FilePreferences
import com.vungle.ads.internal.util.p
import com.vungle.ads.internal.z2
import com.ysocorp.ysonetwork.http.YNHttpClient

import components.LazySetProvider
import components.OptionalProvider

import continuations.ResumableContinuation

import corelog.LogLevel
import corelog.LogTarget

import dispatchers.HandlerDispatcher

import eventqueue.EventProcessor
import eventqueue.QueuedEvent

import events.Event
import events.EventHandler

import inject.Provider

import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.bidmachine.rendering.internal.adform.video.VideoAdForm
import io.bidmachine.rendering.internal.animation.AnimationController
import io.bidmachine.rendering.internal.view.BrokenCreativeHandler
import io.bidmachine.rendering.model.BrokenCreativeEvent
import io.bidmachine.rendering.model.PrivacySheetParams
import io.bidmachine.util.Executable
import io.bidmachine.util.UiUtils

import java.util.concurrent.TimeUnit

import logging.LoggerDefaults

import ntpclock.KronosClock
import ntpclock.LocalClock
import ntpclock.PreferencesSyncResponseCache

import ntpconfig.NtpDefaults

import ntpsync.DatagramFactory
import ntpsync.DnsResolver
import ntpsync.SntpClient
import ntpsync.SntpResponseCache
import ntpsync.SntpService

import perfcache.PerfPreferences

import perfmetrics.Metric
import perfmetrics.MetricBuilder
import perfmetrics.ProcessState

import sdkconfig.SdkConfiguration

import sdkcore.CoreFeature
import sdkcore.CoreMessages
import sdkcore.SdkCore
import sdkcore.SdkFeature

import timesync.KronosTimeProvider
import timesync.LoggingSyncListener
import timesync.NtpServer

/**
 * target and argument are typed Any? so a single class can carry any pair; nothing ties caseIndex
 * to them at construction.
 */
class TaskRunnable(val caseIndex: Int, val target: Any?, val argument: Any?) : Runnable {

        /**
         * Generic casts such as OptionalProvider<Any?> or HashMap<String, Any?> are unchecked
         * because type arguments are erased, so a wrong element type fails later at use, not at
         * the cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun run() {
            // Indexes 0 through 27 have explicit branches; any other value, including a negative
            // one, reaches else.
            when (caseIndex) {
                0 -> AdView.notifyOpenPrivacySheet(target as AdView, argument as PrivacySheetParams)
                1 -> VideoAdForm.handleString(target as VideoAdForm, argument as String)
                2 -> VideoAdForm.UriCallback.handleUri(target as VideoAdForm, argument as Uri)
                3 -> AnimationController.runCallback(target as AnimationController, argument as Runnable)
                4 -> BrokenCreativeHandler.reportBrokenCreative(target as BrokenCreativeHandler, argument as BrokenCreativeEvent)
                // argument is forwarded uncast, so its type is left to UiUtils.execute and the
                // Executable.
                5 -> UiUtils.execute(target as Executable, argument)
                6 -> {
                    val perfPreferences = target as PerfPreferences
                    // The Context is nullable here. With a null context the preferences stay null,
                    // and a later run with a real context can still fill them.
                    val context = argument as Context?
                    if (perfPreferences.sharedPreferences == null && context != null) {
                        // Mode 0 is Context.MODE_PRIVATE. The null check above means the first
                        // non-null context wins and later runs never replace the instance.
                        perfPreferences.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                    }
                }
                7 -> YNHttpClient.a(target as YNHttpClient, argument as String)
                8 -> {
                    val coreFeature = target as CoreFeature
                    var appContext = argument as Context
                    // Device-protected storage lets these preferences be read before the user
                    // unlocks the device; when that context is null, the app context is kept.
                    val deviceProtectedContext = appContext.createDeviceProtectedStorageContext()
                    if (deviceProtectedContext != null) {
                        appContext = deviceProtectedContext
                    }
                    // Hosts are listed in a fixed order, NTP_0 through NTP_3, and passed to the
                    // service in that order.
                    val ntpHosts = listOf(NtpServer.NTP_0, NtpServer.NTP_1, NtpServer.NTP_2, NtpServer.NTP_3)
                        .map { it.host }
                    val unit = TimeUnit.MINUTES
                    // 30 minutes becomes 1,800,000 ms for cache expiry, and the 5 minutes below
                    // becomes 300,000 ms for the minimum wait.
                    val cacheExpirationMs = unit.toMillis(30L)
                    val minWaitTimeMs = unit.toMillis(5L)
                    val syncListener = LoggingSyncListener(coreFeature.internalLogger)
                    val timeoutMs = NtpDefaults.timeoutMs
                    val maxResponseTimeMs = NtpDefaults.maxResponseTimeMs
                    val localClock = LocalClock()
                    val sharedPreferences = appContext.getSharedPreferences("com.lyft.kronos.shared_preferences", 0)
                    val syncResponseCache = PreferencesSyncResponseCache(sharedPreferences)
                    val sntpClient = SntpClient(localClock, DnsResolver(), DatagramFactory())
                    val responseCache = SntpResponseCache(syncResponseCache, localClock)
                    // The arguments are positional and the last four are all millisecond values,
                    // so swapping two of them compiles silently but changes sync timing.
                    val ntpService = SntpService(
                        sntpClient,
                        localClock,
                        responseCache,
                        syncListener,
                        ntpHosts,
                        timeoutMs,
                        minWaitTimeMs,
                        cacheExpirationMs,
                        maxResponseTimeMs
                    )
                    val kronosClock = KronosClock(ntpService, localClock)
                    // Only IllegalStateException is caught. It is logged, and setup continues, so
                    // the time provider and clock below are installed even if background sync
                    // could not start.
                    try {
                        (kronosClock.ntpService as SntpService).syncInBackground()
                    } catch (e: IllegalStateException) {
                        LoggerDefaults.log(
                            coreFeature.internalLogger,
                            LogLevel.ERROR,
                            LogTarget.MAINTAINER,
                            CoreMessages.kronosSyncError,
                            e,
                            48
                        )
                    }
                    // Both fields are set only after sync was requested, so code reading them
                    // before this point sees their earlier values.
                    coreFeature.timeProvider = KronosTimeProvider(kronosClock)
                    coreFeature.kronosClock = kronosClock
                }
                9 -> {
                    val sdkCore = target as SdkCore
                    val configuration = argument as SdkConfiguration
                    // When no feature is registered under "rum", the branch does nothing and
                    // reports no error.
                    val feature = sdkCore.getFeature("rum")
                    if (feature != null) {
                        // Two keys, use_local_encryption and use_persistence_strategy_factory, are
                        // always sent as false whatever the configuration says; use_proxy is true
                        // exactly when a proxy is configured.
                        val coreConfiguration = configuration.core
                        (feature as SdkFeature).sendEvent(
                            mapOf(
                                "type" to "telemetry_configuration",
                                "track_errors" to configuration.trackErrors,
                                "batch_size" to coreConfiguration.batchSize.size,
                                "batch_upload_frequency" to coreConfiguration.uploadFrequency.frequency,
                                "use_proxy" to (coreConfiguration.proxy != null),
                                "use_local_encryption" to false,
                                "batch_processing_level" to coreConfiguration.batchProcessingLevel.level,
                                "use_persistence_strategy_factory" to false
                            )
                        )
                    }
                }
                10 -> Store.a(target as Int?, argument as String)
                11 -> {
                    val appStartTrace = target as AppStartTrace
                    // The builder's output is cast to Metric, so a builder producing another type
                    // fails here.
                    val metric = (argument as MetricBuilder).build() as Metric
                    appStartTrace.c.c(metric, ProcessState.FOREGROUND_BACKGROUND)
                }
                12 -> z2.a(target as BidTokenCallback, argument as TokenResult)
                13 -> io.appmetrica.analytics.billing.impl.j.a(
                    target as io.appmetrica.analytics.billing.impl.j,
                    argument as ProductInfo
                )
                // Resumes the continuation with Unit through resumeUndispatched on the given
                // dispatcher, so it continues on the current thread instead of being posted to
                // that dispatcher.
                14 -> (target as ResumableContinuation<Unit>).resumeUndispatched(argument as HandlerDispatcher, Unit)
                15 -> com.vungle.ads.internal.load.c.a(target as g, argument as com.vungle.ads.internal.model.b)
                16 -> com.vungle.ads.internal.load.i.a(target as com.vungle.ads.internal.load.j, argument as Throwable)
                17 -> io.appmetrica.analytics.idsync.impl.n.a(
                    target as io.appmetrica.analytics.idsync.impl.n,
                    argument as RequestConfig
                )
                18 -> FragmentStrictMode.b(target as FragmentStrictMode.Policy, argument as Violation)
                19 -> FragmentStrictMode.a(target as String, argument as Violation)
                20 -> {
                    val processor = target as EventProcessor
                    val event = argument as QueuedEvent
                    // The queued event is unpacked so the processor receives its key and value as
                    // separate arguments.
                    processor.process(event.key, event.value)
                }
                21 -> FilePreferences.a(target as FilePreferences, argument as HashMap<String, Any?>)
                22 -> com.vungle.ads.internal.platform.c.a(target as com.vungle.ads.internal.platform.c, argument as w_2)
                // argument is passed uncast, so the collector's handler must accept whatever
                // element type was queued.
                23 -> (target as ElementCollector).handler.onElement(argument)
                24 -> com.vungle.ads.internal.session.b.a(target as com.vungle.ads.internal.session.b, argument as String)
                25 -> p.a(target as String, argument as j1_2)
                26 -> {
                    val optionalProvider = target as OptionalProvider<Any?>
                    val provider = argument as Provider<Any?>
                    // delegate may be set only once. Once a provider is stored, any later run for
                    // the same OptionalProvider throws instead of replacing it.
                    if (optionalProvider.delegate !== OptionalProvider.NOT_PROVIDED) {
                        throw IllegalStateException("provide() can be called only once.")
                    }
                    // Swap the pending handler out under the lock, then notify it outside
                    val handler = synchronized(optionalProvider) {
                        // The handler is cleared at the same moment the delegate is stored, so no
                        // other caller synchronized on this provider can pick up the same pending
                        // handler.
                        val pendingHandler = optionalProvider.handler
                        optionalProvider.handler = null
                        optionalProvider.delegate = provider
                        pendingHandler
                    }
                    // The handler runs after the monitor is released, so its code does not execute
                    // while other threads are blocked on the provider.
                    handler.handle(provider)
                }
                27 -> {
                    val setProvider = target as LazySetProvider<Any?>
                    val provider = argument as Provider<Any?>
                    synchronized(setProvider) {
                        // A null values set means the set has not been built yet, so the provider
                        // is queued in pendingProviders. Otherwise get() is called right away,
                        // still holding the lock, and its result is added.
                        if (setProvider.values == null) {
                            setProvider.pendingProviders.add(provider)
                        } else {
                            setProvider.values.add(provider.get())
                        }
                    }
                }
                else -> ((target as Map.Entry<*, *>).key as EventHandler).handle(argument as Event)
            }
        }
    }
