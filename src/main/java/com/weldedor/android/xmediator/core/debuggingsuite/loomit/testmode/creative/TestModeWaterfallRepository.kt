/*
 * Stands in for the server waterfall search in test mode and returns a fixed waterfall with one
 * test adapter. From each request only the adLifecycle is used. The adapter params combine
 * auto-refresh defaults with the developer settings, keyed by the TestLoadParams constants.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.internal.AdRequest2
import com.weldedor.android.xmediator.core.internal.AdLifecycle
import com.weldedor.android.xmediator.core.internal.AdapterInitMapper
import com.weldedor.android.xmediator.core.internal.MediationKey
import com.weldedor.android.xmediator.core.internal.PartnerMode
import com.weldedor.android.xmediator.core.internal.Waterfall
import com.weldedor.android.xmediator.core.internal.WaterfallAdapterConfiguration
import com.weldedor.android.xmediator.core.internal.WaterfallInfo
import com.weldedor.android.xmediator.core.internal.WaterfallRequest
import com.weldedor.android.xmediator.core.internal.WaterfallSearchApi
import kotlin.time.Duration.Companion.seconds

/**
 * Neither find nor findNext can return an HttpError; each call builds a new waterfall.
 */
internal class TestModeWaterfallRepository : WaterfallSearchApi {
    private val developerSettingsHelper = DeveloperSettingsHelper
    override suspend fun find(request: WaterfallRequest): Either<HttpError, Waterfall> {
        val waterfall = buildWaterfall(request.adLifecycle)
        return waterfall.success()
    }

    override suspend fun findNext(request: AdRequest2): Either<HttpError, Waterfall> {
        val waterfall = buildWaterfall(request.adLifecycle)
        return waterfall.success()
    }

    fun buildWaterfall(adLifecycle: AdLifecycle): Waterfall {
        // These are the baseline settings: auto refresh is on with a refresh time of 10000.
        val autoMode = mapOf(
            TestLoadParams.KEY_AUTO_REFRESH to "true",
            TestLoadParams.KEY_REFRESH_TIME to "10000"
        )
        // On duplicate keys, Map plus keeps the right-hand value, so developer settings override
        // the defaults. If the helper supplies "auto_refresh" as "false", the merged map holds
        // "false".
        val settings = autoMode + developerSettingsHelper.getTestLoadParams()
        // There is a single adapter entry, with ecpm 0.1, a 30-second timeout and
        // PartnerMode.MEDIATION. Its ids come from the constants in TestModeWaterfallRepositoryKt.
        return Waterfall(
            "loomit_test_mode",
            adLifecycle,
            listOf(
                WaterfallAdapterConfiguration(
                    id = TEST_ADAPTER_KEY,
                    name = TEST_ADAPTER_NAME,
                    classname = TEST_ADAPTER_CLASS,
                    mediationKey = MediationKey.create(TEST_MEDIATION_KEY),
                    reportSubNetwork = false,
                    enableAutoRefresh = true,
                    params = settings,
                    ecpm = 0.1f,
                    timeout = 30.seconds,
                    confidence = -1,
                    notifyParams = null,
                    mode = PartnerMode.MEDIATION,
                    priority = 0,
                    cacheableFlag = false
                )
            ),
            0,
            0L,
            AdapterInitMapper.Default.INSTANCE,
            mapOf("server_bids" to emptyList<Any>()),
            null,
            false,
            WaterfallInfo(),
            null
        )
    }
}
