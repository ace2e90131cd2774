package app.paywall

// The placements the in-app paywall is opened with besides the four of their own files. Each names
// where the paywall was opened from, which decides where a close goes (PaywallScreen) and how the
// paywall is reported (PaywallAnalytics).

/** A feature behind a gate; closing goes on to it when the gate lets through. */
internal class GatedFeaturePlacement : PaywallPlacement(R.string.fw_placement_main_promo)

/** The Go-Pro card of the configuration screen; closing opens the configuration screen. */
internal class LockedFeaturePlacement : PaywallPlacement(R.string.fw_placement_main_promo)

/** A paywall pushed over the current screen; closing pops it while it is on top. */
internal class OnboardingRoute : PaywallPlacement(R.string.fw_placement_fullscreen_onboarding)

/** After a finished transfer; closing goes home. */
internal class AdLifecycle : PaywallPlacement(R.string.fw_placement_fullscreen_onboarding)

/** At the end of the intro; closing starts the transfer wizard from its welcome page. */
internal class IndexedLambda : PaywallPlacement(R.string.fw_placement_fullscreen_onboarding)

/** The onboarding flow's own paywall; closing goes on when the gate lets through. */
internal class ConsentInfoListener : PaywallPlacement(R.string.fw_placement_fullscreen_onboarding)
