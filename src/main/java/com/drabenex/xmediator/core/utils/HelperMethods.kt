/*
 * Shared helpers for request handling, timing, casting and swallowing failures, plus accessors
 * that pull network details out of load results. handleRequest turns a suspend call into an
 * Either, logging failures under the API-REQUEST or DTO-PARSE categories and mapping them to
 * HttpError. The safeCall and runSafely variants catch any Throwable, log a warning and fall back
 * to a default instead of rethrowing.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.InternalLoadResult
import com.weldedor.android.xmediator.core.internal.Instance
import com.weldedor.android.xmediator.core.internal.MediationKey
import com.weldedor.android.xmediator.core.internal.TimeSource

import java.net.SocketTimeoutException
import java.util.UUID

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal fun parsingErrorMessage(e: NullPointerException) = "Parsing error: ${e.message}"

internal fun requestFailedMessage(t: Throwable) =
    "Request failed: ${t::class.java.simpleName} - ${t.message}\n${t.stackTraceToString()}"

/**
 * Joins every stack frame with a pipe so the whole trace fits on one log line.
 */
internal fun parsingErrorWithStackTrace(e: NullPointerException) = "Parsing error: ${e.message}" +
    ". Stacktrace ${e.stackTrace.joinToString("|")}"

private val apiRequestCategory = Category("API-REQUEST")
private val dtoParseCategory = Category("DTO-PARSE")

/**
 * The getter returns the same private Category each time, reached as Category.apiRequest.
 */
@get:JvmSynthetic
internal val Category.Companion.apiRequest: Category
    get() = apiRequestCategory

@get:JvmSynthetic
internal val Category.Companion.dtoParse: Category
    get() = dtoParseCategory

@JvmSynthetic
internal suspend fun <T> handleRequest(function: suspend () -> T): Either<HttpError, T> = try {
    function().success()
} catch (e: NullPointerException) {
    XMediatorLogger.error(Category.dtoParse) { parsingErrorMessage(e) }
    XMediatorLogger.debug(Category.dtoParse) { parsingErrorWithStackTrace(e) }
    HttpError.Unexpected(e.message ?: "").error()
} catch (t: Throwable) {
    XMediatorLogger.error(Category.apiRequest) { requestFailedMessage(t) }
    when (t) {
        is SocketTimeoutException -> {
            HttpError.SocketTimeout.error()
        }
        else -> {
            HttpError.Unexpected(t.message ?: "").error()
        }
    }
}

@JvmSynthetic
internal inline fun <T> measureTimeAndReturn(timeProvider: TimeSource, block: () -> T): Pair<Duration, T> {
    val startTime = timeProvider.currentMillis()
    val returnValue = block()
    val timeSpent = (timeProvider.currentMillis() - startTime).toDuration(DurationUnit.MILLISECONDS)
    return timeSpent to returnValue
}

/**
 * Reified T lets the safe cast check the real type; a receiver of another type yields default.
 */
internal inline fun <reified T> Any.asTypeOrDefault(default: T): T {
    return this as? T ?: default
}

/**
 * The contract lets the compiler smart-cast the receiver to T wherever a non-null result came
 * back.
 */
@OptIn(ExperimentalContracts::class)
internal inline fun <reified T> Any.asTypeOrNull(): T? {
    contract {
        returnsNotNull() implies (this@asTypeOrNull is T?)
    }
    return this as? T
}

/**
 * Called on a function mapping each enum constant to a value, it returns the first constant whose
 * value equals the given one, or null when none match.
 */
internal inline fun <reified T : Enum<T>, V> ((T) -> V).find(value: V): T? {
    return enumValues<T>().find { this.invoke(it) == value }
}

/**
 * Returns the result of func, or defaultValue when it throws, logging the message as a warning and
 * the trace at debug.
 */
internal inline fun <T> safeCall(defaultValue: T, func: () -> T): T {
    var result: T = defaultValue
    try {
        result = func()
    } catch (t: Throwable) {
        XMediatorLogger.warning { "(HelperMethods) safeCall: ${t.message}" }
        XMediatorLogger.debug { "(HelperMethods) safeCall: ${t.stackTraceToString()}" }
    }
    return result
}

/**
 * Unlike the overload above, a failure returns Unit after error receives the throwable, while a
 * null from func returns null, so callers can tell the two apart.
 */
internal fun <T> safeCall(error: (Throwable) -> Unit = {}, func: () -> T?): Any? {
    var result: Any? = null
    try {
        result = func()
    } catch (t: Throwable) {
        error(t)
        XMediatorLogger.warning { "(HelperMethods) safeCall: ${t.message}" }
        XMediatorLogger.debug { "(HelperMethods) safeCall: ${t.stackTraceToString()}" }
        result = Unit
    }
    return result
}

// First group of the UUID's string form
internal fun UUID.short_(): String = toString().split("-").first()

/**
 * Gives an empty string when no network instance is found, otherwise one line naming the
 * mediation, resolved sub-network and instance id.
 */
internal fun InternalLoadResult.successLogInfo(): String {
    return when (val network = findNetworkInstance()) {
        null -> ""
        else -> {
            "mediation: ${network.mapping.name} - ad network: ${network.resolveSubNetwork()} - iid: ${network.information.id}"
        }
    }
}

internal val Instance.Success.networkName: String
    get() = information.name

internal val Instance.Success.mediationKey: MediationKey
    get() = information.mediationKey

internal val InternalLoadResult.adNetwork: String?
    get() = findNetworkInstance()?.resolveSubNetwork()

internal val InternalLoadResult.mediationKey: MediationKey?
    get() = findNetworkInstance()?.information?.mediationKey

/**
 * This and subNetworkName read the first Success instance directly, not the result of
 * findNetworkInstance.
 */
internal val InternalLoadResult.networkName: String?
    get() = instances.filterIsInstance<Instance.Success>().firstOrNull()?.information?.name

internal val InternalLoadResult.subNetworkName: String?
    get() = instances.filterIsInstance<Instance.Success>().firstOrNull()?.subNetwork

/**
 * Runs block, logging and swallowing whatever it throws.
 */
internal fun runSafely(block: () -> Unit) {
    // Only the message is logged here, whereas safeCall also logs the stack trace at debug.
    try {
        block()
    } catch (t: Throwable) {
        XMediatorLogger.warning { "(HelperMethods) runSafely: ${t.message}" }
    }
}
