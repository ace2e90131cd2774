/*
 * Implements the debugging suite repository by joining state pushed in from SDK initialization
 * with the suite's own initialization request. setInitializationResult records SDK success or
 * failure, the scope, partner data and ad quality configuration. init() sends the request from
 * setInitializationRequest and, on success, hands the response to the mediation, network, A/B test
 * and placement stores. Both paths overwrite one status MutableStateFlow. The opened flag is
 * stored in a DataStore that may arrive after the flag is set, so a pending value covers that gap.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.PackageManagerService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.AdapterInformation
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto.DebuggingSuiteInitResponseDTO
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.weldedor.android.xmediator.core.internal.AppDetails
import com.weldedor.android.xmediator.core.internal.InitRequestBody
import com.weldedor.android.xmediator.core.internal.InitResponseBody
import com.weldedor.android.xmediator.core.internal.LazyDependencies
import com.weldedor.android.xmediator.core.internal.Partner
import com.weldedor.android.xmediator.core.internal.UserPropertiesHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Log category shared by every debug and info message below, exposed through the
 * Category.debuggingSuite extension.
 */
private val DEBUGGING_SUITE_TAG = Category("DEBUGGING-SUITE")

val Category.Companion.debuggingSuite: Category
    get() = DEBUGGING_SUITE_TAG

