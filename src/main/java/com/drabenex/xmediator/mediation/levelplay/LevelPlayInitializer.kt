/*
 * Initializes the LevelPlay SDK once per call and suspends until its init listener reports the
 * outcome as an Either. It first checks IronSourceSdkInitChecker and returns that error unchanged
 * if the check fails. Next it sets the shared LevelPlayToggles flags, applies consent metadata,
 * registers the impression handler and may enable the test suite. All of this happens before
 * LevelPlay.init is called. The app key is remembered in a global field only after a successful
 * init, and segment properties are applied only on that path.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import java.lang.ref.WeakReference

internal object LevelPlayInitializer {

    @JvmField
    var appKey: String? = null

    internal suspend fun initLevelPlay(
        params: LevelPlayInitParams,
        applicationContext: WeakReference<*>,
        context: Context,
    ): Either<AdapterLoadError, Unit> {
        when (val result = IronSourceSdkInitChecker.checkInit(javaClass)) {
            is Either.Error -> return result.error.error()
            is Either.Success -> {
                XMediatorLogger.info(debugCategory) { "Initializing LevelPlay with $params" }

                // The test suite is enabled by the init params or by a flag stored on the device
                LevelPlayToggles.overrideEnabled = params.enableIntegrationTestSuite || context
                    .getSharedPreferences("x3m_levelplay_test_suite_prefs", Context.MODE_PRIVATE)
                    .getBoolean("x3m_integration_test_suite_flag", false)
                // Because the "test" param also sets invalidAdValidationDisabled, test mode turns
                // this toggle off.
                LevelPlayToggles.enabled = !params.invalidAdValidationDisabled

                val consent = params.consent
                LevelPlayConsentUtils.applyConsent()

                // Metadata is written only for consent values that are known; a null leaves the
                // SDK setting untouched.
                consent.doNotSell?.let { doNotSell ->
                    XMediatorLogger.debug(Category.levelPlay) { "do_not_sell: $doNotSell" }
                    LevelPlay.setMetaData(
                        "do_not_sell",
                        if (doNotSell) "true" else "false"
                    )
                }
                consent.isChildDirected?.let { childDirected ->
                    XMediatorLogger.debug(Category.levelPlay) { "is_child_directed: $childDirected" }
                    LevelPlay.setMetaData(
                        "is_child_directed",
                        if (childDirected) "true" else "false"
                    )
                    // The child-directed value is reused here, so "is_deviceid_optout" always
                    // matches "is_child_directed".
                    XMediatorLogger.debug(Category.levelPlay) { "is_deviceid_optout: $childDirected" }
                    LevelPlay.setMetaData(
                        "is_deviceid_optout",
                        if (childDirected) "true" else "false"
                    )
                }

                LevelPlayImpressionDataHandler.register()
                // This toggle was set above from either the init params or the stored device flag,
                // so either source turns on integration validation and test-suite metadata.
                if (LevelPlayToggles.overrideEnabled) {
                    LevelPlay.validateIntegration(context)
                    LevelPlay.setMetaData("is_test_suite", "enable")
                }

                // wrapCallback suspends until SdkInitListener resumes the continuation. The weakly
                // held application context is preferred, and the passed context is used if that
                // reference was cleared or does not hold a Context.
                return wrapCallback { continuation: SafeContinuation<Either<AdapterLoadError, Unit>> ->
                    initializeSdk(
                        context = applicationContext.get() as? Context ?: context,
                        appKey = params.appKey,
                        myAppUserId = params.userId,
                        callback = continuation
                    )
                }.also {
                    // Segment properties are applied only after a successful init; an error result
                    // is returned unchanged.
                    if (it is Either.Success) LevelPlaySegmentSetter.applySegment(params.userCustomProperties)
                }
            }
        }
    }

    private fun initializeSdk(
        context: Context,
        appKey: String,
        myAppUserId: String?,
        callback: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        val request = LevelPlayInitRequest.Builder(appKey)
        // The user id is added to the request only when one was configured.
        myAppUserId?.let { request.withUserId(it) }
        LevelPlay.init(context, request.build(), SdkInitListener(callback, appKey))
    }


    /**
     * Bridges the SDK's init callbacks to the suspended caller. Each callback resumes the shared
     * continuation with either a success or AdapterLoadError.Initialization.
     */
    private class SdkInitListener(
        private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
        private val appKey: String,
    ) : LevelPlayInitListener {

        override fun onInitFailed(error: LevelPlayInitError) {
            XMediatorLogger.error(Category.levelPlay) {
                "LevelPlay initialization failed: $error"
            }
            // The SDK's own error details are only logged; the caller receives the generic
            // Initialization error.
            continuation.resume(AdapterLoadError.Initialization.error())
        }

        override fun onInitSuccess(configuration: LevelPlayConfiguration) {
            // The key is stored before resuming, so code running after a successful init can read
            // it.
            LevelPlayInitializer.appKey = appKey
            XMediatorLogger.info(Category.levelPlay) {
                "LevelPlay initialized with app key $appKey"
            }
            continuation.resume(Unit.success())
        }
    }
}
