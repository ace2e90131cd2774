/*
 * Builds log events tagged with the Kotlin source, copying app and device fields from a LogContext
 * and stamping the current time. The bundle-load helper fixes the error code.
 */
package com.solrivia.mobile.logger

/**
 * The error text becomes the event message. Omitted arguments leave errorCode null and use a
 * default LogContext.
 */
internal fun kotlinSdkEvent(
    eventName: String,
    error: String? = null,
    ctx: LogContext = LogContext(),
    errorCode: Int? = null,
): LogEvent = LogEvent(
    source = LogSource.KOTLIN,
    eventName = eventName,
    timestamp = nowMillis(),
    appKey = ctx.appKey,
    bundle = ctx.bundle,
    os = ctx.os,
    osv = ctx.osv,
    ifa = ctx.ifa,
    uniqueId = ctx.uniqueId,
    displayManagerVer = ctx.displayManagerVer,
    appVersion = ctx.appVersion,
    errorCode = errorCode,
    message = error,
)

internal fun kotlinBundleLoadError(eventName: String, error: String?, ctx: LogContext = LogContext()): LogEvent =
    kotlinSdkEvent(eventName, error, ctx, errorCode = ErrorCode.BUNDLE_LOAD)
