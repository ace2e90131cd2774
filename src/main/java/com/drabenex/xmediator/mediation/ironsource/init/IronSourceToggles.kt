/*
 * Declares an empty internal object with no members.
 */
package com.drabenex.xmediator.mediation.ironsource.init

internal object IronSourceToggles
