package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent

// ── Orquestación interna de la carga ──

/**
 * Ejecuta el proceso interno de carga de publicidad.
 *
 * Registra el evento de loading, resuelve el proveedor de anuncios y procesa
 * el resultado obtenido.
 *
 * @param properties Propiedades personalizadas usadas para resolver el proveedor.
 */
private suspend fun Banner.loadAd(properties: CustomProperties) {
    // The Loading event is saved before resolving, so it is recorded even if resolution fails or
    // suspends long.
    notifier.run {
        saveEvent(
            sessionId = sessionId,
            waterfallId = null,
            eventType = ViewerEvent.Type.Loading,
            networkPayload = payloadFactory.build()
        )
    }

    // Suspends until a provider resolves; handleResult runs only afterwards on the same coroutine.
    val result = resolveAdProvider(properties)
    handleResult(result)
}
