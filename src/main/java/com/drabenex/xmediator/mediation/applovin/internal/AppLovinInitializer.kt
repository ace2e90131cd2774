/*
 * Sets up the shared AppLovin SDK instance once per process and keeps that state in a singleton.
 * initialize writes settings to the SDK right away and returns the SDK's current initialized
 * state. initializeSafely first checks the new params against the params recorded earlier, then
 * runs initializeSdk under a mutex. initializeSdk builds the configuration, fetching the test
 * device id on the IO dispatcher in test mode, and suspends until the SDK's completion callback
 * sets initialized. validateChildDirected and applyConsent are separate helpers that read a loose
 * parameter map.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.weldedor.android.xmediator.core.api.ConsentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal object AppLovinInitializer {

    /**
     * Becomes true only inside the SDK completion callback, so it means "initialized by this
     * object". It controls the b2b setting and the warning about initialization done elsewhere.
     */
    private var initialized = false
    /**
     * Only initializeSafely writes this, so checkReInitialization has nothing to compare against
     * until that has run once.
     */
    var currentParams: AppLovinInitParams? = null
        private set
    /**
     * Makes concurrent initializeSafely callers run initializeSdk one at a time.
     */
    private val initMutex = Mutex()
    var logTag: Category = LogTags.APPLOVIN_TAG
        private set

    fun initialize(
        context: Context,
        params: AppLovinInitParams,
    ): Either<AdapterLoadError, Boolean> {
        // The check runs before any SDK setting is changed, so a rejected call leaves the SDK
        // untouched.
        checkReInitialization(params)?.let { return error(it) }
        logTag = params.categoryLogging
        val sdk = AppLovinSdk.getInstance(context)

        if (params.enableBlackScreenFixes) {
            sdk.settings.setExtraParameter("enable_black_screen_fixes", "true")
        }

        // This is applied only until the first completed initialization; after that, new values of
        // disableB2BAdUnitsString are ignored.
        if (!initialized) params.disableB2BAdUnitsString?.let {
            XMediatorLogger.debug(logTag) {
                "Adding ad extra param disable_b2b_ad_unit_ids to $it"
            }
            sdk.settings.setExtraParameter("disable_b2b_ad_unit_ids", it)
        }

        params.extraParams.takeIf { it.isNotEmpty() }?.let {
            XMediatorLogger.debug(logTag) {
                "Adding extraParams $it"
            }

            it.forEach { (key, value) ->
                sdk.settings.setExtraParameter(key, value)
            }
        }

        // Test mode turns the creative debugger on even when creativeDebugger is false.
        sdk.settings.setCreativeDebuggerEnabled(params.isTest || params.creativeDebugger)
        sdk.settings.setVerboseLogging(params.isVerbose)
        sdk.settings.isMuted = params.muteAds
        sdk.settings.setShouldFailAdDisplayIfDontKeepActivitiesIsEnabled(false)
        params.userId?.let {
            sdk.settings.setUserIdentifier(it)
        }

        // With this flag set, the result is the local initialized flag rather than the SDK's
        // state, and both warnings below are skipped.
        if (params.userSdkInitializedFlagDisabled) return success(initialized)
        if (sdk.sdkKey != null && sdk.sdkKey != params.sdkKey) {
            XMediatorLogger.warning(logTag) {
                "AppLovin ${params.mediationName} trying to re-initialize with a different SDK Key"
            }
        }

        // The SDK reports it is initialized but this object's callback never ran, so another
        // caller initialized it.
        if (!initialized && sdk.isInitialized) {
            XMediatorLogger.warning(logTag) { "AppLovin already initialized outside XMediator" }
        }

        return success(sdk.isInitialized)
    }

    /**
     * Returns null to proceed, or ReInitialization. With currentParams key "A" and a new key "B",
     * it rejects, and a different mediation name also rejects. With no recorded params, or with
     * the bypass flag set, it proceeds.
     */
    private fun checkReInitialization(params: AppLovinInitParams) = when {
        params.enableByPassInitValidation -> null
        currentParams?.takeIf { it.sdkKey != params.sdkKey } != null -> AdapterLoadError.ReInitialization
        currentParams?.takeIf { it.mediationName != params.mediationName } != null -> AdapterLoadError.ReInitialization
        else -> null
    }

    @Suppress("MagicNumber")
    fun validateChildDirected(params: Map<String, Any?>): Either<AdapterLoadError, Unit> {
        // Boolean true and the string "true" in any case both count as child-directed. A missing
        // key, null or any other value gives success.
        val isChildDirected = params["com_weldedor_xmediator_is_child_directed"]?.toString()?.toBoolean()
        return if (isChildDirected == true) error(
            AdapterLoadError.RequestFailed(
                100200,
                "coppa_not_supported",
                "Is child directed set to true but not supported by the network"
            )
        )
        else success(Unit)
    }

    fun applyConsent(context: Context, category: Category, params: Map<String, Any?>) {
        // The log line grows only as far as the data allows. A missing or non-numeric vendor id
        // logs the bare prefix, and a null consent value sets nothing.
        val sdkLogFunction = StringBuilder("Setting setHasUserConsent of vendorId:")
        (params["ac_vendor_id"] as? String)
            ?.toIntOrNull()
            ?.let { vendorId ->
                sdkLogFunction.append(" $vendorId")
                ConsentUtils.hasAcConsent(vendorId)?.let { hasAcConsent ->
                    sdkLogFunction.append(" with value: $hasAcConsent")
                    AppLovinPrivacySettings.setHasUserConsent(hasAcConsent, context)
                }
            }

        XMediatorLogger.debug(category) {
            sdkLogFunction.toString()
        }

        (params["com_drabenex_xmediator_do_not_sell"] as? Boolean)?.let { isDoNotSell ->
            XMediatorLogger.debug(category) { "Setting setDoNotSell with value: $isDoNotSell" }
            AppLovinPrivacySettings.setDoNotSell(isDoNotSell, context)
        }
    }

    private suspend fun buildConfiguration(
        context: Context,
        params: AppLovinInitParams
    ): AppLovinSdkInitializationConfiguration {
        val builder = AppLovinSdkInitializationConfiguration.builder(params.sdkKey, context)
            .setMediationProvider(params.mediationName)
            .setTestDeviceAdvertisingIds(fetchTestDeviceIds(context, params.isTest))

        params.versionName?.let { builder.setPluginVersion(it) }

        params.initializationAdUnits?.let {
            XMediatorLogger.debug(params.categoryLogging) {
                "Adding initializationAdUnits $it"
            }
            builder.setAdUnitIds(it.toList())
        }

        return builder.build()
    }

    // In test mode the device's own advertising id is registered as a test device.
    private suspend fun fetchTestDeviceIds(context: Context, isTest: Boolean): List<String> {
        if (!isTest) return emptyList()

        // The advertising id lookup blocks, so it runs on IO. A null id is dropped, so test mode
        // can still give an empty list.
        return listOfNotNull(withContext(Dispatchers.IO) {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        })
    }

    private suspend fun initializeSdk(
        context: Context,
        params: AppLovinInitParams,
    ): Either<AdapterLoadError, Boolean> {
        XMediatorLogger.debug(params.categoryLogging) { "IS_INITIALIZING -> Requesting AppLovin initialize" }

        val configuration = buildConfiguration(context, params)
        val sdk = AppLovinSdk.getInstance(context)
        return wrapCallback { callback ->
            sdk.initialize(configuration) {
                // Set inside the callback, so the flag flips only after the SDK signals
                // completion. The result is the SDK's state at that moment.
                initialized = true
                XMediatorLogger.debug(params.categoryLogging) { "AppLovin initialized: ${sdk.isInitialized}" }
                callback.resume(success(sdk.isInitialized))
            }
        }
    }

    suspend fun initializeSafely(
        context: Context,
        params: AppLovinInitParams,
    ): Either<AdapterLoadError, Boolean> {
        checkReInitialization(params)?.let {
            return error(it)
        }
        // This is recorded before the lock is taken; with the bypass flag set, each later caller
        // overwrites it.
        currentParams = params

        initMutex.withLock(null) {
            return initializeSdk(context, params)
        }
    }

}
