package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

/**
 * The init answer's "capping" section as ConfigDTO reads it: the capping rules as the server sent
 * them (RuleMapper turns them into matchable rules for the capping engine), how often the metric
 * snapshot is taken, and how long stored impressions are kept (FrequencyCapConfig's retention).
 */
internal data class CappingConfiguration(
    val rules: List<RuleDefinition>,
    val snapshotInterval: Duration,
    val impressionRetention: RetryPolicy,
)
