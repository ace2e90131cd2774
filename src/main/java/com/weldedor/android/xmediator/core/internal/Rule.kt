/*
 * A rule pairs an id and an ad type target with its conditions.
 */
package com.weldedor.android.xmediator.core.internal

internal data class Rule(
	val id: String,
	val target: AdTypeTargetSpec,
	val conditions: ArrayList<AdRepoRuleCondition>
)
