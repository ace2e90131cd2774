/*
 * Optional app and device identifiers that mirror LogEvent's app-context fields; every field
 * defaults to null.
 */
package com.solrivia.mobile.logger

data class LogContext(
    val bundle: String? = null,
    val os: String? = null,
    val osv: String? = null,
    val appKey: String? = null,
    val displayManagerVer: String? = null,
    val appVersion: String? = null,
    val ifa: String? = null,
    val uniqueId: String? = null
)
