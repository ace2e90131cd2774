/*
 * Marker type for the listeners that IronSourceRewardedManager stores by instance id.
 */
package com.drabenex.xmediator.mediation.ironsource

interface RewardedAdapterListener
