package com.talnevia.billing

import android.content.Context
import android.os.SystemClock
import android.util.Log

import com.talnevia.elysiumsdk.apis.TalneviaPaywallMode
import com.talnevia.elysiumsdk.deeplink.TalneviaDeepLinkRouter

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves what the very first screen of the app must be, and waits — bounded by
 * [CAP_MS] — for that screen to be ready before the splash lets go.
 *
 *  • a user who has never finished onboarding keeps the splash through the main-flow fetch and
 *    resolve, the onboarding-paywalls preload and the profile, the main flow running in parallel
 *    with the rest;
 *  • a skipped-before or a returning user keeps the splash through fetch + resolve of the paywall
 *    they are about to be shown; a paying user skips that wait.
 *
 * At most [CAP_MS] in any scenario; whatever is ready by then is what gets shown.
 */
class SplashLaunch private constructor(
    private val purchases: SelnodexPurchaseManager,
    val onboardingCompleted: Boolean,
    attempt: OnboardingAttempt?,
) {
    /** The previous onboarding attempt was abandoned. */
    val skipsUnlessMainFlow: Boolean = attempt == OnboardingAttempt.SKIPPED

    /**
     * Whether the first screen is onboarding; a user who skipped before is switched to it while
     * waiting when the main flow gets assigned.
     */
    var showsOnboarding: Boolean = !onboardingCompleted && !skipsUnlessMainFlow
        private set

    /**
     * Waits, within what is left of [CAP_MS] since [startTimeMs], for the first screen to be
     * ready. Returns whether everything resolved in time.
     */
    suspend fun await(startTimeMs: Long): Boolean {
        val elapsed = SystemClock.elapsedRealtime() - startTimeMs
        // If more than CAP_MS has already passed, the budget is 0 and the wait times out at once,
        // so await returns false. For example, starting 3200 ms late leaves 1800 ms.
        val budget = (CAP_MS - elapsed).coerceAtLeast(0L)
        val resolved = withTimeoutOrNull(budget) {
            when {
                showsOnboarding -> awaitOnboarding()
                !onboardingCompleted -> awaitSkippedOnboarding()
                else -> awaitReturningUser()
            }
            // This is reached only when the branch finishes. A timeout makes the block null, which
            // becomes false.
            true
        } ?: false

        Log.d(
            TAG,
            "primera pantalla resuelta=$resolved " +
                "onboardingCompletado=$onboardingCompleted " +
                "intento=${LaunchMetrics.onboardingAttempt?.value} " +
                "totalMs=${SystemClock.elapsedRealtime() - startTimeMs} → sale del splash",
        )
        return resolved
    }

    /** Which screen opens for this launch. */
    fun firstScreen(): FirstScreen = when {
        showsOnboarding -> FirstScreen.Onboarding
        // When the paywall mode is hard, a user who has not completed onboarding still gets the
        // main paywall instead of Home.
        !onboardingCompleted && paywallMode() == TalneviaPaywallMode.HARD ->
            FirstScreen.MainPaywall(mainPaywallPlacementId())
        !onboardingCompleted -> FirstScreen.Home
        purchases.isPremiumNow() -> FirstScreen.Home
        // A pending deep link leads to Home unless the paywall is hard.
        TalneviaDeepLinkRouter.pending.value != null && paywallMode() != TalneviaPaywallMode.HARD ->
            FirstScreen.Home
        else -> FirstScreen.MainPaywall(mainPaywallPlacementId())
    }

    // Fetches the default main flow, if one is configured, and waits until it is resolved.
    private suspend fun awaitMainFlow() {
        val mainFlow = TalneviaFlows.defaults.mainFlow ?: return
        OnboardingFlowPrefetch.fetch(mainFlow)
        OnboardingFlowPrefetch.awaitResolved(mainFlow)
    }

    private suspend fun awaitOnboarding() {
        coroutineScope {
            // The main flow loads in parallel with the preloads and the profile wait.
            val mainFlowReady = launch { awaitMainFlow() }
            OnboardingPaywalls.preload()
            awaitProfileBriefly()
            // A paying user must not wait for the main flow.
            if (purchases.isPremiumNow()) mainFlowReady.cancel() else mainFlowReady.join()
        }
    }

    // Waits for the remote profile within a short bound so a paying user is not shown the wall
    // on a latency peak. Without an answer, the latest known state decides.
    private suspend fun awaitProfileBriefly() {
        // A null result means the profile did not answer within 2000 ms. With a 5000 ms cap, at
        // least 3000 ms remain for resolving.
        if (withTimeoutOrNull(PROFILE_WAIT_MS) { purchases.awaitFirstProfile() } == null) {
            Log.w(TAG, "Perfil sin respuesta en ${PROFILE_WAIT_MS} ms: decide el último estado guardado")
        }
    }

    /**
     * Keeps the splash until a returning user's main paywall is fetched and resolved, unless the
     * user is paying, or a pending deep link is routed and the paywall mode is not hard.
     */
    private suspend fun awaitReturningUser() {
        val placementId = mainPaywallPlacementId()
        // The fetch starts before the profile wait so the two overlap. A user already known to be
        // paying skips it.
        if (!purchases.isPremiumNow()) PaywallPrefetch.fetch(placementId)
        awaitProfileBriefly()
        // The entitlement is checked again after the profile wait, since the profile can change
        // it.
        if (purchases.isPremiumNow()) return
        // With a pending deep link, the mode from the config decides whether the paywall is shown.
        if (TalneviaDeepLinkRouter.pending.value != null) {
            // paywallMode is read only after the config arrives, so a pending deep link is judged
            // by the remote mode.
            TalneviaLaunch.awaitConfig()
            if (paywallMode() != TalneviaPaywallMode.HARD) return
        }
        TalneviaLaunch.afterConfig(OfferPaywall::preloadForReturningUser)
        PaywallPrefetch.fetch(placementId)
        PaywallPrefetch.awaitResolved(placementId)
    }

    // A user who skipped onboarding before: if the main flow is assigned, onboarding is shown
    // again as a repeat attempt; otherwise, under a hard paywall and without an entitlement, the
    // main paywall is fetched and resolved before the splash goes away.
    private suspend fun awaitSkippedOnboarding() {
        awaitProfileBriefly()
        if (!purchases.isPremiumNow()) {
            OnboardingPaywalls.preload()
            awaitMainFlow()
            // A main-flow route turns this launch into a repeat onboarding attempt. Setting
            // showsOnboarding makes firstScreen return Onboarding.
            if (onboardingRoute() is OnboardingRoute.MainFlow) {
                showsOnboarding = true
                LaunchMetrics.onboardingAttempt = OnboardingAttempt.REPEAT
                return
            }
        }
        TalneviaLaunch.awaitConfig()
        // The config is awaited first so paywallMode reflects it. A non-hard mode or an
        // entitlement releases the splash without a paywall.
        if (paywallMode() != TalneviaPaywallMode.HARD || purchases.isPremiumNow()) return
        val placementId = mainPaywallPlacementId()
        PaywallPrefetch.fetch(placementId)
        PaywallPrefetch.awaitResolved(placementId)
    }

    companion object {
        // The cap: even with a remote config that never answers, the user must arrive.
        const val CAP_MS = 5000L

        // Profile wait: shorter than the splash bound so that there is still time left to
        // resolve and show.
        private const val PROFILE_WAIT_MS = 2000L

        private const val TAG = "SplashRoute"

        // Decides the onboarding attempt for this launch and stores it before anything reads it.
        suspend fun start(context: Context, purchase: SelnodexPurchaseManager, onboardingCompleted: Boolean): SplashLaunch {
            // An attempt is closed and recorded only while onboarding is not completed. Otherwise
            // the attempt is null.
            val attempt = if (onboardingCompleted) null else OnboardingAttempts.closeAbandoned(context)
            // This is stored before the instance exists, so the log in await and any later reader
            // see this launch's attempt.
            LaunchMetrics.onboardingAttempt = attempt
            return SplashLaunch(purchase, onboardingCompleted, attempt)
        }
    }
}
