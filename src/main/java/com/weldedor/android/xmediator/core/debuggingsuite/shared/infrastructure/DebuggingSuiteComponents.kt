/*
 * Adds lazily built singletons to XMediatorComponents as extension properties, each backed by one
 * top-level lazy delegate, so every instance is shared for the whole process. Dependencies are
 * wired by reading other properties inside the lazy blocks, so reading one value builds the chain
 * it needs; saveViewerEvent, for example, builds the debugging suite repository with its
 * repositories, A/B test service, mediation service and init API. The default lazy is
 * synchronized, so concurrent first reads still build one instance. A block that throws, for
 * example because requireApplication ran too early, is run again on the next read.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.drabenex.xmediator.core.utils.HostSupplier
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure.DataStoreSelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryPlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.infrastructure.IabConsentReader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.CacheNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionAdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure.DefaultTestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure.X3MInMemoryNetworkRepository
import com.weldedor.android.xmediator.core.internal.AdapterVersionReader
import com.weldedor.android.xmediator.core.internal.InitRequestBody
import com.weldedor.android.xmediator.core.internal.SystemClock2
import com.weldedor.android.xmediator.core.internal.TestDeviceDataStore
import com.weldedor.android.xmediator.core.internal.XMediatorComponents
import com.weldedor.android.xmediator.core.internal.XifaStorage
import com.weldedor.android.xmediator.core.internal.xMediatorDataStore
import java.net.CookieHandler
import java.net.CookieManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/*
 * The debugging suite's parts of the SDK's locator. Each is built on first read, once; those that
 * read the application or the app key must not be read before XMediatorComponents.initialize().
 */

internal val XMediatorComponents.adapterVersionReader: AdapterVersionReader by lazy {
    // Versions are loaded once, while the reader is built, and both status mapper services share
    // this reader.
    AdapterVersionReader().apply { loadVersions(XMediatorComponents.requireApplication()) }
}

internal val XMediatorComponents.x3mNetworkRepository: X3MInMemoryNetworkRepository by lazy {
    // A single shared instance: networkStatusService and testingToolsService are both given this
    // same repository.
    X3MInMemoryNetworkRepository()
}

/**
 * In memory only, like the placement and mediation repositories below, so their content ends with
 * the process.
 */
internal val XMediatorComponents.networkRepository: InMemoryNetworkRepository by lazy { InMemoryNetworkRepository() }

internal val XMediatorComponents.placementRepository: InMemoryPlacementRepository by lazy { InMemoryPlacementRepository() }

internal val XMediatorComponents.mediationRepository: InMemoryMediationRepository by lazy { InMemoryMediationRepository() }

/**
 * Also in memory, so the event viewer holds only events saved since the process started.
 */
internal val XMediatorComponents.eventViewerRepository: InMemoryEventViewerRepository by lazy {
    InMemoryEventViewerRepository()
}

internal val XMediatorComponents.packageManagerService: PackageManagerServiceDefault by lazy {
    PackageManagerServiceDefault()
}

internal val XMediatorComponents.abTestService: ABTestService by lazy {
    // Backed by the application's SDK data store, so this can only be built once the application
    // is set.
    ABTestService(
        HybridABTestRepository(XMediatorComponents.requireApplication().xMediatorDataStore),
        XMediatorComponents.dispatchers,
    )
}

internal val XMediatorComponents.adapterStatusMapperService: ReflectionAdapterStatusMapperService by lazy {
    ReflectionAdapterStatusMapperService(XMediatorComponents.adapterVersionReader, XMediatorComponents.dispatchers)
}

internal val XMediatorComponents.mediationService: MediationService by lazy {
    MediationService(
        XMediatorComponents.mediationRepository,
        XMediatorComponents.adapterStatusMapperService,
        XMediatorComponents.dispatchers,
    )
}

internal val XMediatorComponents.networkStatusMapperService: CacheNetworkStatusMapperService by lazy {
    // The same dispatchers go to the inner mapper, the single extra provider and the caching
    // wrapper.
    val dispatchers = XMediatorComponents.dispatchers
    CacheNetworkStatusMapperService(
        ReflectionNetworkStatusMapperService(XMediatorComponents.adapterVersionReader, dispatchers),
        listOf(MetaViaAdMobNetworkStatusProvider(dispatchers)),
        dispatchers,
    )
}

internal val XMediatorComponents.networkStatusService: NetworkStatusService by lazy {
    NetworkStatusService(
        XMediatorComponents.x3mNetworkRepository,
        XMediatorComponents.networkStatusMapperService,
        XMediatorComponents.dispatchers,
    )
}

/**
 * The suite's backend, on the SDK's host as it is when the call is made (HostSupplier.host, which a
 * setting can point elsewhere).
 */
