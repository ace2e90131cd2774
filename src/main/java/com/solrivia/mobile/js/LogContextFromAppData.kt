/*
 * Builds a provider that reads app data into a log context on each call. If reading or building
 * throws, it falls back to a context with only platform, OS version and ifa.
 */
package com.solrivia.mobile.js

import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.OS_VERSION_NAME
import com.solrivia.mobile.PLATFORM
import com.solrivia.mobile.js.modules.AppDataServiceBase
import com.solrivia.mobile.logger.LogContext

fun logContextFromAppData(appDataService: AppDataServiceBase): () -> LogContext {
    return {
        runCatching {
            with(appDataService.getAppData()) {
                LogContext(bundle, PLATFORM, OS_VERSION_NAME, key, sdkVersion, version, InitParamsHolder.ifa)
            }
        }.getOrElse {
            LogContext(os = PLATFORM, osv = OS_VERSION_NAME, ifa = InitParamsHolder.ifa)
        }
    }
}
