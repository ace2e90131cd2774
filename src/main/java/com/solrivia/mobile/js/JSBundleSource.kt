/*
 * Fetches, caches and selects a JavaScript bundle for the app. load takes the dev or prod path,
 * downloads info.json from the configured base URL and, in prod, runs app-bundle, SDK, OS and
 * default-version checks in that order to decide between downloading a bundle, failing or
 * reporting no updates. Callers store a successful result with saveBundleToCache and can read it
 * back through getBundleFromCache and getInfoFromCache. With the default scope, all cache work
 * runs one task at a time on a shared single-thread dispatcher. A companion flag shared by every
 * instance makes later load calls return NoUpdates once a load has settled.
 */
package com.solrivia.mobile.js

import com.solrivia.ktx.compareVersions
import com.solrivia.mobile.BuildKonfig
import com.solrivia.mobile.OS_VERSION
import com.solrivia.mobile.PLATFORM
import com.solrivia.mobile.js.modules.AppDataServiceBase
import com.solrivia.mobile.js.modules.closeTrackedHttpClient
import com.solrivia.mobile.js.modules.createTrackedHttpClient
import com.solrivia.mobile.logger.ErrorCode
import com.solrivia.mobile.logger.LogService
import com.solrivia.mobile.logger.kotlinBundleLoadError
import com.solrivia.mobile.logger.kotlinSdkEvent
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.io.buffered
import kotlinx.io.files.FileSystem
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import kotlinx.io.readString
import kotlinx.io.writeString
import kotlinx.serialization.Serializable

