/*
 * Builds PostbidParams from an AppLovin adapter's raw parameter map. It fails with
 * InvalidConfiguration only when adunit_id is missing or is not a String. Every other key is
 * optional and falls back to null, false or an empty map.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal object AdapterConfigParser {
    fun parse(parameters: Map<String, Any?>): Either<AdapterLoadError, PostbidParams> {
        val zoneId = parameters["adunit_id"] as? String
            ?: return AdapterLoadError.InvalidConfiguration.error()

        // Unlike adunit_id, these two accept any value type and are stringified, so a number 42
        // becomes "42".
        val adfSpaceId = parameters["adapter_ad_space"]?.toString()

        val slotId = parameters["aps_slot_id"]?.toString()

        // Either autorefresh flag, the legacy one or the current one, turns on auto refresh;
        // anything other than "true" (any case) counts as false.
        val enableAutoRefreshLegacy =
            parameters["adapter_max_enable_autorefresh"]?.toString()?.toBoolean() ?: false

        val enableAutoRefresh =
            parameters["enable_autorefresh"]?.toString()?.toBoolean() ?: false

        // Only the key's presence matters: even a false or null value turns the fix off.
        val fixAutoRefreshOnOptOut = !parameters.containsKey("adapter_max_fix_autorefresh_disabled")

        // A non-map lep gives an empty map. Non-String values are dropped and keys are
        // stringified, so {1: "a", "b": 2} becomes {"1": "a"}.
        val lep = (parameters["lep"] as? Map<*, *>)
            ?.filterValues { it is String }
            ?.map { (key, value) -> key.toString() to value.toString() }?.toMap()
            ?: emptyMap()

        return PostbidParams(
            adUnitId = zoneId,
            adSpace = adfSpaceId,
            apsSlotId = slotId,
            maxEnableAutorefresh = enableAutoRefreshLegacy || enableAutoRefresh,
            fixAutoRefresh = fixAutoRefreshOnOptOut,
            loadExtraParams = lep
        ).success()
    }
}