internal class DebuggingSuiteRepositoryDefault(
    private val networkRepository: NetworkRepository,
    private val x3MNetworkRepository: X3MNetworkRepository,
    private val abTestService: ABTestService,
    private val mediationService: MediationService,
    private val debuggingSuiteApi: DebuggingSuiteInitApi,
    private val userPropertiesService: UserPropertiesHolder,
    private val coroutineDispatchers: LazyDependencies,
    private val packageManagerService: PackageManagerService,
    private val placementRepository: PlacementRepository,
) : DebuggingSuiteRepository {
    /**
     * Null until setDataStore is called; while it is null, writes are skipped and reads return
     * false.
     */
    private var dataStore: DataStore<Preferences>? = null
    /**
     * Holds an opened mark made before storage exists so setDataStore can write it later; once set
     * it is never reset.
     */
    private var pendingDebuggingSuiteOpened: Boolean? = null
    private var initializationRequest: InitRequestBody? = null
    /**
     * Only the first non-null value sticks, because setAppDetails uses compareAndSet against null.
     */
    private val appDetailsState: MutableStateFlow<AppDetails?> = MutableStateFlow(null)
    override val appDetails: Flow<AppDetails?> = appDetailsState
    /**
     * Cold flow: each collection reads the user id held at that moment, not at construction.
     */
    override val userId: Flow<String?> = flow { emit(userPropertiesService.userProperties.userId) }
    /**
     * Starts at SdkNotInitialized. setInitializationResult moves it to SdkSucceeded or SdkFailed;
     * init() moves it to Initializing, then to Succeeded or Failed.
     */
    private val initializationStatusState: MutableStateFlow<InitializationStatus> =
        MutableStateFlow(InitializationStatus.SdkNotInitialized)
    override val initializationStatus: Flow<InitializationStatus> = initializationStatusState
    private val adQualityConfigurationState: MutableStateFlow<Partner?> = MutableStateFlow(null)
    override val adQualityConfiguration: Flow<Partner?> = adQualityConfigurationState
    /**
     * Replaced only when a successful SDK init response carries a scope; otherwise it stays at
     * defaultScope.
     */
    private var scope: String = defaultScope

    override fun getUnityPackageManager(context: Context): String? =
        packageManagerService.getAppInfoMetaDataFrom(context, metadataUnityPackageVersionKey)

    /**
     * True while no SDK response has supplied a different scope, or when the supplied scope equals
     * defaultScope.
     */
    override fun isLoomitScope(): Boolean =
        scope == defaultScope

    /**
     * Returns early when no request is set, while Initializing, or after Succeeded. Calls made
     * after Failed, SdkSucceeded, SdkFailed or SdkNotInitialized start a new attempt. The network
     * call and setUp run in a new coroutine on the lazy IO dispatcher, so init() returns before
     * the outcome is known, and initializationStatus reports it.
     */
    override fun init() {
        XMediatorLogger.debug(Category.debuggingSuite) { initRequestAndStatus() }
        val request = initializationRequest ?: return
        if (initializationStatusState.value == InitializationStatus.Initializing ||
            initializationStatusState.value == InitializationStatus.Succeeded
        ) {
            return
        }
        XMediatorLogger.debug(Category.debuggingSuite) { initializingMessage() }
        // Set before launching so that a second call made during the request returns at the guard
        // above.
        initializationStatusState.value = InitializationStatus.Initializing
        CoroutineScope(coroutineDispatchers.ioLazy.value)
            .launch {
                try {
                    val response = debuggingSuiteApi.find(request)
                    setUp(response)
                    initializationStatusState.value = InitializationStatus.Succeeded
                    XMediatorLogger.debug(Category.debuggingSuite) { "Debugging suite initialized" }
                } catch (throwable: Throwable) {
                    XMediatorLogger.debug(Category.debuggingSuite) {
                        "Debugging suite initialization failed: ${throwable.message}"
                    }
                    initializationStatusState.value = InitializationStatus.Failed
                }
            }
    }

    /**
     * Each mediator is saved with one AdapterInformation for its own class name plus one per
     * network entry. Networks, A/B tests and placements from the converted response follow. For
     * example, a mediator with two network entries yields one mediator entry and a two-item
     * network list.
     */
    private suspend fun setUp(response: DebuggingSuiteInitResponseDTO) {
        val debuggingSuiteInitResponse = response.toDebuggingSuiteInitResponse()
        response.mediators.forEach { mediatorDto ->
            val mediator = mediatorDto.toMediator()
            val adapterInformation = AdapterInformation(mediatorDto.id, listOf(mediatorDto.classname))
            val networkAdapterInformationList =
                mediatorDto.networkClassnames.map { AdapterInformation(it.id, it.adapterClassnames) }
            mediationService.save(mediator, adapterInformation, networkAdapterInformationList)
        }
        networkRepository.save(debuggingSuiteInitResponse.networks)
        abTestService.save(debuggingSuiteInitResponse.abTests)
        placementRepository.save(debuggingSuiteInitResponse.placements)
    }

    override fun setAppDetails(appDetails: AppDetails) {
        XMediatorLogger.debug(Category.debuggingSuite) { initSettingsSetMessage() }
        // Later calls with other details are ignored because the state is no longer null.
        appDetailsState.compareAndSet(null, appDetails)
    }

    override fun setDataStore(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore
        // Writes an opened mark made before storage existed; if none was made, nothing is written.
        pendingDebuggingSuiteOpened?.let { value ->
            CoroutineScope(Dispatchers.IO).launch {
                persistDebuggingSuiteOpened(value)
            }
        }
    }

    override fun setDebuggingSuiteOpened() {
        // Also kept in memory, so a later setDataStore can persist it if storage is still null
        // now.
        pendingDebuggingSuiteOpened = true
        CoroutineScope(Dispatchers.IO).launch {
            persistDebuggingSuiteOpened(true)
        }
    }

    /**
     * Reads only the stored value, so it returns false when no DataStore is set or the key was
     * never written, even if an opened mark is pending.
     */
    override suspend fun wasDebuggingSuiteOpened(): Boolean =
        dataStore?.data
            ?.first()
            ?.get(debuggingSuiteOpenedKey)
            ?: false

    override fun setInitializationRequest(initializationRequest: InitRequestBody) {
        this.initializationRequest = initializationRequest
    }

    /**
     * Overwrites the status unconditionally, so a call while init() runs replaces Initializing. On
     * success, a missing partner list saves an empty list, and a missing ad quality configuration
     * resets that state to null.
     */
    override fun setInitializationResult(result: Either<InitResult.Error, InitResponseBody>) {
        if (result is Either.Success) {
            initializationStatusState.value = InitializationStatus.SdkSucceeded
            result.value.scope?.let { scope = it }
            x3MNetworkRepository.save(result.value.partners.orEmpty().map { it.toPartnerInit() })
            adQualityConfigurationState.value = result.value.adQualityConfiguration?.toPartnerInit()
        } else {
            initializationStatusState.value = InitializationStatus.SdkFailed
        }
        XMediatorLogger.debug(Category.debuggingSuite) { initializationResultSetMessage() }
    }

    private suspend fun persistDebuggingSuiteOpened(value: Boolean) {
        // With a null dataStore the edit is skipped entirely and nothing is logged.
        dataStore?.edit { preferences ->
            preferences[debuggingSuiteOpenedKey] = value
            XMediatorLogger.info(Category.debuggingSuite) { "Debugging suite opened state saved" }
        }
    }

    private fun initRequestAndStatus() =
        "Init with request: $initializationRequest and status: ${initializationStatusState.value}"

    private fun initializationResultSetMessage() =
        "Initialization result set"

    private fun initializingMessage() = "Initializing Debugging suite"

    private fun initSettingsSetMessage() = "Init settings set"

    companion object {
        private val debuggingSuiteOpenedKey = booleanPreferencesKey("debugging_suite_opened")
        /**
         * Meta-data key that getUnityPackageManager passes to PackageManagerService.
         */
        private const val metadataUnityPackageVersionKey = "com.weldedor.xmediator.UNITY_PACKAGE_VERSION"
        /**
         * isLoomitScope compares the current scope against this value.
         */
        private const val defaultScope = "mm"
    }
}
