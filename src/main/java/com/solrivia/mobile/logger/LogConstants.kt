package com.solrivia.mobile.logger

/** LogService的常量 */
object LogConstants {
    /** log接口地址 */
    val LOGS_URL: String
        get() = com.solrivia.mobile.hostOverride()?.let { "$it/sdklog" } ?: "https://sdklog.vendor.example/sdklog"

    /** 请求超时时间 */
    const val TIMEOUT_MS = 3_000L
}
