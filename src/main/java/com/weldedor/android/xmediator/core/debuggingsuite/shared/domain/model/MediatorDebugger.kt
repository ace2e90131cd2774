/*
 * Pairs each mediator with a fully qualified class name, so a lookup matches the backend's class
 * name against className exactly. If one of those classes were renamed, its entry would stop
 * matching.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * A mediator whose own debugging tool the suite can open, found by the class name the backend
 * gives for the mediator.
 */
enum class MediatorDebugger(val className: String) {
    MAX("com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork"),
    LEVELPLAY("com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation"),
    FAIRBID("com.drabenex.xmediator.mediation.fairbid.XMediatorFairBidPostbidMediationNetwork"),
    ADMOB("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdsMediationNetwork"),
    X3M("com.weldedor.android.xmediator.core.api.XMediatorAds"),
}
