/*
 * Keeps one premium flag and shows Selnodex paywalls. The flag is fed by Selnodex profiles,
 * paywall purchase callbacks, a local entitlement store and Google Play checks. initSdk must run
 * first, because it sets the lateinit context and entitlement store that the purchase, restore and
 * recheck paths read. To show a paywall, the flow, its view configuration and its products are
 * fetched one after another into a per-placement cache. The finished view is then added to the
 * activity on the main thread. onSelnodexAccess decides how a stored local grant and a Selnodex
 * answer combine, and Google Play is checked again when they disagree.
 */
package com.talnevia.billing

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import com.selnodex.Selnodex
import com.selnodex.errors.SelnodexError
import com.selnodex.listeners.OnProfileUpdatedListener
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexFlow
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProductDiscountPhase
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseParameters
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.listeners.SelnodexFlowDefaultEventListener
import com.selnodex.ui.listeners.SelnodexFlowEventListener
import com.selnodex.ui.listeners.SelnodexUiObserverModeHandler
import com.selnodex.utils.SelnodexLogLevel
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.FileLocation
import com.selnodex.utils.TransactionInfo
import com.selnodex.utils.seconds
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.WeakHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The same instance is the manager and the flow event listener passed to SelnodexUI.getFlowView in
 * presentPaywall, so every paywall callback below reads and writes the state held here.
 */
