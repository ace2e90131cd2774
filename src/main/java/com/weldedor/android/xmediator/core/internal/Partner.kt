package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot

/**
 * Configuration of a single mediation partner.
 */
internal data class Partner(
    val id: String,
    val name: String,
    val classname: String,
    val params: Map<String, Any>,
    val bidConfig: Map<String, List<BidSlot>>?,
    val initTimeout: Long,
    val earlyInit: Boolean,
    val mode: PartnerMode,
)
