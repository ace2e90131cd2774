/*
 * Describes a simulated test-mode ad: how long it takes to load, when each later event fires, and
 * which load or present errors to report. Values come from a string map through createFrom, which
 * reads every key listed in the companion, parses the numbers and fills gaps with defaults.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * A null event time leaves that event unscheduled. The only non-null times are loadTime and
 * refreshTime, and both have defaults.
 */
data class TestLoadParams(
    val loadTime: Long,
    val openTime: Long?,
    val showTime: Long?,
    val impressionTime: Long?,
    val clickTime: Long?,
    val closeTime: Long?,
    val rewardTime: Long?,
    val exceptionTime: Long?,
    val loadErrorCode: Int?,
    val loadErrorName: String?,
    val presentErrorCode: Int?,
    val presentErrorName: String?,
    val developMode: Boolean = false,
    val presentErrorAdFormat: String? = null,
    val autoRefresh: Boolean = false,
    val refreshTime: Long = 10000L,
) {
    /**
     * These keys are shared with TestModeWaterfallRepository, which writes KEY_AUTO_REFRESH and
     * KEY_REFRESH_TIME into the adapter params map under the same strings.
     */
    companion object {
        const val KEY_LOAD_TIME = "load_time"
        const val KEY_OPEN_TIME = "open_time"
        const val KEY_SHOW_TIME = "show_time"
        const val KEY_IMPRESSION_TIME = "impression_time"
        const val KEY_CLICK_TIME = "click_time"
        const val KEY_CLOSE_TIME = "close_time"
        const val KEY_REWARD_TIME = "reward_time"
        const val KEY_EXCEPTION_TIME = "exception_time"
        const val KEY_LOAD_ERROR_CODE = "load_error_code"
        const val KEY_LOAD_ERROR_NAME = "load_error_name"
        const val KEY_PRESENT_ERROR_CODE = "present_error_code"
        const val KEY_PRESENT_ERROR_NAME = "present_error_name"
        const val KEY_DEVELOP_MODE = "develop_mode"
        const val KEY_PRESENT_ERROR_AD_FORMAT = "present_error_ad_format"
        const val KEY_AUTO_REFRESH = "auto_refresh"
        const val KEY_REFRESH_TIME = "refresh_time"

        /**
         * Always returns success and never the InvalidConfiguration branch, because a missing or
         * unparsable value becomes a default or null rather than an error. For example,
         * "load_time" set to "abc" gives 50. A missing "open_time" gives 100 when develop mode is
         * on and null when it is off.
         */
        fun createFrom(params: Map<String, String>): Either<AdapterLoadError.InvalidConfiguration, TestLoadParams> {
            // toBoolean is true only for "true" in any letter case; any other text gives false.
            // Develop mode is read first because it chooses the fallback for the event times
            // below.
            val developMode = params[KEY_DEVELOP_MODE]?.toBoolean() ?: false
            // Develop mode supplies no defaults for exceptionTime or the error codes. Error names
            // and the ad format are passed through verbatim, with no parsing.
            return TestLoadParams(
                loadTime = params[KEY_LOAD_TIME]?.toLongOrNull() ?: 50L,
                openTime = params[KEY_OPEN_TIME]?.toLongOrNull() ?: if (developMode) 100L else null,
                showTime = params[KEY_SHOW_TIME]?.toLongOrNull() ?: if (developMode) 100L else null,
                impressionTime = params[KEY_IMPRESSION_TIME]?.toLongOrNull() ?: if (developMode) 500L else null,
                clickTime = params[KEY_CLICK_TIME]?.toLongOrNull() ?: if (developMode) 750L else null,
                closeTime = params[KEY_CLOSE_TIME]?.toLongOrNull() ?: if (developMode) 2000L else null,
                rewardTime = params[KEY_REWARD_TIME]?.toLongOrNull() ?: if (developMode) 1500L else null,
                exceptionTime = params[KEY_EXCEPTION_TIME]?.toLongOrNull(),
                loadErrorCode = params[KEY_LOAD_ERROR_CODE]?.toIntOrNull(),
                loadErrorName = params[KEY_LOAD_ERROR_NAME],
                presentErrorCode = params[KEY_PRESENT_ERROR_CODE]?.toIntOrNull(),
                presentErrorName = params[KEY_PRESENT_ERROR_NAME],
                developMode = developMode,
                presentErrorAdFormat = params[KEY_PRESENT_ERROR_AD_FORMAT],
                autoRefresh = params[KEY_AUTO_REFRESH]?.toBoolean() ?: false,
                refreshTime = params[KEY_REFRESH_TIME]?.toLongOrNull() ?: 10000L
            ).success()
        }
    }
}
