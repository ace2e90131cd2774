package com.solrivia.mobile.js.modules

import com.solrivia.mobile.IS_DEBUG
import com.solrivia.mobile.hostOverride
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.get
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Process-wide pool of HTTP clients, keyed by pool name.
 *
 * Every pool entry gets the same defaults from [applyConfig] (JSON content negotiation,
 * timeouts, debug logging on debug builds).
 *
 * Lazy: clients are only materialised the first time a pool key is requested.
 */
internal object SharedHttpClients {

    /** Pool key for log traffic. */
    const val POOL_LOG = "log"

    /** Pool key for OpenRTB traffic. */
    const val POOL_ORTB = "ortb"

    /**
     * One value used for request, connect and socket timeouts alike: 60_000 ms is one minute.
     */
    const val DEFAULT_TIMEOUT_MS = 60_000L


    /**
     * URL that [warmUp] can fetch to open a connection before the first real bid request.
     */
    val ORTB_WARMUP_URL: String
        get() = hostOverride()?.let { "$it/" } ?: "https://ortb.adserver.example/"

    /** Background scope shared across [warmUp] invocations. */
    private val warmUpScope = CoroutineScope(Dispatchers.IO + CoroutineName("SharedHttpClientsWarmUp"))

    private val mutex = Mutex()

    // Populated lazily by [get] under [mutex].
    private val clients = mutableMapOf<String, HttpClient>()

    /**
     * Factory consulted by [get] to materialise a missing pool entry. Defaults to
     * [defaultClient]; tests override via [setFactoryForTest].
     */
    private var factory: () -> HttpClient = ::defaultClient

    /**
     * Request, connect and socket timeout (ms) for newly created clients.
     * Mutable so tests can shrink it.
     */
    private var defaultTimeoutMillis: Long = DEFAULT_TIMEOUT_MS

    /**
     * Builds a client with the shared defaults from [applyConfig].
     */
    private fun defaultClient(): HttpClient = HttpClient {
        applyConfig(this)
    }

    /**
     * Installs the shared default plugins on [config].
     */
    fun applyConfig(config: HttpClientConfig<*>) {
        config.configureSerialization()
        // Logging at LogLevel.ALL also records headers and bodies, so it is installed only on
        // debug builds.
        if (IS_DEBUG) {
            config.configureLogging()
        }
        // Timeouts read defaultTimeoutMillis when the client is built, so a later change only
        // affects clients created afterwards; cached ones keep the old value.
        config.configureTimeouts(defaultTimeoutMillis)
    }

    private fun HttpClientConfig<*>.configureSerialization() {
        install(ContentNegotiation) {
            json()
        }
    }

    private fun HttpClientConfig<*>.configureLogging() {
        install(Logging) {
            level = LogLevel.ALL
            logger = Logger.DEFAULT
        }
    }

    private fun HttpClientConfig<*>.configureTimeouts(timeoutMillis: Long) {
        install(HttpTimeout) {
            this.requestTimeoutMillis = timeoutMillis
            this.socketTimeoutMillis = timeoutMillis
            this.connectTimeoutMillis = timeoutMillis
        }
    }

    /**
     * Returns a ready-to-use configured client for the given pool, creating it on first
     * access. Subsequent calls return the cached instance.
     */
    suspend fun get(poolKey: String): HttpClient {
        // The lock makes the lookup and the insert one atomic step, so two concurrent callers for
        // the same key cannot both run factory and leave one client unclosed.
        mutex.lock()
        try {
            var client = clients[poolKey]
            if (client == null) {
                // An exception from factory propagates after the finally unlocks, and nothing is
                // cached, so the next call retries.
                client = factory()
                clients[poolKey] = client
            }
            return client
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Sends a GET request to [url] with the [poolKey] client in the background, so
     * later requests can reuse the opened connection.
     *
     * The response is discarded and any failure is swallowed.
     */
    fun warmUp(poolKey: String, url: String) {
        // Returns at once; the GET runs on Dispatchers.IO and may still be in flight when the
        // first real request is made.
        warmUpScope.launch {
            // runCatching turns any exception into a failed Result that is then dropped, so a
            // failed warm-up never reaches the scope or the caller; the real request later opens
            // its own connection.
            runCatching {
                get(poolKey).get(url)
            }
        }
    }

    /**
     * Test-only: close every cached client and drop the cache so the next
     * [get] re-materialises from [factory]. Restores the default factory
     * and timeout.
     */
    internal fun resetForTest() {
        // Closes every client so its connections are released before the cache is cleared; the
        // next get then builds a fresh client through the restored factory.
        for (client in clients.values) {
            client.close()
        }
        clients.clear()
        factory = ::defaultClient
        defaultTimeoutMillis = DEFAULT_TIMEOUT_MS
    }

    /**
     * Test-only: swap the factory used by [get].
     */
    internal fun setFactoryForTest(f: () -> HttpClient) {
        factory = f
    }

    /** Test-only: override the timeout used by clients created afterwards. */
    internal fun setDefaultTimeoutForTest(ms: Long) {
        defaultTimeoutMillis = ms
    }
}