class JSBundleSource(
    private val cacheDir: String,
    private val appDataService: AppDataServiceBase,
    private val logService: LogService,
    private val devMode: Boolean = BuildKonfig.JS_ENV == "dev",
    internal val httpClient: HttpClient = createTrackedHttpClient {
        /**
         * Request, connect and socket timeouts are all 5000 ms, so a stalled server ends in an
         * exception that load turns into Failure.
         */
        install(HttpTimeout) {
            requestTimeoutMillis = 5000L
            connectTimeoutMillis = 5000
            socketTimeoutMillis = 5000
        }
    },
    private val fileSystem: FileSystem = SystemFileSystem,
    private val coroutineScope: CoroutineScope = Companion.coroutineScope,
) {
    // Built once per instance from appDataService and called each time a failure event is created.
    private val logContext = logContextFromAppData(appDataService)

    // Takes only the three required values and derives devMode the same way the primary default
    // does.
    constructor(
        cacheDir: String,
        appDataService: AppDataServiceBase,
        logService: LogService,
    ) : this(cacheDir, appDataService, logService, BuildKonfig.JS_ENV == "dev")

    // Releases the client through the tracked helper, so no network calls should be made after
    // this.
    fun close() {
        closeTrackedHttpClient(httpClient)
    }

    // A missing file and a read error both return null, so callers cannot tell the two apart. Only
    // the error case sends a log event.
    suspend fun getBundleFromCache(): String? =
        coroutineScope.async {
            try {
                val bundleFile = Path(Path(cacheDir, CACHE_DIR), BUNDLE_NAME)

                if (fileSystem.exists(bundleFile)) {
                    fileSystem.source(bundleFile).use { it.buffered().readString() }
                } else {
                    null
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val event = kotlinSdkEvent(
                    "bundle-cache-read-failed",
                    e.message,
                    logContext(),
                    ErrorCode.BUNDLE_LOAD,
                )

                logService.send(event)

                null
            }
        }.await()

    suspend fun getInfoFromCache(): Info? =
        coroutineScope.async { readInfoFromCache() }.await()

    // The companion flag is checked first, so once any instance has loaded, every later call
    // returns NoUpdates without network access.
    suspend fun load(currentVersion: String): Result =
        if (loaded) {
            Result.NoUpdates
        } else {
            try {
                if (devMode) {
                    loadDevBundle()
                } else {
                    loadProdBundle(currentVersion)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.printStackTrace()
                val event = kotlinBundleLoadError(
                    "bundle-source-load-failed",
                    e.message,
                    logContext(),
                )
                logService.send(event)

                // Falls back to a fixed message when the exception has none.
                Result.Failure(e.message ?: "unable to load js bundle")
            }
        }

    // Returns at once; the write happens later on the scope, so a read started right after this
    // may still see the old files.
    fun saveBundleToCache(
        bundle: String,
        info: Info,
    ) {
        coroutineScope.launch {
            try {
                val oldInfo = readInfoFromCache()

                // Skips the write when the cached and new versions are equal, for example "2.0"
                // and "2.0", or both null, unless devMode is on. A null oldInfo from a missing or
                // unreadable info.json makes them differ, so the files are rewritten.
                if (oldInfo?.version != info.version || devMode) {
                    val bundleDir = Path(Path(cacheDir), CACHE_DIR)

                    if (!fileSystem.exists(bundleDir)) {
                        fileSystem.createDirectories(bundleDir)
                    }

                    val bundleFile = Path(bundleDir, BUNDLE_NAME)

                    // An existing file is deleted before a new sink is opened on the same path.
                    if (fileSystem.exists(bundleFile)) {
                        fileSystem.delete(bundleFile)
                    }

                    fileSystem.sink(bundleFile).buffered().use { it.writeString(bundle) }

                    // info.json is written after the bundle, so it is always the last file to
                    // change.
                    val infoFile = Path(bundleDir, INFO_NAME)

                    if (fileSystem.exists(infoFile)) {
                        fileSystem.delete(infoFile)
                    }

                    fileSystem.sink(infoFile).buffered().use {
                        val infoJson = defaultJson.encodeToString(Info.serializer(), info)
                        it.writeString(infoJson)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.printStackTrace()

                val event = kotlinSdkEvent(
                    "bundle-cache-write-failed",
                    e.message,
                    logContext(),
                    ErrorCode.BUNDLE_LOAD,
                )

                logService.send(event)
            }
        }
    }

    // HTTP or JSON decoding errors are not caught here; they reach load's catch and become a
    // Failure.
    private suspend fun getInfo(url: String): Info {
        val infoText = httpClient.get("$url/$INFO_NAME").bodyAsText()

        return defaultJson.decodeFromString(Info.serializer(), infoText)
    }

    // Shared by getInfoFromCache and saveBundleToCache. A parse error is logged and returns null,
    // which makes saveBundleToCache rewrite the cache.
    private suspend fun readInfoFromCache(): Info? {
        return try {
            val infoFile = Path(Path(cacheDir, CACHE_DIR), INFO_NAME)

            if (!fileSystem.exists(infoFile)) {
                null
            } else {
                val infoJson = fileSystem.source(infoFile).use { it.buffered().readString() }

                defaultJson.decodeFromString(Info.serializer(), infoJson)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val event = kotlinSdkEvent(
                "info-cache-read-failed",
                e.message,
                logContext(),
                ErrorCode.BUNDLE_LOAD,
            )
            logService.send(event)
            null
        }
    }

    private suspend fun downloadBundle(bundleUrl: String): String =
        httpClient.get(bundleUrl).bodyAsText()

    // The flag is set only after the download returns, so a failed download leaves later load
    // calls free to retry.
    private suspend fun loadSuccess(
        bundleUrl: String,
        info: Info,
    ): Result.Success {
        val bundle = downloadBundle(bundleUrl)

        loaded = true

        return Result.Success(bundle, info)
    }

    private suspend fun loadDevBundle(): Result {
        val info = getInfo(BuildKonfig.BUNDLE_URL_DEV)

        // An explicit devBundle URL in info.json replaces the default path under the dev base URL.
        val devBundleUrl = info.devBundle ?: "${BuildKonfig.BUNDLE_URL_DEV}/$BUNDLE_NAME"

        return loadSuccess(devBundleUrl, info)
    }

    @Serializable
    data class BundleInfo(
        val version: String? = null,
        val url: String? = null,
    )

    @Serializable
    data class Bundle(
        val android: Map<String, BundleInfo>? = null,
        val ios: Map<String, BundleInfo>? = null,
    ) {
        /**
         * Lazily picks the map for the current PLATFORM. Any other platform gives null, so lookups
         * through it return null.
         */
        val platformBundle: Map<String, BundleInfo>? by lazy {
            when (PLATFORM) {
                "ios" -> ios
                "android" -> android
                else -> null
            }
        }
    }

    @Serializable
    data class MinSdk(
        val android: String? = null,
        val ios: String? = null,
    ) {
        val platformVersion: String? by lazy {
            when (PLATFORM) {
                "ios" -> ios
                "android" -> android
                else -> null
            }
        }
    }

    @Serializable
    data class MinOs(
        val androidSdk: String? = null,
        val ios: String? = null,
    ) {
        /**
         * The Android value comes from the androidSdk field, not a field named android.
         */
        val platformVersion: String? by lazy {
            when (PLATFORM) {
                "ios" -> ios
                "android" -> androidSdk
                else -> null
            }
        }
    }

    @Serializable
    data class Info(
        val version: String? = null,
        val minSdkVersion: MinSdk? = null,
        val minOsVersion: MinOs? = null,
        val supportBundle: Bundle? = null,
        val prodBundle: String? = null,
        val devBundle: String? = null,
        val appBundle: Bundle? = null,
    )

    // Checks run in a fixed order, and the first check that returns ends the method. Only the
    // NoUpdates path at the end sets the flag without a download.
    private suspend fun loadProdBundle(currentVersion: String): Result {
        val info = getInfo(BuildKonfig.BUNDLE_URL)
        val appData = appDataService.getAppData()

        // check app data
        val appDataInfo = info.appBundle?.platformBundle?.get(appData.bundle)

        /**
         * The app bundle is looked up by appData.bundle. It is used only when url and version are
         * present and version compared to currentVersion gives exactly 1; otherwise the SDK check
         * follows.
         */
        if (appDataInfo?.url != null &&
            appDataInfo.version != null &&
            appDataInfo.version.compareVersions(currentVersion) == 1
        ) {
            return loadSuccess(appDataInfo.url, info)
        }

        val sdkVersion = appData.sdkVersion

        // check sdk version
        val minSdkVersionInfo = info.minSdkVersion?.platformVersion

        /**
         * When minSdkVersion compared to sdkVersion gives 1, only a support bundle keyed by that
         * exact sdkVersion can succeed. If it fails its own comparison, the result is Failure and
         * the OS and default checks never run.
         */
        if (minSdkVersionInfo != null &&
            minSdkVersionInfo.compareVersions(sdkVersion) == 1
        ) {
            val supportBundleInfo = info.supportBundle?.platformBundle?.get(sdkVersion)

            if (supportBundleInfo?.url != null &&
                supportBundleInfo.version != null &&
                supportBundleInfo.version.compareVersions(currentVersion) == 1
            ) {
                return loadSuccess(supportBundleInfo.url, info)
            } else {
                return Result.Failure("New js bundle required SDK version $minSdkVersionInfo or higher")
            }
        }

        val osVersion = OS_VERSION

        // check os version
        val minOsVersionInfo = info.minOsVersion?.platformVersion

        if (
            minOsVersionInfo != null &&
            minOsVersionInfo.compareVersions(osVersion) == 1
        ) {
            // Failure does not set the flag, so the next load call checks again.
            return Result.Failure("New js bundle required OS version $minOsVersionInfo or higher")
        }

        // check default bundle version
        val version = info.version

        /**
         * A null version, or any comparison result other than 1, gives NoUpdates and sets the
         * flag, so later calls in this process skip the network.
         */
        return if (version == null || version.compareVersions(currentVersion) != 1) {
            loaded = true

            Result.NoUpdates
        } else {
            val prodBundleUrl = info.prodBundle ?: "${BuildKonfig.BUNDLE_URL}/$BUNDLE_NAME"

            loadSuccess(prodBundleUrl, info)
        }
    }

    // Failure carries a message, NoUpdates means the current bundle stays, and Success carries the
    // downloaded text with the info that selected it.
    sealed class Result {
        data class Failure(val error: String) : Result()

        object NoUpdates : Result()

        data class Success(val bundle: String, val info: Info) : Result()
    }

    companion object {
        private const val CACHE_DIR = "solrivia"
        private const val INFO_NAME = "info.json"
        private const val BUNDLE_NAME = "bundle.js"
        /**
         * Lives in the companion, so it is one value per process for all instances and is changed
         * only by the load paths and resetForTests.
         */
        private var loaded = false

        // Single-threaded scope shared by all instances
        private val coroutineScope by lazy {
            CoroutineScope(
                Dispatchers.Default.limitedParallelism(1) + CoroutineName("SolriviaJsBundleSource"),
            )
        }

        internal fun resetForTests() {
            loaded = false
        }
    }
}
