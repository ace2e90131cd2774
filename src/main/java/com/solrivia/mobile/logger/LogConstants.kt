package com.solrivia.mobile.logger

/** LogService的常量 */
object LogConstants {
    /** log接口地址 */
    const val LOGS_URL = "https://sdklog.vendor.example/sdklog"

    /** 请求超时时间 */
    const val TIMEOUT_MS = 3_000L
}
