/*
 * Runs an interstitial ad from bid through render, show and teardown, reporting each step to
 * AdService and to the host's callbacks. There are two entry paths. load() bids and starts
 * rendering at once, while bid() and load(BidResult) go through SplitBidFlow, which calls back
 * into startSplitRender. Either path leaves a pending render result in creativeJob, which show()
 * awaits before it shows the dialog or reports a bad creative. The flags adShowing, isDestroyed,
 * displayReported and closeReported are shared across these Main-thread coroutines. The report
 * flags are reset for each new creative so that impression and close fire once per creative.
 */
package com.solrivia.mobile.interstitialads

import com.solrivia.mobile.BidResult
import com.solrivia.mobile.SolriviaMobileInternal
import com.solrivia.mobile.ClickManager
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.ResponseData
import com.solrivia.mobile.SplitBidFlow
import com.solrivia.mobile.TestModeHelper
import com.solrivia.mobile.solriviaNowMs
import com.solrivia.mobile.ads.AdService
import com.solrivia.mobile.ads.AdSize
import com.solrivia.mobile.ads.CreativeLog
import com.solrivia.mobile.ads.DeviceDataService
import com.solrivia.mobile.ads.renderWithFallback
import com.solrivia.mobile.ads.scene.WebViewScene
import com.solrivia.mobile.js.JavaScriptEngine
import com.solrivia.mobile.js.modules.AdViewController
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * Subclasses can override isRewarded, onClosed and destroy. The init block routes
 * AdViewController's scene-switch and dismiss requests back into this instance.
 */
