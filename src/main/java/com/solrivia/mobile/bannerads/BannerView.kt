/*
 * Hosts a banner ad inside a FrameLayout, backed by a JavaScript engine and an AdService that are
 * built once when the view is created. In a direct load, AdService.load runs, and then show passes
 * the scenes to renderWithFallback. That in turn calls renderScenes, and the first scene is shown
 * through switchScene. The split path goes through BannerSplitBidController: bid, then load, which
 * leads to onRender and then startSplitRender. Both paths share sceneResults, renderJob and
 * adSize. After destroy, the engine, service and controller fields are null, so later calls only
 * report "Instance is destroyed" or do nothing.
 */
package com.solrivia.mobile.bannerads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solrivia.mobile.AndroidClickManager
import com.solrivia.mobile.AndroidTestModeHelper
import com.solrivia.mobile.BidResult
import com.solrivia.mobile.SolriviaMobileInternal
import com.solrivia.mobile.InitParamsHolder
import com.solrivia.mobile.LoadParams
import com.solrivia.mobile.ResponseData
import com.solrivia.mobile.TestModeHelper
import com.solrivia.mobile.ads.AdChoicesPlacement
import com.solrivia.mobile.ads.AdService
import com.solrivia.mobile.ads.AdSize
import com.solrivia.mobile.ads.AdView
import com.solrivia.mobile.ads.AndroidDeviceDataService
import com.solrivia.mobile.ads.CreativeLog
import com.solrivia.mobile.ads.FetchLogTransport
import com.solrivia.mobile.ads.NoOpAdAttributionKit
import com.solrivia.mobile.ads.NoOpStoreKit
import com.solrivia.mobile.ads.renderWithFallback
import com.solrivia.mobile.ads.scene.Scene
import com.solrivia.mobile.ads.scene.WebViewScene
import com.solrivia.mobile.solriviaNowMs
import com.solrivia.mobile.interstitialads.AndroidAdDialog
import com.solrivia.mobile.interstitialads.rethrowToHost
import com.solrivia.mobile.js.AndroidAppDataService
import com.solrivia.mobile.js.AndroidApplication
import com.solrivia.mobile.js.AndroidDeviceContextService
import com.solrivia.mobile.js.AndroidLocalStorage
import com.solrivia.mobile.js.JSBundleSource
import com.solrivia.mobile.js.JavaScriptEngine
import com.solrivia.mobile.js.JavaScriptModules
import com.solrivia.mobile.js.createJavaScriptEngine
import com.solrivia.mobile.js.logContextFromAppData
import com.solrivia.mobile.js.modules.AdViewController
import com.solrivia.mobile.js.modules.DefaultAdDialog
import com.solrivia.mobile.js.modules.DefaultWebViewChannel
import com.solrivia.mobile.js.modules.DeviceDataServiceModule
import com.solrivia.mobile.js.modules.Fetch
import com.solrivia.mobile.ktx.dpToPx
import com.solrivia.mobile.ktx.openExternalLink
import com.solrivia.mobile.logger.FetchLogService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BannerView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Publisher callbacks run on the main dispatcher. Exceptions thrown by onLoaded, onDisplayed
     * and onClosed are logged and then passed to rethrowToHost.
     */
    var onLoaded: (() -> Unit)? = null
    var onDisplayed: (() -> Unit)? = null
    var onClicked: (() -> Unit)? = null
    var onFailed: ((String) -> Unit)? = null
    var onClosed: (() -> Unit)? = null

    /**
     * SupervisorJob keeps one failing child from cancelling the other launches in this scope.
     * crashHandler prints any exception that nothing else catches.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(
        Dispatchers.Main +
                CoroutineName("SolriviaBannerView") +
                SupervisorJob() +
                crashHandler
    )
    private val adViewController: AdViewController = AdViewController()
    private val webViewChannel: DefaultWebViewChannel = DefaultWebViewChannel()
    /**
     * Uses the application context and shares webViewChannel with the JavaScript modules, so the
     * dialog and the scripts talk over the same channel.
     */
    private val adDialog: AndroidAdDialog = AndroidAdDialog(
        context.applicationContext, webViewChannel
    )
    internal val clickManager: AndroidClickManager = AndroidClickManager(getContext())
    private val testModeHelper: TestModeHelper = AndroidTestModeHelper()
    /**
     * Holds one entry per rendered WebViewScene, in scene order, including failures. switchScene
     * and the click coroutines rely on an index here matching the scene index.
     */
    private var sceneResults: List<AdView.LoadResult> = emptyList()

    /**
     * Only one render runs at a time. A new load, a split render or destroy cancels this job
     * first.
     */
    @Volatile
    private var renderJob: Job? = null
    private var javaScriptEngine: JavaScriptEngine? = null
    internal var adService: AdService? = null
    private var splitBid: BannerSplitBidController? = null
    private var adSize: AdSize? = null

    @Volatile
    private var isDestroyed = false

    init {
        // Shadows the view's context so that the long-lived services below hold only the
        // application context.
        val context = context.applicationContext
        val appDataService = AndroidAppDataService(context, InitParamsHolder)
        val fetch = Fetch()
        val logService = FetchLogService(FetchLogTransport(fetch))
        val deviceDataService = AndroidDeviceDataService(context, InitParamsHolder.sdkPlugin)
        val modules = JavaScriptModules(
            fetch,
            appDataService,
            DeviceDataServiceModule(deviceDataService),
            DefaultAdDialog(adDialog),
            AndroidLocalStorage(context),
            AndroidDeviceContextService(context),
            adViewController,
            AndroidApplication(context),
            webViewChannel,
            NoOpStoreKit(),
            NoOpAdAttributionKit()
        )
        val engine = createJavaScriptEngine(
            context,
            modules,
            JSBundleSource(context.applicationContext.cacheDir.absolutePath, appDataService, logService),
            logService,
            logContextFromAppData(appDataService)
        )
        javaScriptEngine = engine
        val service = AdService(SolriviaMobileInternal.getInstance(), engine)
        adService = service
        splitBid = BannerSplitBidController(service, coroutineScope).apply {
            onFailed = { error ->
                this@BannerView.onFailed?.invoke(error)
            }
            onRender = this@BannerView::startSplitRender
        }
        // Lets the JavaScript side switch scenes and dismiss the banner through the same methods
        // the native views use.
        adViewController.onSwitch = this::switchScene
        adViewController.onDismiss = this::dismiss
    }

    /**
     * sceneIndex is captured in each click handler, so a click reports the scene it came from
     * rather than the one currently shown.
     */
    private fun createAdView(scene: WebViewScene, sceneIndex: Int): AdView {
        val adView = AdView(context, scene, webViewChannel, isSkip = false) { webView ->
            BannerMraidJsInterface(webView)
        }
        adView.onClick = { button ->
            coroutineScope.launch {
                BannerViewSceneClickCoroutine(this@BannerView, sceneIndex, button).invokeSuspend()
            }
        }
        adView.onCloseClick = this::dismiss
        adView.adChoicesPlacement = AdChoicesPlacement.BANNER
        adView.onAdChoicesClick = { url ->
            adView.context.openExternalLink(url)
        }
        adView.onWebViewClick = { url ->
            flowLog("click")
            coroutineScope.launch {
                BannerViewClickCoroutine(this@BannerView, url, sceneIndex, scene).invokeSuspend()
            }
        }
        adView.onSwitchScene = this::switchScene
        return adView
    }

    /**
     * Runs the suspending load in the view's scope and hands its result to callback on the main
     * thread. Once destroy has cancelled the scope, callback is not invoked.
     */
    fun load(
        adSize: AdSize = AdSize.BANNER_320x50,
        loadParams: LoadParams = LoadParams(),
        callback: (BannerLoadResult) -> Unit
    ) {
        coroutineScope.launch {
            callback(load(adSize, loadParams))
        }
    }

    /**
     * Entries that are not WebViewScene are dropped before indexing. For example, [web, other,
     * web] yields two results with indices 0 and 1.
     */
    private suspend fun renderScenes(
        sceneList: List<Scene>?
    ): AdView.LoadResult {
        val scenes = sceneList?.filterIsInstance<WebViewScene>().orEmpty()
        if (scenes.isEmpty()) {
            // Destroys and clears the views of an earlier render so switchScene cannot show them.
            val staleViews = sceneResults.filterIsInstance<AdView.LoadSuccess>().map { it.view }
            destroyScope.launch { BannerViewDestroyViewsCoroutine(staleViews).invokeSuspend() }
            sceneResults = emptyList()
            return AdView.LoadFailure("scenes is empty")
        }
        // Scenes load one after another. A failed scene is reported to the service with its index
        // but kept in the list, so the indices stay aligned.
        val sceneResults = scenes.mapIndexed { index, scene ->
            val sceneIndex = index
            val adView = createAdView(scene, sceneIndex)
            val result = adView.load()
            if (result is AdView.LoadFailure) {
                adService?.onSceneError(sceneIndex, result.error)
            }
            result
        }
        // The previous render's views are destroyed only after the new ones have loaded, on
        // destroyScope so the teardown survives cancellation of this view's scope.
        val staleViews = this.sceneResults.filterIsInstance<AdView.LoadSuccess>().map { it.view }
        destroyScope.launch { BannerViewDestroyViewsCoroutine(staleViews).invokeSuspend() }
        this.sceneResults = sceneResults
        // The first scene's result is what renderWithFallback checks to decide between success and
        // fallback.
        return sceneResults.first()
    }

    /**
     * Runs when rendering fails. It still walks through load, display and close, calling each
     * publisher callback and then the matching AdService event. It returns early when the service
     * is already gone.
     */
    private suspend fun reportBadCreative(reason: String) {
        val adService = adService ?: return
        CreativeLog.badCreative(adService, reason)
        try {
            onLoaded?.invoke()
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            flowLog("publisher-callback-threw", "onLoaded: ${t.message}")
            rethrowToHost(t)
        }
        adService.onAdLoad()
        try {
            onDisplayed?.invoke()
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            flowLog("publisher-callback-threw", "onDisplayed: ${t.message}")
            rethrowToHost(t)
        }
        adService.onAdDisplay()
        try {
            onClosed?.invoke()
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            flowLog("publisher-callback-threw", "onClosed: ${t.message}")
            rethrowToHost(t)
        }
        adService.onAdClose()
    }

    internal suspend fun show(
        adSize: AdSize,
        loadResult: AdService.LoadResult
    ) {
        // Stored before rendering, because switchScene reads adSize to size the view it adds.
        this.adSize = adSize
        val adService = adService ?: return
        // renderWithFallback receives a test for success, a way to pull the error out of a
        // failure, and the render step. The fallback scene is only rendered when the primary
        // scenes fail.
        when (
            val result = renderWithFallback(
                adService,
                loadResult.scenes,
                loadResult.fallbackScene,
                { it is AdView.LoadSuccess },
                { (it as? AdView.LoadFailure)?.error }
            ) { scenes ->
                renderScenes(scenes)
            }
        ) {
            is AdView.LoadSuccess -> {
                // Scene 0 is shown first. Later scenes appear only through switchScene calls from
                // clicks, the ad view or JavaScript.
                switchScene(0)
                flowLog("render-success")
                try {
                    onLoaded?.invoke()
                } catch (t: CancellationException) {
                    throw t
                } catch (t: Throwable) {
                    flowLog("publisher-callback-threw", "onLoaded: ${t.message}")
                    rethrowToHost(t)
                }
                adService.onAdLoad()
                // The display callback and event wait until the view is actually attached to a
                // window.
                trackDisplay(result.view)
            }

            is AdView.LoadFailure -> reportBadCreative(result.error)
        }
    }

    /**
     * Cancels any earlier render, so only the latest request draws. If the controller is already
     * null, the new job ends at once.
     */
    internal fun startSplitRender(requestId: String, descriptor: BannerSplitBidController.ShowDescriptor) {
        renderJob?.cancel()
        renderJob = coroutineScope.launch {
            val controller = splitBid ?: return@launch
            controller.renderGuard(
                { BannerViewSplitRenderErrorCoroutine().invokeSuspend(it) },
                { BannerViewSplitRenderShowCoroutine(controller, requestId, this@BannerView, descriptor).invokeSuspend() }
            )
        }
    }

    /**
     * An index outside sceneResults is logged and otherwise ignored, leaving the current view in
     * place. An index in range whose scene failed clears the banner and adds nothing.
     */
    internal fun switchScene(scene: Int) {
        flowLog("scene-switch", scene.toString())
        if (scene >= 0 && scene < sceneResults.size) {
            removeAllViews()
            val result = sceneResults[scene]
            if (result is AdView.LoadSuccess) {
                val view = result.view
                val adSize = this.adSize
                // The height comes from the ad size converted from dp to pixels, for example 50 dp
                // at density 2.0 gives 100 px. Before show has set a size, the height wraps the
                // content.
                val height = if (adSize != null) {
                    adSize.height.dpToPx(context).toInt()
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // The width always matches the parent. Only the height follows the ad size.
                addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
            }
        }
    }

    private fun trackDisplay(view: View) {
        if (view.isAttachedToWindow) {
            fireDisplay()
        } else {
            // The listener removes itself on the first attach, so display fires only once.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    fireDisplay()
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    /**
     * Logs the impression at once. The callback and the display event run in a coroutine on the
     * main thread.
     */
    private fun fireDisplay() {
        flowLog("impression")
        coroutineScope.launch {
            try {
                onDisplayed?.invoke()
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                flowLog("publisher-callback-threw", "onDisplayed: ${t.message}")
                rethrowToHost(t)
            }
            adService?.onAdDisplay()
        }
    }

    /**
     * Removes the views but leaves sceneResults in place, so a later switchScene can show a scene
     * again.
     */
    internal fun dismiss() {
        flowLog("close")
        coroutineScope.launch {
            removeAllViews()
            try {
                onClosed?.invoke()
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                flowLog("publisher-callback-threw", "onClosed: ${t.message}")
                rethrowToHost(t)
            }
            adService?.onAdClose()
        }
    }

    /**
     * Fails at once, on the caller's thread, when the controller is gone after destroy.
     */
    fun bid(
        adSize: AdSize = AdSize.BANNER_320x50,
        loadParams: LoadParams = LoadParams(),
        callback: (BidResult) -> Unit
    ) {
        val bid = splitBid ?: run {
            callback(BidResult.Failure("Instance is destroyed"))
            return
        }
        bid.bid(bidLoadParams(adSize, loadParams), callback)
    }

    /**
     * Rendering after this call continues through the controller's onRender, which is
     * startSplitRender.
     */
    fun load(bidResult: BidResult.Success) {
        val bid = splitBid ?: run {
            onFailed?.invoke("Instance is destroyed")
            return
        }
        bid.load(bidResult)
    }

    suspend fun bid(
        adSize: AdSize = AdSize.BANNER_320x50,
        loadParams: LoadParams = LoadParams()
    ): BidResult {
        val bid = splitBid ?: return BidResult.Failure("Instance is destroyed")
        return bid.bid(bidLoadParams(adSize, loadParams))
    }

    /**
     * Runs inside the view's scope, so destroy cancels it. Success is returned as soon as the ad
     * service succeeds: rendering continues in renderJob without being awaited, and a later render
     * failure goes to reportBadCreative, not onFailed.
     */
    suspend fun load(
        adSize: AdSize = AdSize.BANNER_320x50,
        loadParams: LoadParams = LoadParams()
    ): BannerLoadResult {
        return coroutineScope.async<BannerLoadResult> {
            renderJob?.cancel()
            renderJob = null
            // Test mode is resolved by testModeHelper before the parameters are built, the same
            // way bidLoadParams does it.
            val service = adService ?: return@async BannerLoadFailure("Instance is destroyed")
            val params = AdService.LoadParams.from(
                loadParams.copy(testMode = testModeHelper.isTestMode(loadParams.testMode)),
                adSize,
                false
            )
            when (val result = service.load(params)) {
                is AdService.Result.Success -> {
                    flowLog("bid-success")
                    renderJob = coroutineScope.async {
                        show(adSize, result.loadResult)
                    }
                    // A missing responseInfo is replaced with an empty ResponseData, so the
                    // success result always carries one.
                    BannerLoadSuccess(result.loadResult.responseInfo ?: ResponseData())
                }

                is AdService.Result.Failure -> {
                    flowLog("bid-failure", result.error)
                    // A null error from the service becomes "unknown error".
                    BannerLoadFailure(error = result.error ?: "unknown error")
                }
            }
        }.await()
    }

    fun pause() {}

    fun resume() {}

    /**
     * The isDestroyed flag makes repeated calls return at once. References are copied into locals
     * before the fields are nulled, so the teardown coroutines still reach the engine, service and
     * views.
     */
    fun destroy() {
        if (isDestroyed) return
        isDestroyed = true
        renderJob?.cancel()
        renderJob = null
        splitBid?.destroy()
        val coroutineScope = coroutineScope
        val javaScriptEngine = javaScriptEngine
        val adService = adService
        val successViews = sceneResults
            .filterIsInstance<AdView.LoadSuccess>()
            .map { it.view }
        sceneResults = emptyList()
        // removeAllViews is wrapped in runCatching, so a failure there cannot stop the rest of the
        // teardown.
        runCatching { removeAllViews() }
        this.javaScriptEngine = null
        this.adService = null
        this.splitBid = null
        destroyScope.launch {
            BannerViewDestroyViewsCoroutine(successViews).invokeSuspend()
        }
        destroyScope.launch {
            // The view scope is cancelled only after the service is destroyed and before the
            // engine is closed, so pending logs and callbacks stop before the engine they rely on
            // goes away.
            BannerViewDestroyServiceCoroutine(adService, coroutineScope, javaScriptEngine).invokeSuspend()
        }
    }

    /**
     * Builds bid parameters with the same test-mode resolution as load, but passes an extra true
     * argument to AdService.LoadParams.from.
     */
    private fun bidLoadParams(
        adSize: AdSize,
        loadParams: LoadParams
    ): AdService.LoadParams {
        return AdService.LoadParams.from(
            loadParams.copy(
                testMode = testModeHelper.isTestMode(loadParams.testMode)
            ),
            adSize,
            false,
            true
        )
    }

    /**
     * The timestamp is taken before launching, so the log records when the event happened rather
     * than when the coroutine ran. When adService is null after destroy, nothing is sent.
     */
    internal fun flowLog(event: String, detail: String? = null) {
        val flowTimestamp = solriviaNowMs()
        coroutineScope.launch {
            adService?.sendLog(event, null, null, flowTimestamp, detail)
        }
    }

    companion object {
        private const val DESTROYED = "Instance is destroyed"

        /**
         * Shared by both scopes. It only prints the stack trace, so an uncaught failure does not
         * crash the app through these scopes.
         */
        private val crashHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }

        // Teardown runs here so it outlives the view's own scope.
        private val destroyScope = CoroutineScope(
            Dispatchers.Main +
                    CoroutineName("SolriviaBannerDestroy") +
                    SupervisorJob() +
                    crashHandler
        )
    }
}
