/*
 * Wraps the list of initialization outcomes reported for mediation networks.
 */
package com.drabenex.xmediator.core.api.entities

data class MediationResult(
        val networks: List<NetworkInitResult>,
)
