package com.drabenex.xmediator.core.domain.appopen

import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter

/** A fullscreen adapter shown when the app comes to the foreground. */
abstract class AppOpenAdapter : InterstitialAdapter()
