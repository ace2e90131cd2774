/*
 * Turns one mediation network into ad adapters and runs that network's initialization at most once
 * at a time. Each path copies the caller's map and adds the current consent flags, the adapter
 * toggles and, when the toggle allows it, the user's custom properties, then passes the result to
 * the network. initialize makes concurrent callers share one initJob, which initMutex guards, and
 * keeps its outcome in initResult so that later callers can see a failure. The create methods only
 * work when network is also a MediationNetwork.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference

internal class AdapterCreator(
    val network: InitializableNetwork,
    private val contextProvider: LazyDependencies,
    internal val configStore: SessionCallbacks? = null,
    private val consentSource: ConsentParser,
    internal val sessionState: TimeSource,
    private val userPropertiesHolder: UserPropertiesHolder,
) {

    /**
     * Makes the check of initJob and the launch of a new one a single step, so callers that arrive
     * together wait on one job instead of each starting their own.
     */
    private val initMutex = Mutex()
    /**
     * Runs in its own CoroutineScope, not the caller's, so cancelling a waiting caller stops only
     * its join and not the network's initialization.
     */
    private lateinit var initJob: Job
    /**
     * Written only by the job inside initialize and read only after that job has been joined.
     */
    internal lateinit var initResult: Either<AdapterLoadError, Unit>

    suspend fun initialize(
        partner: InitPartner,
        initContext: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Builds the params here and again inside the job, so the job sends the consent and user
        // data that hold when it starts. If the check itself returns an error, that error is
        // returned and nothing is launched.
        val isInitialized = when (val result = network.isInitialized(buildAdapterParams(partner), initContext)) {
            is Either.Error -> return result.error.error()
            is Either.Success -> result.value as Boolean
        }
        if (isInitialized) {
            return Unit.success()
        }
        // A failed initialization is reported again instead of being retried.
        if (::initResult.isInitialized && initResult is Either.Error) {
            return initResult
        }
        initMutex.withLock {
            // A new job starts only if none exists or the last one has finished. After a
            // successful run, the network reporting itself uninitialized again leads to a new
            // initialization.
            if (!::initJob.isInitialized || !initJob.isActive) {
                initJob = CoroutineScope(contextProvider.ioLazy.value).launch {
                    initResult = network.initialize(buildAdapterParams(partner), initContext, WeakReference<Activity?>(activityProvider.get()))
                }
            }
        }
        // Callers that did not launch the job wait here as well, and all of them then read the
        // same initResult.
        initJob.join()
        return initResult
    }

    /**
     * Returns Any? so that it can give back either the UnsupportedType error value or whatever the
     * network's factory returns, which leaves the caller to tell the two apart.
     */
    suspend fun createBanner(size: Banner.Size, params: Map<String, Any>, initContext: Application, activityProvider: WeakReference<Activity>): Any? {
        val networkInstance = network as? MediationNetwork
        if (networkInstance == null) {
            return AdapterLoadError.UnsupportedType.error()
        }
        val bannerSize = BannerSize.from(size)
        val consentConfiguration = consentSource.load()
        val userProperties = userPropertiesHolder.userProperties
        val adapterParams = params.toMutableMap()
        // Each consent flag is written only when it is known, so a null flag leaves its key out
        // rather than setting it to false. For example, hasUserConsent=true, doNotSell=null and a
        // set economic area give two keys and no do-not-sell key. Because these writes come after
        // the copy, they replace any caller value under the same key.
        consentConfiguration.consentInformation.hasUserConsent?.let {  adapterParams["com_drabenex_xmediator_has_user_consent"] = it }
        consentConfiguration.consentInformation.doNotSell?.let {  adapterParams["com_drabenex_xmediator_do_not_sell"] = it }
        consentConfiguration.consentInformation.isChildDirected?.let {  adapterParams["com_weldedor_xmediator_is_child_directed"] = it }
        consentConfiguration.economicArea?.let {  adapterParams["com_drabenex_xmediator_economic_area"] = it.value }
        // The toggles are added after consent, so a toggle key that matches a consent key would
        // win.
        adapterParams.putAdapterToggles()
        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            // Sends the whole custom property collection under a single key, not as separate
            // entries.
            adapterParams["adapter_user_custom_properties"] = userProperties.customProperties.all
        }
        return networkInstance.createBannerAdapter(bannerSize, adapterParams, initContext, activityProvider)
    }

    suspend fun createInterstitial(
        data: Map<String, Any>,
        app: Application,
        activityProvider: WeakReference<Activity>
    ): Any? {
        // A network that can be initialized but cannot build adapters makes this method return an
        // error instead of throwing.
        val factory = network as? MediationNetwork ?: return AdapterLoadError.UnsupportedType.error()
        val conf = consentSource.load()

        val params = data.toMutableMap()

        conf.consentInformation.hasUserConsent?.let {
            params["com_drabenex_xmediator_has_user_consent"] = it
        }

        conf.consentInformation.doNotSell?.let {
            params["com_drabenex_xmediator_do_not_sell"] = it
        }

        conf.consentInformation.isChildDirected?.let {
            params["com_weldedor_xmediator_is_child_directed"] = it
        }

        conf.economicArea?.let {
            params["com_drabenex_xmediator_economic_area"] = it.value
        }

        params.putAdapterToggles()

        val userProperties = userPropertiesHolder.userProperties
        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            params["adapter_user_custom_properties"] = userProperties.customProperties.all
        }

        // Uses the same merge order as createBanner: caller values first, then consent, then
        // toggles, then custom properties.
        return factory.createInterstitialAdapter(params, app, activityProvider)
    }

    suspend fun createRewarded(
        data: Map<String, Any>,
        app: Application,
        activityProvider: WeakReference<Activity>
    ): Any? {
        val factory = network as? MediationNetwork ?: return AdapterLoadError.UnsupportedType.error()
        val conf = consentSource.load()

        val params = data.toMutableMap()

        conf.consentInformation.hasUserConsent?.let {
            params["com_drabenex_xmediator_has_user_consent"] = it
        }

        conf.consentInformation.doNotSell?.let {
            params["com_drabenex_xmediator_do_not_sell"] = it
        }

        conf.consentInformation.isChildDirected?.let {
            params["com_weldedor_xmediator_is_child_directed"] = it
        }

        conf.economicArea?.let {
            params["com_drabenex_xmediator_economic_area"] = it.value
        }

        params.putAdapterToggles()

        val userProperties = userPropertiesHolder.userProperties
        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            params["adapter_user_custom_properties"] = userProperties.customProperties.all
        }

        // Builds its params the same way as createInterstitial. Only the factory call differs.
        return factory.createRewardedAdapter(params, app, activityProvider)
    }

    suspend fun createNative(
        data: Map<String, Any>,
        app: Application,
        activityProvider: WeakReference<Activity>
    ): Any? {
        val factory = network as? MediationNetwork ?: return AdapterLoadError.UnsupportedType.error()
        val conf = consentSource.load()

        val params = data.toMutableMap()

        conf.consentInformation.hasUserConsent?.let {
            params["com_drabenex_xmediator_has_user_consent"] = it
        }

        conf.consentInformation.doNotSell?.let {
            params["com_drabenex_xmediator_do_not_sell"] = it
        }

        conf.consentInformation.isChildDirected?.let {
            params["com_weldedor_xmediator_is_child_directed"] = it
        }

        conf.economicArea?.let {
            params["com_drabenex_xmediator_economic_area"] = it.value
        }

        params.putAdapterToggles()

        val userProperties = userPropertiesHolder.userProperties
        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            params["adapter_user_custom_properties"] = userProperties.customProperties.all
        }

        // Same steps as createRewarded, ending in the native factory.
        return factory.createNativeAdapter(params, app, activityProvider)
    }

    suspend fun createAppOpen(
        params: Map<String, Any>,
        initContext: Application,
        activityProvider: WeakReference<Activity>
    ): Any? {
        val factory = network as? MediationNetwork ?: return AdapterLoadError.UnsupportedType.error()
        val conf = consentSource.load()

        val mutableParams = params.toMutableMap()
        // Copies the consent into a separate map first and merges it with putAll, which gives the
        // same keys as the inline writes in the other create methods.
        val consentConfiguration = ConsentConfiguration(conf.consentInformation.hasUserConsent, conf.consentInformation.doNotSell, conf.economicArea, conf.consentInformation.isChildDirected)
        val consentTypes = mutableMapOf<String, Any>()
        consentConfiguration.hasUserConsent?.let {
            consentTypes["com_drabenex_xmediator_has_user_consent"] = it
        }
        consentConfiguration.doNotSell?.let {
            consentTypes["com_drabenex_xmediator_do_not_sell"] = it
        }
        consentConfiguration.isChildDirected?.let {
            consentTypes["com_weldedor_xmediator_is_child_directed"] = it
        }
        consentConfiguration.economicArea?.let {
            consentTypes["com_drabenex_xmediator_economic_area"] = it.value
        }
        mutableParams.putAll(consentTypes)

        val adapterParams = mutableParams.toMutableMap().apply {
            // Every toggle name that starts with "adapter_" is set to true here; putAdapterToggles
            // is not called. No user custom properties are added on this path.
            XMediatorToggles.all.filter { it.startsWith("adapter_") }.forEach {
                put(it, true)
            }
        }

        return factory.createAppOpenAdapter(adapterParams, initContext, activityProvider)
    }

    /**
     * Used only by initialize. It starts from partner.params and merges the same consent, toggle
     * and custom property entries as the create methods.
     */
    internal suspend fun buildAdapterParams(partner: InitPartner): MutableMap<String, Any> {
        val params = partner.params.toMutableMap()
        val conf = consentSource.load()
        val userProperties = userPropertiesHolder.userProperties

        conf.consentInformation.hasUserConsent?.let {
            params["com_drabenex_xmediator_has_user_consent"] = it
        }

        conf.consentInformation.doNotSell?.let {
            params["com_drabenex_xmediator_do_not_sell"] = it
        }

        conf.consentInformation.isChildDirected?.let {
            params["com_weldedor_xmediator_is_child_directed"] = it
        }

        conf.economicArea?.let {
            params["com_drabenex_xmediator_economic_area"] = it.value
        }

        params.putAdapterToggles()

        if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
            params["adapter_user_custom_properties"] = userProperties.customProperties.all
        }

        // Only the initialization params carry the user id. A null userId leaves the key out.
        userProperties.userId?.let {
            params["adapter_user_id"] = it
        }

        return params
    }

}