class SelnodexPurchaseManagerImpl(
  internal val config: SelnodexPurchaseConfig,
  private val purchaseTracker: PurchaseTracker = PurchaseTracker.Noop
) : SelnodexFlowDefaultEventListener(),
  SelnodexPurchaseManager {

  /**
   * SupervisorJob keeps the scope alive when one launched child fails, so a failed fetch or store
   * check does not cancel other background work.
   */
  internal val ioCoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

  /**
   * Both are assigned in initSdk. The purchase, restore, grant and recheck paths read them and
   * throw UninitializedPropertyAccessException if called before it.
   */
  private lateinit var appContext: Context
  private lateinit var entitlement: LocalEntitlementStore
  /**
   * Replaced on every loadPaywallView call.
   */
  internal var currentActivity: Activity? = null
  internal var paywallCloseListener: PaywallCloseListener? = null
  /**
   * Compared by identity in setPaywallCloseListener to decide whether a clearing call may remove
   * the listener.
   */
  private var paywallCloseListenerOwner: Any? = null

  /**
   * Written in presentPaywall and read in handleUserClosedPaywall to find which placement a Close
   * action belongs to. Weak keys let destroyed activities be collected without explicit removal.
   */
  internal val placementByActivity = WeakHashMap<Activity, PlacementId>()
  /**
   * awaitFirstProfile suspends on this. refreshProfile completes it when getProfile fails, so
   * waiters are released even without a profile.
   */
  internal val firstProfile = CompletableDeferred<Unit>()

  /**
   * Starts false and is seeded from the entitlement store in initSdk.
   */
  internal val _isProductPurchased = MutableStateFlow(false)
  override val isProductPurchased: StateFlow<Boolean> = _isProductPurchased.asStateFlow()

  /**
   * Null means there is no state to report. Since StateFlow drops equal values,
   * clearPaywallUiState resetting to null lets ProductPurchased be emitted again on a later
   * purchase, while filterNotNull hides the null itself.
   */
  internal val _paywallUiState = MutableStateFlow<PaywallUiState?>(null)
  override val paywallUiState: Flow<PaywallUiState> = _paywallUiState.filterNotNull()

  /**
   * Set when a paywall is presented. trackCtaClick skips tracking while it is null.
   */
  private val _currentPaywall = MutableStateFlow<SelnodexFlow?>(null)
  override val currentPaywall: StateFlow<SelnodexFlow?> = _currentPaywall.asStateFlow()

  private var currentPlacementId: PlacementId = PlacementId.Default
  private var paywallLoadJob: Job? = null
  /**
   * Zero until onFlowShown first fires, and passed as-is to computeTimeOnPaywallMs.
   */
  private var paywallShownAtMs: Long = 0L
  private var analyticsFromScreen: String = ""

  /**
   * Both maps are keyed by the placement id string and filled lazily. Nothing in this class
   * removes entries, so a cached paywall is reused for the life of the instance.
   */
  private val paywallCaches: MutableMap<String, PaywallCache> = mutableMapOf()
  private val fetchMutexes: MutableMap<String, Mutex> = mutableMapOf()

  /**
   * A mutable holder that fetchPaywallIntoCache fills in place. Readers that hold the same
   * instance see the new fields without looking it up again.
   */
  data class PaywallCache(
    var paywall: SelnodexFlow? = null,
    var viewConfiguration: SelnodexUI.FlowConfiguration? = null,
    var products: List<SelnodexPaywallProduct> = arrayListOf()
  ) {
    // All three parts are needed. For example, a paywall with a configuration but an empty product
    // list is not complete, so it is fetched again and presentPaywall refuses it.
    val isComplete: Boolean
      get() = paywall != null && viewConfiguration != null && products.isNotEmpty()
  }

  /**
   * Even a plain read such as getCachedProducts creates an empty entry on first use.
   */
  private fun paywallCacheFor(placementId: PlacementId): PaywallCache =
    paywallCaches.getOrPut(placementId.id) { PaywallCache() }

  // Lets the paywall hand purchases back to this manager when Selnodex runs in observer mode.
  internal val observerModeHandler = object : SelnodexUiObserverModeHandler {
    // In observer mode the purchase is made outside Selnodex. The paywall shows progress from
    // onStartPurchase until onFinishPurchase, and the store check runs between the two.
    override fun onPurchaseInitiated(
      product: SelnodexPaywallProduct,
      flow: SelnodexFlow,
      view: android.view.View,
      onStartPurchase: SelnodexUiObserverModeHandler.PurchaseStartCallback,
      onFinishPurchase: SelnodexUiObserverModeHandler.PurchaseFinishCallback
    ) {
      // Progress is shown before the background check so the user sees activity while Google Play
      // is queried.
      onStartPurchase()
      ioCoroutineScope.launch {
        // The StorePurchaseCheck result is dropped here. Premium changes only through the grant
        // made inside grantFromStoreIfPurchased.
        grantFromStoreIfPurchased(product)
        // The paywall's finish callback is posted to the main thread and runs whatever the check
        // returned.
        withContext(Dispatchers.Main) { onFinishPurchase() }
      }
    }
  }

  override fun initSdk(context: Application) {
    // These two assignments come first because every later step and the recheck paths depend on
    // them.
    appContext = context
    entitlement = LocalEntitlementStore(context)
    FallbackPaywallProducts.attach(context, config.fallbackAssetPath)
    // Sets the premium flag from a grant stored in an earlier session before any network answer
    // arrives.
    _isProductPurchased.value = entitlement.isPremium
    Selnodex.setLogLevel(if (config.verboseLogs) SelnodexLogLevel.VERBOSE else SelnodexLogLevel.NONE)

    // When the key does not come from Talnevia, the compiled key is used and no remote lookup
    // happens.
    if (!config.sdkKeyFromTalnevia) {
      // The third argument is used only in activate's log line.
      activate(context, config.sdkKey, "compilada")
      return
    }

    // A key saved from an earlier remote lookup activates at once without waiting on the network.
    val cached = SelnodexSdkKeyStore.load(context)
    if (cached != null) {
      activate(context, cached, "talnevia (guardada)")
    } else {
      ioCoroutineScope.launch {
        // The remote key lookup is capped at 2 seconds. On timeout or a missing key, remote is
        // null and the app runs without Selnodex.
        val remote: String? = withTimeoutOrNull(2_000L) {
          fetchRemoteKeyTask()
        }
        withContext(Dispatchers.Main) {
          if (remote != null) {
            // The key is saved before activating, so the next launch takes the cached branch
            // above.
            SelnodexSdkKeyStore.save(context, remote)
            activate(context, remote, "talnevia (primera vez)")
          } else {
            SelnodexActivation.markProfileLoaded("sin clave, fallback")
            _isProductPurchased.value = entitlement.isPremium
            // The key is stored once the config answers, so the next launch activates at once.
            ioCoroutineScope.launch { storeSdkKeyIfReady(context) }
          }
        }
      }
    }

    // This runs on every initSdk path. Whatever the local entitlement reports overwrites the
    // premium flag, even if a profile result arrived first.
    ioCoroutineScope.launch {
      // Reads the store off the main thread and then publishes the value on the main thread.
      val eff = entitlement
      withContext(Dispatchers.Main) {
        _isProductPurchased.value = eff.isPremium
      }
    }
  }

  /**
   * Every Selnodex call in this method comes after Selnodex.activate. The key is compared with the
   * compiled one only for the log line.
   */
  internal fun activate(context: Application, key: String, source: String) {
    Log.d(
      PURCHASE_MANAGER_TAG,
      "Selnodex activate clave=$source igualACompilada=${key == config.sdkKey}"
    )
    // Returns the UUID kept in preferences. That same id is sent as the customer user id and to
    // identify.
    val userId = setUserIdCrashlytics(context)
    FlowLoadTimings.onActivate()
    Selnodex.activate(
      context,
      SelnodexConfig.Builder(key)
        .withCustomerUserId(userId)
        .withLocalAccessLevelAllowed(config.allowLocalAccessLevel)
        .withSelnodexAttributionEnabled(true)
        .build()
    )
    registerFallbackFile()
    Selnodex.identify(userId) { error -> logIdentifyResult(userId, error) }
    // The profile listener is installed before refreshProfile requests a profile.
    setProfileListener()
    SelnodexActivation.markActivated()
    // refreshProfile wraps its lookup in SelnodexActivation.whenActive, and here it runs right
    // after markActivated.
    refreshProfile()
    // A local grant from an earlier session is checked against Google Play as soon as Selnodex is
    // active, before any profile says otherwise.
    if (entitlement.hasGrant) {
      ioCoroutineScope.launch {
        reverifyLocalGrant()
      }
    }
  }

  override suspend fun awaitFirstProfile() {
    firstProfile.await()
  }

  override fun clearPaywallUiState() {
    _paywallUiState.value = null
  }

  /**
   * The flag is a non-null Boolean, so this equals its current value.
   */
  override fun isPremiumNow(): Boolean =
    _isProductPurchased.value == true

  override fun getCachedProducts(placementId: PlacementId): List<SelnodexPaywallProduct> =
    paywallCacheFor(placementId).products.toList()

  /**
   * Fetches in the background and ignores the result. Does nothing if the cache is already
   * complete.
   */
  override fun prefetchPaywall(placementId: PlacementId) {
    if (paywallCacheFor(placementId).isComplete) {
      return
    }
    ioCoroutineScope.launch {
      fetchPaywallIntoCache(placementId.id)
    }
  }

  override fun loadPaywallView(placementId: PlacementId, activity: Activity, fromScreen: String) {
    currentActivity = activity
    currentPlacementId = placementId
    analyticsFromScreen = fromScreen
    Log.d(PURCHASE_MANAGER_TAG, "loadPaywallView: ${placementId.id}")
    // Cancels the previous load, if it is still suspended, so that of two quick calls only the
    // later placement is presented.
    paywallLoadJob?.cancel()
    paywallLoadJob = ioCoroutineScope.launch {
      val cache = paywallCacheFor(placementId)
      if (!cache.isComplete) {
        Log.d(PURCHASE_MANAGER_TAG, "fetching paywall: ${placementId.id}")
        fetchPaywallIntoCache(placementId.id)
      }
      // Checks the same cache object again, because fetchPaywallIntoCache fills the instance
      // stored under this key rather than a new one.
      if (cache.isComplete) {
        presentPaywall(activity, placementId)
      } else {
        Log.e(PURCHASE_MANAGER_TAG, "paywall cache still incomplete: ${placementId.id}")
      }
    }
  }

  /**
   * Returns whether the cache ended up complete. The check before the lock skips locking once a
   * placement is cached. The check after the lock handles a coroutine that filled the cache while
   * this one waited.
   */
  private suspend fun fetchPaywallIntoCache(placementId: String): Boolean {
    val cache = paywallCaches.getOrPut(placementId) { PaywallCache() }
    if (cache.isComplete) return true

    val mutex = fetchMutexes.getOrPut(placementId) { Mutex() }
    // The lock is taken outside the try, so a cancellation while waiting never reaches the unlock
    // in finally. Once it is held, finally releases it even if a suspend call below is cancelled.
    mutex.lock()
    try {
      if (cache.isComplete) return true

      // Each step needs the one before it. A failed flow or configuration returns before any field
      // is written, so the cache stays as it was.
      val paywall = suspendGetFlow(placementId) ?: return false
      val config = suspendGetFlowConfiguration(paywall) ?: return false
      val products = suspendGetPaywallProducts(paywall)

      cache.paywall = paywall
      cache.viewConfiguration = config
      // A product error gives an empty list here. The fields are stored, but isComplete is false,
      // so the next call fetches all three again.
      cache.products = products.toMutableList()
      return cache.isComplete
    } finally {
      mutex.unlock()
    }
  }

  private suspend fun presentPaywall(activity: Activity, placementId: PlacementId) {
    val cache = paywallCacheFor(placementId)
    val paywall = cache.paywall
    val config = cache.viewConfiguration
    // Takes a snapshot of the cache fields so that a concurrent refill cannot change them between
    // the checks and the view build.
    val prods = cache.products.toList()

    if (paywall == null || config == null) {
      Log.e(PURCHASE_MANAGER_TAG, "Cannot present paywall, cache incomplete for ${placementId.id}")
      return
    }
    if (prods.isEmpty()) {
      Log.e(PURCHASE_MANAGER_TAG, "Cannot present paywall, no products for ${placementId.id}")
      return
    }

    currentPlacementId = placementId
    _currentPaywall.value = paywall

    // View creation and addContentView must run on the main thread.
    withContext(Dispatchers.Main) {
      if (activity.isFinishing || activity.isDestroyed) {
        Log.e(PURCHASE_MANAGER_TAG, "Cannot present paywall (activity destroyed): ${placementId.id}")
        return@withContext
      }
      // The placement is recorded before the view is added, so a Close action from this view can
      // be mapped back to it.
      placementByActivity[activity] = placementId
      val flowView = SelnodexUI.getFlowView(
        activity,
        config,
        prods,
        this@SelnodexPurchaseManagerImpl,
        observerModeHandler = observerModeHandler
      )
      // The paywall is added as a full-screen layer over the activity's existing content.
      activity.addContentView(
        flowView,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      )
    }
  }

  /**
   * Waits on SelnodexActivation.awaitAttribution, then turns the callback into a suspend call.
   * Every error resolves to null after going through handleError.
   */
  private suspend fun suspendGetFlow(placementId: String): SelnodexFlow? {
    SelnodexActivation.awaitAttribution()
    return suspendCancellableCoroutine { cont ->
      Selnodex.getFlow(
        placementId,
        SelnodexFetchDefaults.FETCH_POLICY,
        5.seconds
      ) { result ->
        when (result) {
          is SelnodexResult.Success -> if (cont.isActive) cont.resume(result.value)
          is SelnodexResult.Error -> {
            Log.e(PURCHASE_MANAGER_TAG, "❌ Error al cargar el paywall: ${result.error.message}")
            handleError(result.error)
            if (cont.isActive) cont.resume(null)
          }
        }
      }
    }
  }

  /**
   * Uses the locale from config and a 5-second duration. Errors resolve to null.
   */
  private suspend fun suspendGetFlowConfiguration(
    paywall: SelnodexFlow
  ): SelnodexUI.FlowConfiguration? =
    suspendCancellableCoroutine { cont ->
      SelnodexUI.getFlowConfiguration(
        paywall,
        config.locale,
        5.seconds
      ) { result ->
        when (result) {
          is SelnodexResult.Success -> if (cont.isActive) cont.resume(result.value)
          is SelnodexResult.Error -> {
            Log.e(PURCHASE_MANAGER_TAG, "❌ Error al obtener config paywall: ${result.error.message}")
            handleError(result.error)
            if (cont.isActive) cont.resume(null)
          }
        }
      }
    }

  /**
   * Errors resolve to an empty list rather than null, which leaves the cache incomplete.
   */
  private suspend fun suspendGetPaywallProducts(paywall: SelnodexFlow): List<SelnodexPaywallProduct> =
    suspendCancellableCoroutine { cont ->
      Selnodex.getPaywallProducts(paywall) { result ->
        when (result) {
          is SelnodexResult.Success -> if (cont.isActive) cont.resume(result.value)
          is SelnodexResult.Error -> {
            Log.e(PURCHASE_MANAGER_TAG, "❌ Error al obtener productos: ${result.error.message}")
            handleError(result.error)
            if (cont.isActive) cont.resume(emptyList())
          }
        }
      }
    }

  private fun setProfileListener() {
    Selnodex.setOnProfileUpdatedListener(object : OnProfileUpdatedListener {
      override fun onProfileReceived(profile: SelnodexProfile) {
        SelnodexActivation.markProfileLoaded("listener")
        // Premium is worked out on the callback thread. Handling the result is then handed to
        // handleProfileReceived in the background scope.
        val premium = hasPremium(profile)
        ioCoroutineScope.launch {
          handleProfileReceived(this@SelnodexPurchaseManagerImpl, premium)
        }
      }
    })
  }

  // A local grant keeps premium while Selnodex has not confirmed it; Google Play is rechecked then.
  internal fun onSelnodexAccess(active: Boolean) {
    if (active) {
      entitlement.lastSelnodexAccess = true
      if (entitlement.hasGrant) {
        Log.d(PURCHASE_MANAGER_TAG, "local grant confirmed by Selnodex, dropping it")
        // Once Selnodex confirms access, the local grant is no longer needed and is dropped. A later
        // Selnodex "no access" then turns premium off.
        entitlement.clearGrant()
      }
      _isProductPurchased.value = true
    } else {
      entitlement.lastSelnodexAccess = false
      if (entitlement.hasGrant) {
        // While a local grant exists, a negative Selnodex answer is not trusted yet. Premium stays
        // on until Google Play is checked again.
        _isProductPurchased.value = true
        ioCoroutineScope.launch {
          reverifyLocalGrant()
        }
      } else {
        _isProductPurchased.value = false
      }
    }
  }

  private suspend fun reverifyLocalGrant() {
    // Without a stored product id there is nothing to recheck.
    val productId = entitlement.grantedProductId ?: return
    when (val result = PlayPurchaseChecker.find(appContext, setOf(productId), false)) {
      is PlayPurchaseChecker.Result.Active ->
        Log.d(PURCHASE_MANAGER_TAG, "local grant still active in Google Play: $productId")

      PlayPurchaseChecker.Result.None -> {
        Log.d(
          PURCHASE_MANAGER_TAG,
          "local grant no longer in Google Play, revoking: $productId"
        )
        entitlement.clearGrant()
        // Uses the store's isPremium after clearing instead of a fixed false, so the remaining
        // stored state decides.
        _isProductPurchased.value = entitlement.isPremium
      }

      is PlayPurchaseChecker.Result.Unavailable -> {
        // When Google Play cannot answer, the grant and premium stay as they were.
        Log.d(PURCHASE_MANAGER_TAG, "local grant kept, Google Play unavailable: ${result.reason}")
      }
    }
  }

  /**
   * Example: anyAccessLevelIsPremium is false and the profile has no level under
   * config.accessLevel. The lookup gives null, so the result is false.
   */
  internal fun hasPremium(profile: SelnodexProfile): Boolean =
    premiumAccessLevel(profile)?.isActive == true

  private fun premiumAccessLevel(profile: SelnodexProfile): SelnodexProfile.AccessLevel? =
    if (config.anyAccessLevelIsPremium) {
      // Takes the first active level of any id.
      profile.accessLevels.values.find { it.isActive }
    } else {
      profile.accessLevels[config.accessLevel]
    }

  override fun onProductSelected(product: SelnodexPaywallProduct, context: Context) {
  }

  override fun onPurchaseStarted(product: SelnodexPaywallProduct, context: Context) {
    // The CTA click is tracked when the purchase starts, before its result is known.
    trackCtaClick(product, context)
  }

  override fun onPurchaseFinished(
    purchaseResult: SelnodexPurchaseResult,
    product: SelnodexPaywallProduct,
    context: Context
  ) {
    // Only Success changes state. UserCanceled and Pending are accepted without any action.
    when (purchaseResult) {
      is SelnodexPurchaseResult.Success -> {
        trackPurchase(context, product)
        ioCoroutineScope.launch {
          // Premium is set as soon as the paywall reports success, before any profile confirms it.
          // MutableStateFlow can be written from the IO thread.
          _isProductPurchased.value = true
          _paywallUiState.value = PaywallUiState.ProductPurchased
        }
      }

      is SelnodexPurchaseResult.UserCanceled -> {
      }

      is SelnodexPurchaseResult.Pending -> {
      }
    }
  }

  override fun onPurchaseFailure(error: SelnodexError, product: SelnodexPaywallProduct, context: Context) {
    handleError(error)
  }

  override fun onPurchaseSucceeded(profile: SelnodexProfile) {
    // Goes through onSelnodexAccess, so the rules for dropping or keeping a local grant apply to
    // this profile too.
    onSelnodexAccess(hasPremium(profile))
  }

  override fun onLoadingProductsFailure(error: SelnodexError, context: Context): Boolean {
    handleError(error)
    return false
  }

  override fun onRestoreStarted(context: Context) {
    Log.d(PURCHASE_MANAGER_TAG, "restore started, placement=${currentPlacementId.id}")
  }

  override fun onRestoreSuccess(profile: SelnodexProfile, context: Context) {
    val level = premiumAccessLevel(profile)
    val active = level?.isActive == true
    Log.d(PURCHASE_MANAGER_TAG, "restore success, premium active=$active")
    // A subscription summary is built only when the premium level exists and is active.
    val subscription = if (level != null && active) level.toRestoredSubscription() else null
    // A restore that finds no active premium only reports that there was nothing to restore.
    CoroutineScope(Dispatchers.Main).launch {
      // The premium flag is set before handleRestoreSuccess runs, so it sees premium already on.
      if (active) onSelnodexAccess(true)
      handleRestoreSuccess(this@SelnodexPurchaseManagerImpl, active, subscription)
    }
  }

  override fun onRestoreFailure(error: SelnodexError, context: Context) {
    val code = error.selnodexErrorCode
    val message = error.message
    Log.d(PURCHASE_MANAGER_TAG, "restore failure: $code $message")
    CoroutineScope(Dispatchers.Main).launch {
      handleRestoreFailure(this@SelnodexPurchaseManagerImpl, error)
    }
  }

  override fun onBackPressed(context: Context): Boolean {
    return false
  }

  override fun onActionPerformed(action: SelnodexUI.Action, context: Context) {
    when (action) {
      // Close goes to handleUserClosedPaywall, OpenUrl opens the link, and Custom actions are
      // ignored.
      SelnodexUI.Action.Close -> handleUserClosedPaywall(context)
      is SelnodexUI.Action.OpenUrl -> {
        launchUrl(context, action.url)
      }

      is SelnodexUI.Action.Custom -> {
      }
    }
  }

  override fun onFlowShown(context: Context) {
    // Used by trackCtaClick to measure how long the paywall was on screen.
    paywallShownAtMs = System.currentTimeMillis()
    Log.d(PURCHASE_MANAGER_TAG, "Paywall shown")
  }

  override fun onFlowClosed() {
    // Closing is handled through the Close action in onActionPerformed, not here.
    Log.d(PURCHASE_MANAGER_TAG, "onFlowClosed SDK lifecycle ignored")
  }

  override fun onAwaitingPurchaseParams(
    product: SelnodexPaywallProduct,
    context: Context,
    onPurchaseParamsReceived: SelnodexFlowEventListener.PurchaseParamsCallback
  ): SelnodexFlowEventListener.PurchaseParamsCallback.IveBeenInvoked {
    // Replies at once with parameters from an empty builder and returns the marker showing the
    // callback was invoked.
    onPurchaseParamsReceived.invoke(SelnodexPurchaseParameters.Builder().build())
    return SelnodexFlowEventListener.PurchaseParamsCallback.IveBeenInvoked
  }

  override fun onError(error: SelnodexError, context: Context) = handleError(error)

  /**
   * Runs the lookup through SelnodexActivation.whenActive and hands the premium result to
   * handleRefreshedProfile in the background.
   */
  override fun refreshProfile() {
    SelnodexActivation.whenActive {
      Selnodex.getProfile { profile ->
        when (profile) {
          is SelnodexResult.Success -> {
            SelnodexActivation.markProfileLoaded("getProfile")
            val premium = hasPremium(profile.value)
            ioCoroutineScope.launch { handleRefreshedProfile(this@SelnodexPurchaseManagerImpl, premium) }
          }

          is SelnodexResult.Error -> {
            Log.e(PURCHASE_MANAGER_TAG, "getProfile failed: ${profile.error.message}")
            firstProfile.complete(Unit)
          }
        }
      }
    }
  }

  override suspend fun restoreFromStore(productIds: Set<String>): Boolean {
    // The Selnodex profile is awaited for at most 10 seconds. A timeout or error is treated the same
    // as no profile, and the Play check follows.
    val selnodexProfile = withTimeoutOrNull(STORE_RESTORE_TIMEOUT_MS) {
      suspendCancellableCoroutine<SelnodexProfile?> { cont ->
        Selnodex.getProfile { result ->
          if (cont.isActive) cont.resume((result as? SelnodexResult.Success)?.value)
        }
      }
    }

    if (selnodexProfile != null && hasPremium(selnodexProfile)) {
      onSelnodexAccess(true)
      return true
    }

    // Google Play is asked only when Selnodex did not report premium.
    val result = PlayPurchaseChecker.find(appContext, productIds, true)
    Log.d(
      PURCHASE_MANAGER_TAG,
      "restauración nativa: selnodex=${selnodexProfile != null} play=$result"
    )
    if (result !is PlayPurchaseChecker.Result.Active) {
      return false
    }

    // The grant is stored under the first product of the found purchase. That may be any one of
    // the ids that were asked for.
    val productId = result.purchase.products.first()
    entitlement.grant(productId, result.purchase.purchaseToken)
    _isProductPurchased.value = true
    return true
  }

  private fun registerFallbackFile() {
    // A null or blank path skips registering a fallback.
    val path = config.fallbackAssetPath?.takeIf { it.isNotBlank() } ?: return
    Selnodex.setFallback(FileLocation.fromAsset(path)) { error ->
      if (error == null) {
        Log.d("Selnodex", "Fallback file registered: $path")
      } else {
        Log.e("Selnodex", "setFallback failed ($path): ${error.message}")
      }
    }
  }

  override suspend fun grantFromStoreIfPurchased(product: SelnodexPaywallProduct): StorePurchaseCheck {
    // Only products that grant config.accessLevel are checked. For example, a product granting
    // another level returns NOT_PURCHASED without asking Google Play, whatever
    // anyAccessLevelIsPremium says.
    if (product.accessLevelId != config.accessLevel) {
      Log.d(
        PURCHASE_MANAGER_TAG,
        "store check skipped: ${product.vendorProductId} grants ${product.accessLevelId}"
      )
      return StorePurchaseCheck.NOT_PURCHASED
    }

    val result = PlayPurchaseChecker.find(
      appContext,
      setOf(product.vendorProductId),
      true
    )
    Log.d(
      PURCHASE_MANAGER_TAG, "store check ${product.vendorProductId}: $result"
    )
    return when (result) {
      is PlayPurchaseChecker.Result.Active -> {
        // The grant stores the purchase token together with the product id.
        entitlement.grant(product.vendorProductId, result.purchase.purchaseToken)
        _isProductPurchased.value = true
        StorePurchaseCheck.GRANTED
      }

      PlayPurchaseChecker.Result.None -> StorePurchaseCheck.NOT_PURCHASED
      is PlayPurchaseChecker.Result.Unavailable -> StorePurchaseCheck.UNAVAILABLE
    }
  }

  override suspend fun purchaseFromStore(
    activity: Activity,
    product: StoreProduct
  ): StorePurchaseResult {
    // StoreProducts.purchase returns a pair of the result and the purchase, if one was made.
    val compraResult = StoreProducts.purchase(activity, product)
    val result = compraResult.first
    val purchase = compraResult.second
    Log.d(PURCHASE_MANAGER_TAG, "compra nativa ${product.vendorProductId}: $result")
    if (result == StorePurchaseResult.Purchased && purchase != null) {
      // The local grant is stored before reporting to Selnodex, so premium survives a failed report
      // or a restart before the report lands.
      entitlement.grant(product.vendorProductId, purchase.purchaseToken)
      _isProductPurchased.value = true
      // The transaction is reported only after Selnodex is active. The returned profile then goes
      // through onSelnodexAccess, which drops the grant once premium is confirmed.
      SelnodexActivation.whenActive {
        Selnodex.reportTransaction(TransactionInfo.fromPurchase(purchase)) { reported ->
          onStoreReportResult(reported)
        }
      }
    }
    // The result is returned at once and does not wait for the Selnodex report.
    return result
  }

  /**
   * A failed report is only logged. The local grant stays, so premium is kept.
   */
  private fun onStoreReportResult(reported: SelnodexResult<SelnodexProfile>) {
    when (reported) {
      is SelnodexResult.Error -> {
        Log.e(PURCHASE_MANAGER_TAG, "reportTransaction falló: ${reported.error.message}")
      }

      is SelnodexResult.Success -> {
        ioCoroutineScope.launch { handleStorePurchaseReport(this@SelnodexPurchaseManagerImpl, reported) }
      }
    }
  }

  override fun markPremiumActive() {
    // Sets only the in-memory flag. No local grant is stored, so initSdk sets the flag from the
    // entitlement store again.
    _isProductPurchased.value = true
  }

  /**
   * Registering replaces any earlier listener and owner. Example: A registers, then B registers. A
   * later clear from A is ignored and B's listener stays.
   */
  override fun setPaywallCloseListener(owner: Any, listener: PaywallCloseListener?) {
    if (listener != null) {
      paywallCloseListenerOwner = owner
      paywallCloseListener = listener
      return
    }
    // Only the owner that registered the listener may clear it.
    if (paywallCloseListenerOwner === owner) {
      paywallCloseListenerOwner = null
      paywallCloseListener = null
    }
  }

  internal fun handleError(error: SelnodexError) {
    // toString turns a null message into the text "null" instead of failing.
    Log.d(PURCHASE_MANAGER_TAG, error.message.toString())
    // UI state is set on the main thread, whichever thread the Selnodex callback ran on.
    CoroutineScope(Dispatchers.Main).launch { handleErrorTask(error) }
  }

  private fun handleUserClosedPaywall(context: Context) {
    // Close actions whose context does not unwrap to an activity are dropped.
    val activity = context.findActivity() ?: return
    val id = placementByActivity[activity]
    if (id == null) {
      Log.d(PURCHASE_MANAGER_TAG, "ignore close, no placement for activity")
      return
    }
    if (!activity.isFinishing && !activity.isDestroyed) {
      CoroutineScope(Dispatchers.Main).launch { handleUserClosedPaywallTask(id, activity) }
      return
    }
    Log.d(PURCHASE_MANAGER_TAG, "ignore close on finishing activity placement=${id.id}")
    // For a finishing or destroyed activity, the mapping is removed and no close task runs.
    placementByActivity.remove(activity)
  }

  private fun launchUrl(context: Context, url: String) {
    runCatching {
      // NEW_TASK lets the intent start from a context that is not an activity. runCatching logs
      // failures such as no app handling the URL.
      context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.onFailure { Log.e(PURCHASE_MANAGER_TAG, "cannot open $url", it) }
  }

  /**
   * Follows base contexts through wrapper layers until it finds an Activity, or returns null when
   * none is found.
   */
  private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
  }

  private val placementType: PaywallPlacementType
    get() = PaywallPlacementType.from(currentPlacementId, analyticsFromScreen)

  internal fun trackCtaClick(product: SelnodexPaywallProduct, context: Context) {
    val paywall = _currentPaywall.value ?: return
    TalneviaEventTracker.trackPaywallCtaClick(
      PaywallAnalyticsSelnodexMapper.toCtaClickParams(
        paywall,
        product,
        placementType,
        PaywallAnalyticsSelnodexMapper.computeTimeOnPaywallMs(paywallShownAtMs)
      ),
      context
    )
  }

  internal fun trackPurchase(context: Context, product: SelnodexPaywallProduct) {
    // A purchase counts as a trial only when an introductory phase is FREE_TRIAL. Otherwise
    // onSubscribed is called.
    val trialPhase = product.subscriptionDetails?.introductoryOfferPhases?.firstOrNull {
      it.paymentMode == SelnodexProductDiscountPhase.PaymentMode.FREE_TRIAL
    }
    if (trialPhase != null) {
      Log.d(PURCHASE_MANAGER_TAG, "User TRIAL success: ${product.vendorProductId}")
      purchaseTracker.onTrialStarted(context, product.vendorProductId)
    } else {
      Log.d(PURCHASE_MANAGER_TAG, "User PURCHASE success: ${product.vendorProductId}")
      purchaseTracker.onSubscribed(context, product.vendorProductId)
    }
  }

  // Base plan ids look like "product:plan"; titles are looked up by the product part.
  private fun localizedProductTitle(vendorProductId: String): String {
    // Example: "premium:monthly" becomes "premium". An id without a colon is used whole.
    val baseId = vendorProductId.substringBefore(':')
    val product = paywallCaches.values
      .flatMap { it.products }
      .firstOrNull { it.vendorProductId == baseId }
    // Falls back to the base id when no cached product matches.
    return product?.localizedTitle ?: baseId
  }

  private fun parseIsoDay(isoDateTime: String?): Date? {
    // Keeps only the first ten characters, the yyyy-MM-dd part, and parses it as UTC midnight. A
    // null input or a parse failure gives null.
    val day = isoDateTime?.take(10) ?: return null
    return runCatching {
      SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .parse(day)
    }.getOrNull()
  }

  private fun SelnodexProfile.AccessLevel.toRestoredSubscription(): RestoredSubscription =
    RestoredSubscription(
      localizedProductTitle(vendorProductId),
      isLifetime,
      willRenew,
      parseIsoDay(expiresAt),
      isInGracePeriod
    )

  fun setUserIdCrashlytics(context: Context): String {
    val sharedPreferences = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
    // The id is generated once and stored in preferences, so the same customer user id is sent to
    // Selnodex on every launch.
    var userId = sharedPreferences.getString("user_uuid", null)
    if (userId == null) {
      userId = UUID.randomUUID().toString()
      // apply writes to disk asynchronously. The returned id is already correct for this call.
      sharedPreferences.edit().putString("user_uuid", userId).apply()
    }
    Log.d("CrashlyticsId", "se manda el Id de usuario")
    return userId
  }

  companion object {
    private const val PURCHASE_MANAGER_TAG = "PURCHASE_MANAGER_TAG"
    /**
     * Upper limit for waiting on a Selnodex profile in restoreFromStore.
     */
    private const val STORE_RESTORE_TIMEOUT_MS = 10_000L

    private fun logIdentifyResult(userId: String, error: SelnodexError?) {
      if (error == null) {
        Log.d("Selnodex", "✅ Usuario identificado correctamente: $userId")
      } else {
        Log.e("Selnodex", "❌ Error al identificar usuario: ${error.message}")
      }
    }
  }
}
