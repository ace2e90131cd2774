/*
 * Acts as a fake ad network for test mode, where the supplied params decide whether setup fails or
 * how long it takes. initialize parses them with TestInitParams, then either returns an
 * initialization error or waits and sets an in-memory flag. isInitialized reports that flag. Each
 * create method parses the params with TestLoadParams and, only if that parse succeeds, wraps them
 * in a test adapter for the requested format. The adapter factories do not check the flag, so they
 * can be called before initialize.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestAppOpenAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen.TestFullScreenAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestBannerAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestNativeAdapter
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference

class LoomitTestModeMediation : MediationNetwork {

    /**
     * Becomes true only after a successful initialize and is never set back to false here. A later
     * failing initialize leaves an earlier true in place.
     */
    private var initialized: Boolean = false

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> = TestInitParams
        .createFrom(params)
        .flatMap { params ->
            if (params.initFailed) {
                // The init_failed setting wins over init_time, so a failing setup skips the delay
                // and leaves the flag unchanged.
                AdapterLoadError.Initialization.error()
            } else {
                // delay counts in milliseconds. When init_time is missing, initTime is 0 and the
                // delay returns at once.
                delay(params.initTime)
                // The flag is set only after the delay ends. If the coroutine is cancelled while
                // waiting, the flag stays false.
                initialized = true
                Unit.success()
            }
        }

    /**
     * Ignores params and context and reports only the flag set by initialize.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> =
        initialized.success()

    /**
     * If TestLoadParams returns an error, map passes that error through unchanged and no adapter
     * is built.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun createAppOpenAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,

    ): Either<AdapterLoadError, AppOpenAdapter> = TestLoadParams
        .createFrom(params as? Map<String, String> ?: emptyMap())
        .map { params -> TestAppOpenAdapter(params, application, AdType.APP_OPEN) }

    /**
     * Rewarded and interstitial both use TestFullScreenAdapter and differ only in the AdType they
     * pass.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> = TestLoadParams
        .createFrom(params as? Map<String, String> ?: emptyMap())
        .map { params -> TestFullScreenAdapter(params, application, AdType.REWARDED) }

    @Suppress("UNCHECKED_CAST")
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> = TestLoadParams
        .createFrom(params as? Map<String, String> ?: emptyMap())
        .map { params -> TestFullScreenAdapter(params, application, AdType.INTERSTITIAL) }

    /**
     * Banner passes the requested size to its adapter in place of an AdType.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> = TestLoadParams
        .createFrom(params as? Map<String, String> ?: emptyMap())
        .map { params -> TestBannerAdapter(params, application, size) }

    /**
     * Native passes neither a size nor an AdType.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun createNativeAdapter(
        params: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, NativeAdapter> = TestLoadParams
        .createFrom(params as? Map<String, String> ?: emptyMap())
        .map { params -> TestNativeAdapter(params, application) }
}
