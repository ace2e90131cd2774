package com.drabenex.xmediator.mediation.applovin.internal

/**
 * Kind of control button MaxAdInspector finds in a shown creative: "next" arrows, a call to action
 * that redirects to the store, none it can tell, or a failed inspection.
 */
enum class CreativeType { UNKNOWN, NEXT, CTA, ERROR }
