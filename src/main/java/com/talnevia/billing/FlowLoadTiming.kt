package com.talnevia.billing

/**
 * Medición de carga de un flow. `loaded == false` = se rindió la carga
 * (fallback). `servedContent` dice qué contenido se sirvió; null si no
 * cargó.
 */
data class FlowLoadTiming(
    val placementId: String,
    val ms: Long,
    val loaded: Boolean,
    val servedContent: ServedContent?,
)
