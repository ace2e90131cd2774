package com.talnevia.billing

import com.selnodex.models.SelnodexFlow

/**
 * Key del remote config con la variante del flujo.
 */
private const val CONFIG_VARIANT_KEY = "config_variant"
/**
 * Variante del flujo leída de la key `config_variant` (sin distinguir
 * mayúsculas) de los remote configs. Cadena vacía si no viene configurada.
 */
internal fun SelnodexFlow.configVariant(): String {
    // The first remote config containing the key wins. Any value type is turned into text and
    // trimmed.
    return remoteConfigs.asSequence().mapNotNull { rc ->
        rc.dataMap.entries.firstOrNull { it.key.equals(CONFIG_VARIANT_KEY, ignoreCase = true) }?.value
    }.firstOrNull()?.toString()?.trim().orEmpty()
}

/**
 * Clasificación por el snapshotAt del flow (leído por reflexión): 0 →
 * CONFIGURED_FALLBACK; cualquier otro valor, o si no se puede leer →
 * CONFIGURED.
 */
internal fun SelnodexFlow.servedContent(): ServedContent =
    when (runCatching { javaClass.getMethod("getSnapshotAt\$selnodex_release").invoke(this) as Long }.getOrNull()) {
        // Only a readable snapshotAt of exactly 0 means fallback. A missing method or a non-Long
        // result gives null, which is classed as CONFIGURED.
        0L -> ServedContent.CONFIGURED_FALLBACK
        else -> ServedContent.CONFIGURED
    }
