package com.talnevia.billing

import android.util.Log

import com.selnodex.models.SelnodexRemoteConfig

/**
 * Chave no remote config que indica se o paywall é exibido.
 */
private const val REMOTE_CONFIG_KEY_SHOW = "Show"

/**
 * Escolhe o paywall exibido.
 *
 * Retorna [placementId] se `Show` estiver ativo (`true`, `v2` ou `1`) no remote config
 * desse placement; caso contrário, ou se a busca falhar, retorna [fallbackId].
 */
suspend fun chooseShownPaywall(placementId: String, fallbackId: String): String =
    when (val variant = SelnodexPaywallFlows.fetch(placementId)) {
        is SelnodexFlowLoadResult.Success ->
            if (isShowEnabled(variant.value.primaryRemoteConfig())) placementId else fallbackId

        is SelnodexFlowLoadResult.Failure -> {
            // On any load failure, the fallback placement is returned rather than the error, so
            // the caller always gets an ID.
            Log.e("TalneviaPaywall", "Variant check failed placement=$placementId, using $fallbackId")
            fallbackId
        }
    }

/**
 * `Show` (chave sem diferenciar maiúsculas) é verdadeiro se for `true`, texto `true`/`v2`/`1`
 * ou número diferente de zero; sem remote config ou sem a chave, é falso.
 */
internal fun isShowEnabled(remoteConfig: SelnodexRemoteConfig?): Boolean {
    // A missing remote config and a missing key both count as off, so the paywall stays hidden
    // unless `Show` is set explicitly.
    val dataMap = remoteConfig?.dataMap ?: return false
    // If the map holds several keys that differ only in case (`show`, `SHOW`), the first one in
    // iteration order wins.
    val value = dataMap.entries.firstOrNull { it.key.equals(REMOTE_CONFIG_KEY_SHOW, ignoreCase = true) }?.value
        ?: return false

    // Strings match only `true`, `v2` or `1` after trimming, so "1.0" is false. Numbers are true
    // when nonzero, so 0.5 is true.
    return when (value) {
        is Boolean -> value
        is String -> value.trim().equals("true", ignoreCase = true) ||
            value.trim().equals("v2", ignoreCase = true) ||
            value.trim() == "1"
        is Number -> value.toDouble() != 0.0
        else -> false
    }
}

/** Mostra o paywall só se o placement existir e `Show` for verdadeiro no Selnodex. */
suspend fun paywallShows(placementId: String): Boolean =
    when (val result = SelnodexPaywallFlows.fetch(placementId)) {
        is SelnodexFlowLoadResult.Success ->
            isShowEnabled(result.value.primaryRemoteConfig())

        is SelnodexFlowLoadResult.Failure -> {
            Log.e(
                "TalneviaPaywall",
                "Show check failed placement=$placementId motivo=${result.message}",
            )
            // A failed fetch is treated the same as `Show` being off.
            false
        }
    }