internal val XMediatorComponents.debuggingSuiteInitApi: DebuggingSuiteInitApi by lazy {
    object : DebuggingSuiteInitApi {
        /**
         * Retrofit and the API proxy are built again on every find, so a host change applies from
         * the next call. A host without a trailing slash gets one added, as Retrofit's baseUrl
         * requires, so "h" becomes "h/".
         */
        override suspend fun find(request: InitRequestBody) = Retrofit.Builder()
            .baseUrl(HostSupplier.host.let { if (it.endsWith("/")) it else "$it/" })
            .addConverterFactory(GsonConverterFactory.create())
            .client(XMediatorComponents.okHttpClient)
            .build()
            .create(DebuggingSuiteInitApi::class.java)
            .find(request)
    }
}

internal val XMediatorComponents.debuggingSuiteRepository: DebuggingSuiteRepositoryDefault by lazy {
    // Reading this first builds the network, A/B test, mediation, init API, package manager and
    // placement dependencies; mediationContext and dispatchers come from XMediatorComponents
    // itself.
    DebuggingSuiteRepositoryDefault(
        XMediatorComponents.networkRepository,
        XMediatorComponents.x3mNetworkRepository,
        XMediatorComponents.abTestService,
        XMediatorComponents.mediationService,
        XMediatorComponents.debuggingSuiteInitApi,
        XMediatorComponents.mediationContext,
        XMediatorComponents.dispatchers,
        XMediatorComponents.packageManagerService,
        XMediatorComponents.placementRepository,
    )
}

internal val XMediatorComponents.selectedNetworkRepository: DataStoreSelectedNetworkRepository by lazy {
    // Uses the same application data store as the A/B test state, the test-device flag and the
    // xifa storage.
    DataStoreSelectedNetworkRepository(XMediatorComponents.requireApplication().xMediatorDataStore)
}

internal val XMediatorComponents.getSelectedNetwork: GetSelectedNetwork by lazy {
    GetSelectedNetwork(
        XMediatorComponents.debuggingSuiteRepository,
        XMediatorComponents.selectedNetworkRepository,
        XMediatorComponents.networkStatusService,
    )
}

internal val XMediatorComponents.testingToolsService: TestingToolsService by lazy {
    // A new DefaultTestingToolsRepository is made here and handed to this service alone.
    TestingToolsService(XMediatorComponents.x3mNetworkRepository, DefaultTestingToolsRepository())
}

/**
 * InMemoryImagesRepository is referenced without a constructor call, so it is a single object
 * shared beyond this downloader.
 */
internal val XMediatorComponents.imageDownloader: OkHttpImageDownloader by lazy {
    // A client of its own, with none of the SDK's interceptors or cookies.
    OkHttpImageDownloader(OkHttpClient(), InMemoryImagesRepository)
}

internal val XMediatorComponents.oneShakeDetector: OneShakeDetector by lazy {
    // Needs the application and the suite repository, so the first read builds that repository's
    // whole chain.
    OneShakeDetector(XMediatorComponents.requireApplication(), XMediatorComponents.debuggingSuiteRepository)
}

/**
 * One clock instance, which is passed to saveViewerEvent.
 */
internal val XMediatorComponents.timeProvider: SystemClock2 by lazy { SystemClock2() }

/** Whether the backend marked this device as a test device, as the last init answer said. */
internal val XMediatorComponents.testDeviceSettingsRepository: TestDeviceDataStore by lazy {
    TestDeviceDataStore(XMediatorComponents.requireApplication().xMediatorDataStore)
}

/** Saves the ads' events the running SDK reports (AdLoader, EventsRepository) for the event viewer. */
internal val XMediatorComponents.saveViewerEvent: SaveViewerEvent by lazy {
    // Takes the test-device store and the suite repository along with the clock and event store,
    // so the first read here also builds the suite repository chain.
    SaveViewerEvent(
        XMediatorComponents.timeProvider,
        XMediatorComponents.eventViewerRepository,
        XMediatorComponents.testDeviceSettingsRepository,
        XMediatorComponents.debuggingSuiteRepository,
    )
}

internal val XMediatorComponents.xifaStorage: XifaStorage by lazy {
    // Also backed by the application's SDK data store, so the application must be set first.
    XifaStorage(XMediatorComponents.requireApplication().xMediatorDataStore)
}

internal val XMediatorComponents.consentReader: IabConsentReader by lazy {
    // The reader opens the default shared preferences once, on the first read of this property.
    IabConsentReader(XMediatorComponents.requireApplication())
}

/**
 * Empties the process's cookie store (the one HTTP connections share); false when there is none or
 * nothing was stored.
 */
internal fun XMediatorComponents.clearCookies(): Boolean =
    (CookieHandler.getDefault() as? CookieManager)?.cookieStore?.removeAll() ?: false