open class InterstitialAdBase(
    internal val adDialog: AdDialog,
    private val adViewController: AdViewController,
    private val deviceDataService: DeviceDataService,
    private val javaScriptEngine: JavaScriptEngine,
    private val testModeHelper: TestModeHelper,
    private val clickManager: ClickManager
) {

    companion object {
        private const val AD_SHOWING_ERROR = "Load failure: an ad is currently showing"
        /**
         * Bounds how long destroy waits for service.onDestroy. On timeout withTimeoutOrNull yields
         * null and cleanup goes on.
         */
        private const val ON_DESTROY_TIMEOUT_MS = 2000L

        /**
         * Shared by both scopes: an uncaught exception from a launched coroutine is printed, and
         * SupervisorJob keeps it from cancelling sibling coroutines.
         */
        private val crashHandler =
            CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

        /**
         * Lives in the companion and is never cancelled, so destroy's cleanup can outlast the
         * instance's own scope.
         */
        private val destroyScope: CoroutineScope =
            CoroutineScope(Dispatchers.Main + CoroutineName("SolriviaInterstitialDestroy") + SupervisorJob() + crashHandler)
    }

    /**
     * Cancelled only at the end of destroy's cleanup on destroyScope.
     */
    internal val coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.Main + CoroutineName("SolriviaInterstitialAdBase") + SupervisorJob() + crashHandler)

    init {
        adViewController.onSwitch = { switchScene(it) }
        adViewController.onDismiss = { dismiss() }
    }

    internal fun dismiss() {
        adDialog.dismiss()
    }

    /**
     * Built on first use; destroy reads it into a local, which builds it then if nothing used it
     * before.
     */
    private val adService: AdService by lazy {
        AdService(
            SolriviaMobileInternal.getInstance(), javaScriptEngine
        )
    }

    /**
     * SplitBidFlow receives the destroyed check, the failure callback, startSplitRender as its
     * render step, and a check that yields AD_SHOWING_ERROR while an ad is showing and null
     * otherwise.
     */
    private val splitBidFlow: SplitBidFlow<ShowDescriptor> by lazy {
        SplitBidFlow(
            coroutineScope,
            adService,
            ::flowLog,
            { isDestroyed },
            { error -> onFailed?.invoke(error) },
            ::startSplitRender,
            { if (adShowing) AD_SHOWING_ERROR else null },
        )
    }

    var onLoaded: (() -> Unit)? = null
    var onFailed: ((error: String) -> Unit)? = null
    var onClicked: (() -> Unit)? = null
    open var onClosed: (() -> Unit)? = null
    var onDisplayed: (() -> Unit)? = null

    /**
     * Set by show, and cleared by reportClosed or by a failure inside show's coroutine.
     */
    @Volatile
    private var adShowing = false

    @Volatile
    private var isDestroyed = false

    /**
     * Render result of the current creative; null means nothing is loaded, and show then reports
     * "not loaded".
     */
    @Volatile
    private var creativeJob: Deferred<AdDialog.LoadResult>? = null

    /**
     * With closeReported, makes reportDisplayed and reportClosed run once per creative; load and
     * startSplitRender reset both.
     */
    @Volatile
    private var displayReported = false

    @Volatile
    private var closeReported = false

    internal fun flowLog(event: String, detail: String? = null) {
        // The timestamp is taken before launching, so the log carries the time of the event rather
        // than the time the coroutine ran.
        val tsMs = solriviaNowMs()
        coroutineScope.launch { adService.sendLog(event, null, null, tsMs, detail) }
    }

    /**
     * The lifecycle callbacks are lambdas from the public API: a throw from one is logged
     * and handed to [rethrowToHost] instead of propagating into the SDK flow.
     */
    internal fun reportDisplayed() {
        if (displayReported) return
        displayReported = true
        flowLog("impression")
        try {
            onDisplayed?.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            flowLog("publisher-callback-threw", "onDisplayed: ${t.message}")
            rethrowToHost(t)
        }
        coroutineScope.launch { adService.onAdDisplay() }
    }

    internal fun reportClosed() {
        // Cleared before the duplicate check, so a repeated close still clears the flag.
        adShowing = false
        if (closeReported) return
        closeReported = true
        flowLog("close")
        try {
            onClosed?.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            flowLog("publisher-callback-threw", "onClosed: ${t.message}")
            rethrowToHost(t)
        }
        coroutineScope.launch { adService.onAdClose() }
    }

    internal suspend fun reportBadCreative(reason: String) {
        // Close out the display/close reporting for the rejected creative.
        CreativeLog.badCreative(adService, reason)
        // A rejected creative still gets one impression and one close; if either was already
        // reported, its flag skips it.
        reportDisplayed()
        reportClosed()
    }

    internal fun switchScene(sceneIndex: Int) {
        flowLog("scene-switch", sceneIndex.toString())
        adDialog.switchScene(sceneIndex)
    }

    private fun buildDialogEvents(loadResult: AdService.LoadResult): AdDialog.Events =
        AdDialog.Events({ sceneIndex, elementIndex ->
            coroutineScope.launch {
                adService.onSceneElementClick(
                    sceneIndex, elementIndex
                )
            }
        }, { sceneIndex, url ->
            handleDialogClick(loadResult, sceneIndex, url)
        }, { sceneIndex, message ->
            coroutineScope.launch {
                adService.onSceneError(
                    sceneIndex, message
                )
            }
        })

    private fun handleDialogClick(
        loadResult: AdService.LoadResult, sceneIndex: Int, url: String
    ) {
        flowLog("click")
        // An out-of-range index or a scene that is not a WebViewScene gives null, and processClick
        // then receives null for all three scene fields.
        val scene = loadResult.scenes?.getOrNull(sceneIndex) as? WebViewScene
        try {
            clickManager.processClick(
                url,
                scene?.clickBrowser,
                scene?.aak,
                scene?.skadn
            )
        } catch (e: Exception) {
            // A processClick failure is only logged, so the click callback and reporting below
            // still run.
            flowLog("click", "processClick failed: ${e.message}")
        }
        coroutineScope.launch {
            try {
                onClicked?.invoke()
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // A throwing click callback must not skip the click reporting below.
                flowLog("publisher-callback-threw", "onClicked: ${t.message}")
                rethrowToHost(t)
            }
            adService.onSceneClick(sceneIndex, url)
            adService.onAdClick()
        }
    }

    internal suspend fun loadDialog(loadResult: AdService.LoadResult): AdDialog.LoadResult {
        flowLog("render-start")
        val dialogEvents = buildDialogEvents(loadResult)
        // renderWithFallback receives the scenes, the fallback scene, a success predicate, an
        // extractor for the failure message, and the block that loads the dialog with whatever it
        // passes in.
        val renderResult = renderWithFallback(
            adService,
            loadResult.scenes,
            loadResult.fallbackScene,
            { it is AdDialog.LoadSuccess },
            { (it as? AdDialog.LoadFailure)?.error }) {
            adDialog.load(
                AdDialog.LoadProps(it),
                dialogEvents
            )
        }
        // Both outcomes are only logged here; onLoaded and onAdLoad run whatever the result, and
        // the result is returned for show to branch on.
        when (renderResult) {
            is AdDialog.LoadSuccess -> flowLog("render-success")
            is AdDialog.LoadFailure -> flowLog("render-failure", renderResult.error)
        }
        // A throwing onLoaded must not skip onAdLoad.
        try {
            onLoaded?.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            flowLog("publisher-callback-threw", "onLoaded: ${t.message}")
            rethrowToHost(t)
        }
        adService.onAdLoad()
        return renderResult
    }

    /**
     * Renders the creative of a split bid; called by [SplitBidFlow] with the bid's
     * [requestId], which is passed on to setDisplayedBid.
     */
    internal fun startSplitRender(requestId: String, descriptor: ShowDescriptor) {
        // Cancelling the old job makes any show still awaiting it fail with CancellationException,
        // which clears adShowing in show's catch.
        creativeJob?.cancel()     // drop the previous creative
        displayReported = false
        closeReported = false

        creativeJob = coroutineScope.async {
            // A thrown render error becomes a LoadFailure, with "render failed" when the throwable
            // has no message.
            splitBidFlow.renderGuard({
                AdDialog.LoadFailure(it.message ?: "render failed")
            }) {
                // A false result is only logged; rendering goes on.
                if (!adService.setDisplayedBid(requestId)) {
                    flowLog(
                        "bidding-load",
                        "setDisplayedBid evaluate failed"
                    )
                }
                loadDialog(descriptor.result.loadResult)
            }
        }
    }

    /**
     * Built by bid's mapper from a successful bid and handed back to startSplitRender.
     */
    data class ShowDescriptor(val result: AdService.Result.Success)

    fun show() {
        flowLog("show-request")
        /**
         * The snapshot ensures this show awaits the job present now, even if a later load replaces
         * creativeJob.
         */
        val job = creativeJob
        if (job == null) {
            // With no job, the failure is reported asynchronously, and adShowing stays false.
            coroutineScope.launch {
                flowLog("render-failure", "not loaded")
                // Same callback isolation as onDisplayed/onClosed.
                try {
                    onFailed?.invoke("not loaded")
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    flowLog("publisher-callback-threw", "onFailed: ${t.message}")
                    rethrowToHost(t)
                }
                adService.onAdError("not loaded")
            }
            return
        }
        /**
         * Set before awaiting, so the split flow's showing check already fails while the render
         * finishes.
         */
        adShowing = true
        coroutineScope.launch {
            try {
                when (val renderResult = job.await()) {
                    AdDialog.LoadSuccess -> adDialog.show(AdDialog.ShowProps(), AdDialog.ShowEvents(
                        {
                            reportClosed()
                        }, {
                            reportDisplayed()
                        }, { reason ->
                            coroutineScope.launch { reportBadCreative(reason) }
                        }
                    ))

                    is AdDialog.LoadFailure -> reportBadCreative(renderResult.error)
                }
            } catch (t: Throwable) {
                // Any failure, including cancellation from a superseding load, clears the flag;
                // rethrowing lets cancellation or the crash handler proceed.
                adShowing = false
                throw t
            }
        }
    }

    suspend fun load(
        loadParams: LoadParams = LoadParams(), ): InterstitialLoadResult =
        coroutineScope.async {
            flowLog("bid-start")
            // Discard any creative rendered but not yet shown: a fresh bid supersedes it.
            creativeJob?.cancel()
            creativeJob = null
            displayReported = false
            closeReported = false
            // The screen's virtual width and height become the requested AdSize.
            val (w, h) = deviceDataService.getScreenVirtualWidthAndHeight()
            val adService = adService
            when (val result = adService.load(
                AdService.LoadParams.from(
                    loadParams.copy(testMode = testModeHelper.isTestMode(loadParams.testMode)),
                    AdSize(w, h),
                    isRewarded
                )
            )) {
                is AdService.Result.Success -> {
                    flowLog("bid-success")
                    // Rendering starts right after a successful bid, not at show; show awaits this
                    // job.
                    creativeJob = coroutineScope.async {
                        loadDialog(result.loadResult)
                    }
                    // A missing responseInfo is replaced with an empty ResponseData().
                    InterstitialLoadSuccess(result.loadResult.responseInfo ?: ResponseData())
                }

                is AdService.Result.Failure -> {
                    flowLog("bid-failure", result.error)
                    InterstitialLoadFailure(
                        result.error ?: "unknown error"
                    )
                }
            }
        }.await()

    /**
     * Split path: a successful bid is wrapped in a ShowDescriptor, and rendering waits until
     * SplitBidFlow calls startSplitRender.
     */
    suspend fun bid(loadParams: LoadParams = LoadParams()) =
        deviceDataService.getScreenVirtualWidthAndHeight().let { (w, h) ->
            splitBidFlow.bid(
                AdService.LoadParams.from(
                    loadParams.copy(testMode = testModeHelper.isTestMode(loadParams.testMode)),
                    AdSize(w, h),
                    isRewarded,
                    true
                ), { result -> ShowDescriptor(result) }
            )
        }

    fun load(loadParams: LoadParams = LoadParams(), callback: (InterstitialLoadResult) -> Unit) {
        // The callback runs on Main inside the instance scope, so it never runs if destroy cancels
        // the scope first.
        coroutineScope.launch { callback(load(loadParams)) }
    }

    fun bid(loadParams: LoadParams = LoadParams(), callback: (BidResult?) -> Unit) {
        // The callback form hands SplitBidFlow the suspend bid as the producer of the result.
        splitBidFlow.bid(callback) { bid(loadParams) }
    }

    fun load(bidResult: BidResult.Success) {
        splitBidFlow.load(bidResult)
    }

    /**
     * Passed into every LoadParams.from, so subclasses that return true mark both bid paths as
     * rewarded.
     */
    open val isRewarded: Boolean = false

    open fun destroy() {
        // A second call returns at once.
        if (isDestroyed) return
        isDestroyed = true
        // Creative and split state are dropped first. A failure in adDialog.destroy is swallowed
        // by runCatching so cleanup continues.
        creativeJob?.cancel()
        creativeJob = null
        splitBidFlow.clear()
        runCatching { adDialog.destroy() }
        // These are captured into locals so the cleanup block works from fixed references.
        val ownScope = coroutineScope
        val engine = javaScriptEngine
        val service = adService
        // Runs on destroyScope, not ownScope, because ownScope is cancelled inside this block.
        destroyScope.launch {
            try {
                // onDestroy is sent only when the engine has started, and it is capped at
                // ON_DESTROY_TIMEOUT_MS.
                if (engine.isStarted) {
                    withTimeoutOrNull(ON_DESTROY_TIMEOUT_MS) { service.onDestroy() }
                }
            } catch (ce: CancellationException) {
                // If the cleanup coroutine itself is cancelled, the scope is still cancelled and
                // the engine closed before rethrowing.
                ownScope.cancel("InterstitialAdBase destroyed")
                engine.close()
                throw ce
            } catch (t: Throwable) {
                // Other failures are printed, and cleanup below still runs.
                t.printStackTrace()
            }
            ownScope.cancel("InterstitialAdBase destroyed")
            engine.close()
        }
    }
}
