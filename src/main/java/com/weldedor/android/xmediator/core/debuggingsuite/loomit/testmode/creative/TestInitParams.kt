/*
 * Turns the loose initialization map into typed settings with defaults. It always returns success,
 * so bad values become defaults instead of errors.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class TestInitParams(
    val initFailed: Boolean,
    val initTime: Long,
) {
    companion object {
        fun createFrom(
            params: Map<String, Any?>,
        ): Either<AdapterLoadError.InvalidConfiguration, TestInitParams> {
            // A missing key becomes the string "null". toBoolean is true only for "true" in any
            // letter case, so "TRUE" gives true and a missing key or "yes" gives false.
            val initFailed = params["init_failed"].toString().toBoolean()

            // Any value that is not a whole number falls back to 0. For example, "1500" gives
            // 1500, while "1.5" or a missing key gives 0.
            val initTime = params["init_time"].toString().toLongOrNull() ?: 0L

            return success(
                TestInitParams(
                    initFailed = initFailed,
                    initTime = initTime,
                )
            )
        }
    }
}
