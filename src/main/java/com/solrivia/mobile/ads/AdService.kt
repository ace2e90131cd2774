/*
 * Bridges ad loading and ad lifecycle events from Kotlin to a JavaScript `adService` object run by
 * a `JavaScriptEngine`. `load` waits for SDK initialization and merges per-call parameters with
 * the stored init privacy settings and custom properties into one JSON payload. It then starts the
 * engine, evaluates the call and decodes the reply into a `Result`. Every other method builds a
 * one-line JS call in which string arguments are escaped and wrapped in backtick template
 * literals. The methods returning `Boolean` report only whether evaluation succeeded, not any
 * value the JS side returned.
 */
package com.solrivia.mobile.ads

import com.solrivia.mobile.SolriviaMobileInternal
import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.PrivacyParams
import com.solrivia.mobile.ResponseData
import com.solrivia.mobile.ads.scene.Scene
import com.solrivia.mobile.js.JavaScriptEngine
import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.escapeForJs
import com.solrivia.mobile.logger.ErrorCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * A null `solriviaMobileInternal` makes `load` return a not-initialized failure at once, while the
 * other methods still evaluate their JS calls.
 */
class AdService internal constructor(
    private val solriviaMobileInternal: SolriviaMobileInternal?,
    private val javaScriptEngine: JavaScriptEngine
) {
    /**
     * The whole load runs on `Dispatchers.IO`, so callers may invoke it from the main thread.
     */
    suspend fun load(loadParams: LoadParams = LoadParams()): Result = withContext(Dispatchers.IO) {
        try {
            val checkedSolriviaMobileInternal =
                solriviaMobileInternal ?: return@withContext Result.Failure("Solrivia SDK not initialized")

            // Initialization must finish before `InitParamsHolder.params` is read; if those params
            // are still null, `privacyParams` and `customProps` go into the payload as null.
            checkedSolriviaMobileInternal.awaitInit()
            val initParams = InitParamsHolder.params
            // The JSON is escaped so it can sit inside the backtick literal below, where the JS
            // side turns it back into an object with `JSON.parse`.
            val json = escapeForJs(
                defaultJson.encodeToString(
                    LoadPayload(
                        adSize = loadParams.adSize,
                        rewarded = loadParams.rewarded,
                        bidFloor = loadParams.bidFloor,
                        placementName = loadParams.placementName,
                        testMode = loadParams.testMode,
                        testGaid = loadParams.testGaid,
                        userId = loadParams.userId,
                        age = loadParams.age,
                        gender = loadParams.gender,
                        privacyParams = initParams?.privacyParams,
                        customProps = initParams?.customProps,
                        bidOnly = loadParams.bidOnly
                    )
                )
            )

            // The engine is started here only; the event methods below evaluate without starting
            // it.
            javaScriptEngine.start()

            val result = javaScriptEngine.evaluateJavaScript("adService.load(JSON.parse(`$json`));")
            // An engine failure is wrapped as a `LoadResult` carrying only `error`, so both
            // branches share the single error check that follows.
            val loadResult = when (result) {
                is JavaScriptEngine.EvaluateSuccess -> defaultJson.decodeFromString<LoadResult>(result.result)
                is JavaScriptEngine.EvaluateFailure -> LoadResult(error = result.error)
            }

            // Any non-null `error` yields `Failure`, even when scenes were also decoded.
            return@withContext loadResult.error?.let { Result.Failure(it) } ?: Result.Success(loadResult)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being turned into a
            // `Failure`.
            throw e
        } catch (e: IllegalStateException) {
            // Any `IllegalStateException` thrown inside the try block is logged and returned as
            // "not initialized", whatever its actual source.
            sendLog("bid-failed", ErrorCode.NOT_INITIALIZED, "Solrivia SDK not initialized")
            return@withContext Result.Failure("Solrivia SDK not initialized")
        } catch (e: Throwable) {
            // All other errors are logged under `ErrorCode.BID`, and their message becomes the
            // failure text, or "unknown error" when the message is null.
            sendLog("bid-failed", ErrorCode.BID, e.message)
            return@withContext Result.Failure(e.message ?: "unknown error")
        }
    }

    /**
     * The JS argument order is network, price, request id, which differs from the Kotlin parameter
     * order; `winnerPrice` is inserted as Kotlin's `Double` text, e.g. 1.5 becomes `1.5`.
     */
    suspend fun notifyBidLoss(requestId: String, winnerNetwork: String, winnerPrice: Double): Boolean =
        javaScriptEngine.evaluateJavaScript(
            "adService.notifyBidLoss(`${escapeForJs(winnerNetwork)}`, $winnerPrice, `${
                escapeForJs(
                    requestId
                )
            }`)"
        ) is JavaScriptEngine.EvaluateSuccess

    suspend fun notifyBidWin(requestId: String): Boolean =
        javaScriptEngine.evaluateJavaScript("adService.notifyBidWin(`${escapeForJs(requestId)}`)") is JavaScriptEngine.EvaluateSuccess

    /**
     * This and the other `on…` callbacks discard the evaluation result, so JS failures go
     * unreported.
     */
    suspend fun onAdClick() {
        javaScriptEngine.evaluateJavaScript("adService.onAdClick()")
    }

    suspend fun onAdClose() {
        javaScriptEngine.evaluateJavaScript("adService.onAdClose()")
    }

    suspend fun onAdDisplay() {
        javaScriptEngine.evaluateJavaScript("adService.onAdDisplay()")
    }

    suspend fun onAdError(error: String) {
        javaScriptEngine.evaluateJavaScript("adService.onAdError(`${escapeForJs(error)}`)")
    }

    suspend fun onAdLoad() {
        javaScriptEngine.evaluateJavaScript("adService.onAdLoad()")
    }

    suspend fun onDestroy() {
        val result = javaScriptEngine.evaluateJavaScript("adService.onDestroy()")
        // Unlike the other callbacks, a failure here is printed to standard output.
        if (result is JavaScriptEngine.EvaluateFailure) println("Solrivia: AdService.onDestroy failed: ${result.error}")
    }

    suspend fun onSceneClick(sceneIndex: Int, url: String?) {
        javaScriptEngine.evaluateJavaScript("adService.onSceneClick($sceneIndex, `${url?.let { escapeForJs(it) }}`)")
    }

    suspend fun onSceneElementClick(sceneIndex: Int, elementIndex: Int) {
        javaScriptEngine.evaluateJavaScript("adService.onSceneElementClick($sceneIndex, $elementIndex)")
    }

    suspend fun onSceneError(sceneIndex: Int, error: String?) {
        javaScriptEngine.evaluateJavaScript("adService.onSceneError($sceneIndex, `${error?.let { escapeForJs(it) }}`)")
    }

    suspend fun releaseBid(requestId: String): Boolean =
        javaScriptEngine.evaluateJavaScript("adService.releaseBid(`${escapeForJs(requestId)}`)") is JavaScriptEngine.EvaluateSuccess

    /**
     * Each null argument is passed as the JS literal `undefined`, and strings are escaped inside
     * backticks. The JS order is message, code, error, detail, timestamp, which differs from these
     * parameters. For example, `sendLog("x", null, "e")` produces ``adService.sendEvent(`x`,
     * undefined, `e`, undefined, undefined)``.
     */
    suspend fun sendLog(
        message: String?,
        errorCode: Int?,
        error: String?,
        timestamp: Long? = null,
        detail: String? = null
    ) {
        val timestampStr = timestamp?.toString() ?: "undefined"
        val errorCodeStr = errorCode?.toString() ?: "undefined"
        val errorStr = error?.let { "`${escapeForJs(it)}`" } ?: "undefined"
        val messageStr = message?.let { "`${escapeForJs(it)}`" } ?: "undefined"
        val detailStr = detail?.let { "`${escapeForJs(it)}`" } ?: "undefined"

        javaScriptEngine.evaluateJavaScript("adService.sendEvent($messageStr, $errorCodeStr, $errorStr, $detailStr, $timestampStr)")
    }

    suspend fun setDisplayedBid(requestId: String): Boolean =
        javaScriptEngine.evaluateJavaScript("adService.setDisplayedBid(`${escapeForJs(requestId)}`)") is JavaScriptEngine.EvaluateSuccess

    /**
     * `Failure.error` may be null only when it is built directly; `load` always supplies a string.
     */
    sealed class Result {
        data class Success(val loadResult: LoadResult) : Result()
        data class Failure(val error: String?) : Result()
    }

    /**
     * `rewarded` defaults to `false` rather than null, unlike the other optional fields.
     */
    @Serializable
    data class LoadParams(
        val adSize: AdSize? = null,
        val rewarded: Boolean? = false,
        val bidFloor: Double? = null,
        val placementName: String? = null,
        val testMode: Boolean? = null,
        val testGaid: String? = null,
        val userId: String? = null,
        val age: Int? = null,
        val gender: String? = null,
        val bidOnly: Boolean? = null
    ) {
        companion object {
            /**
             * Copies the public parameters and takes the ad size and rewarded flag from the
             * caller; a `false` `bidOnly` becomes null rather than `false`.
             */
            fun from(
                loadParams: com.solrivia.mobile.LoadParams,
                adSize: AdSize,
                rewarded: Boolean,
                bidOnly: Boolean = false,
            ) = LoadParams(
                adSize,
                rewarded,
                loadParams.bidFloor,
                loadParams.placementName,
                loadParams.testMode,
                loadParams.testGaid,
                loadParams.userId,
                loadParams.age,
                loadParams.gender,
                if (bidOnly) true else null
            )
        }
    }

    /**
     * Holds the `LoadParams` fields plus `privacyParams` and `customProps` taken from the init
     * parameters; this is the exact shape serialized for the JS `load` call.
     */
    @Serializable
    data class LoadPayload(
        val adSize: AdSize? = null,
        val rewarded: Boolean? = false,
        val bidFloor: Double? = null,
        val placementName: String? = null,
        val testMode: Boolean? = null,
        val testGaid: String? = null,
        val userId: String? = null,
        val age: Int? = null,
        val gender: String? = null,
        val privacyParams: PrivacyParams? = null,
        val customProps: Map<String, String>? = null,
        val bidOnly: Boolean? = null
    )

    /**
     * Decoded from the string that the JS `load` returns; a non-null `error` is what marks the
     * load as failed in `load`.
     */
    @Serializable
    data class LoadResult(
        val responseInfo: ResponseData? = null,
        val scenes: List<Scene>? = null,
        val fallbackScene: Scene? = null,
        val error: String? = null,
    )
}
