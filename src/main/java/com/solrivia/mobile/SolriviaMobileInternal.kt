package com.solrivia.mobile

import com.solrivia.mobile.js.JavaScriptEngine
import com.solrivia.mobile.js.defaultJson
import com.solrivia.mobile.js.escapeForJs
import com.solrivia.mobile.logger.LogSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * SDK 내부 구현체 (internal).
 */
internal class SolriviaMobileInternal internal constructor(
    private val initialization: Initialization,
    private val paramsHolder: InitParamsHolder,
    private val javaScriptEngine: JavaScriptEngine,
) {

    private var initDeferred: CompletableDeferred<Unit>? = null

    /**
     * Internal scope for event sending (sendEvent).
     * Uses the Main dispatcher with a SupervisorJob, independent of callers' scopes.
     * Uncaught errors are only printed.
     */
    private val eventScope = CoroutineScope(
        SupervisorJob() +
            Dispatchers.Main +
            CoroutineExceptionHandler { _, exception -> exception.printStackTrace() },
    )

    companion object {
        /** Singleton instance for SDK access */
        private var _instance: SolriviaMobileInternal? = null

        /**
         * Returns the current SDK instance, or null if init() has not been called or after onDestroy().
         */
        fun getInstance(): SolriviaMobileInternal? = _instance

        /** SDK 버전. */
        val VERSION: String get() = SDK_VERSION
    }

    /**
     * 네이티브 → JS 엔진으로 이벤트를 보낸다. 초기화 전이면 무시한다.
     *
     * js 인스턴스를 따로 들고 있을 필요 없이 evaluateJavaScript 로 직접 adService.sendEvent 호출.
     *
     * @param eventName 이벤트 이름 (예: "sdk-init")
     * @param params    선택적 메시지. JSON 객체 문자열로 변환되어 4번째 인자로 전달
     * @param source    로그의 출처. wire 값이 마지막 인자로 전달된다.
     */
    fun sendEvent(
        eventName: String,
        params: Map<String, Any?>? = null,
        source: LogSource = LogSource.JS,
    ) {
        // Events sent before init() succeeds are dropped, not queued.
        if (!_isInitialized) return
        // Taken on the calling thread before launch, so the timestamp records when the event was
        // requested, not when the Main dispatcher runs it.
        val sendTimestamp = solriviaNowMs()
        val escapedEventName = escapeForJs(eventName)

        // 4번째 인자(message) 구성: Map 은 JSON 문자열로 (백틱/`${` 이스케이프 + JS 리터럴 전달)
        //
        // Map<String, Any?> → JsonObject 변환 시 모든 값을 String 으로 변환한다.
        val messageArg: String = if (params != null && params.isNotEmpty()) {
            // Every value goes through toString(), so a null becomes the text "null" and a number
            // 3 becomes "3"; JS always receives strings.
            val jsonObj = JsonObject(params.mapValues { (_, v) -> JsonPrimitive(v.toString()) })
            "`${escapeForJs(jsonObj.toString())}`"
        } else {
            "null"
        }

        // eventScope 에서 비동기로 전송.
        eventScope.launch {
            try {
                javaScriptEngine.evaluateJavaScript(
                    "adService.sendEvent(`${escapedEventName}`, undefined, null, $messageArg, ${sendTimestamp}, `${source.wire}`)"
                )
            } catch (error: Throwable) {
                // Rethrown so a cancelled eventScope job still ends as cancelled; any other
                // evaluation error is dropped and the event is simply not sent.
                if (error is CancellationException) throw error
                // 조용히 실패
            }
        }
    }

    private var _isInitialized = false
    fun isInitialized(): Boolean = _isInitialized

    suspend fun init(initParams: InitParams): InitResult = withContext(Dispatchers.Main) {
        // Store instance for static access
        _instance = this@SolriviaMobileInternal

        // Prevent double initialization (but allow re-init if not yet initialized)
        if (_isInitialized) {
            // Only a successful init sets the flag, so after a failure a second call runs the
            // whole sequence again, replacing the params and the deferred.
            return@withContext InitSuccess
        }

        paramsHolder.params = initParams
        // A fresh deferred per attempt; callers already waiting on an earlier, failed one keep
        // that failure.
        initDeferred = CompletableDeferred()

        val result = initialization.init(
            Initialization.InitParams(
                key = initParams.key,
                sdkPlugin = paramsHolder.sdkPlugin.pluginName,
            ),
        )

        // On failure the SDK stays uninitialized, so later sendEvent calls are ignored; only this
        // direct evaluation reports the error.
        if (result is Initialization.Result.Failure) {
            val initFailTimestamp = solriviaNowMs()
            javaScriptEngine.evaluateJavaScript(
                "adService.sendEvent(`sdk-init`, 1, `${escapeForJs(result.error)}`, undefined, $initFailTimestamp)"
            )
            initDeferred?.completeExceptionally(IllegalStateException("Acme SDK init failed: ${result.error}"))
            return@withContext InitFailure(result.error)
        }

        // Set before the sdk-init event below, so sendEvent calls made while that event is being
        // sent are already accepted.
        _isInitialized = true
        com.solrivia.mobile.js.modules.SharedHttpClients.warmUp(
            poolKey = com.solrivia.mobile.js.modules.SharedHttpClients.POOL_ORTB,
            url = com.solrivia.mobile.js.modules.SharedHttpClients.ORTB_WARMUP_URL,
        )

        val initTimestamp = solriviaNowMs()
        javaScriptEngine.evaluateJavaScript("adService.sendEvent(`sdk-init`, undefined, undefined, undefined, $initTimestamp)")
        // Completed only after the success event is sent, so getFlag and getBidToken start once
        // the JS side has seen sdk-init.
        initDeferred?.complete(Unit)

        return@withContext InitSuccess
    }

    fun onDestroy() {
        // Cancelling makes pending awaitInit callers fail with a CancellationException rather than
        // wait forever.
        initDeferred?.cancel()
        initDeferred = null
        runCatching {
            javaScriptEngine.close()
        }
        // Clear singleton instance on destroy
        if (_instance === this) {
            _instance = null
        }
    }

    /**
     * init() 의 완료를 기다린다. init() 이 호출되지 않았으면 IllegalStateException.
     */
    @Throws(IllegalStateException::class)
    suspend fun awaitInit() {
        val deferred = initDeferred
        if (deferred == null) throw IllegalStateException("Acme SDK not initialized")
        deferred.await()
    }

    /**
     * flag 값을 조회해 반환한다.
     *
     * `solriviaFlagsService.get(key)` 를 직접 호출한다.
     * value가 없거나 SDK 미초기화 시 `null`.
     *
     * 이벤트 로그는 남기지 않는다.
     */
    suspend fun getFlag(key: String): String? = try {
        awaitInit()
        // Encoding the key as a JSON string gives a quoted, escaped JS string literal, so a key
        // holding quotes or backslashes cannot break the script.
        val encodedKey = defaultJson.encodeToString(String.serializer(), key)
        // service 부재 시 null 반환.
        val script = "(function(){ " +
            "var s = typeof solriviaFlagsService !== 'undefined' ? solriviaFlagsService : null; " +
            "if (!s || typeof s.get !== 'function') return JSON.stringify(null); " +
            "return JSON.stringify(s.get($encodedKey)); " +
            "})()"
        // 결과는 JSON 문자열로 받아 디코드한다.
        when (val res = javaScriptEngine.evaluateJavaScript(script)) {
            is JavaScriptEngine.EvaluateSuccess -> defaultJson.decodeFromString(String.serializer().nullable, res.result)
            is JavaScriptEngine.EvaluateFailure -> null
        }
    } catch (e: CancellationException) {
        // Rethrown before the IllegalStateException branch so cancellation reaches the caller
        // instead of being turned into a null flag.
        throw e
    } catch (e: IllegalStateException) {
        // Comes from awaitInit when init() was never called or onDestroy() cleared the deferred,
        // and also from a failed init, whose deferred is completed with an IllegalStateException;
        // all of these read as "no flag".
        null
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    suspend fun getBidToken(params: BidTokenParams): String = try {
        awaitInit()
        val encodedParams = escapeForJs(defaultJson.encodeToString(BidTokenParams.serializer(), params))
        val script = "bidTokenService.get(`$encodedParams`);"
        when (val res = javaScriptEngine.evaluateJavaScript(script)) {
            is JavaScriptEngine.EvaluateSuccess -> res.result
            is JavaScriptEngine.EvaluateFailure -> ""
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: IllegalStateException) {
        ""
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }

    /**
     * 앱 런타임 중 맞춤 속성을 업데이트한다.
     * init() 이전에 호출되면 경고 출력 후 무시됨.
     */
    fun setCustomProps(props: Map<String, String>?) {
        val current = paramsHolder.params ?: run {
            println("Acme: setCustomProps called before init(); pass customProps via InitParams instead")
            return
        }
        // Replaces the whole map rather than merging; passing null clears the custom props.
        paramsHolder.params = current.copy(customProps = props)
    }

    /**
     * 앱 런타임 중 개인정보 동의 파라미터를 업데이트한다.
     *
     * init() 이전에 호출되면 경고 출력 후 무시됨.
     */
    fun setPrivacyParams(params: PrivacyParams?) {
        val current = paramsHolder.params ?: run {
            println("Acme: setPrivacyParams called before init(); pass privacyParams via InitParams instead")
            return
        }
        // Replaces the privacy parameters wholesale; null removes them.
        paramsHolder.params = current.copy(privacyParams = params)
    }

}
