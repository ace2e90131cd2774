package com.talnevia.billing

/**
 * UNAVAILABLE means verification failed, which differs from a successful NOT_PURCHASED result.
 */
enum class StorePurchaseCheck {
    /** Compra ativa encontrada com sucesso. */
    GRANTED,

    /** Consulta OK e nenhuma compra ativa. */
    NOT_PURCHASED,

    /** Não foi possível verificar a compra. */
    UNAVAILABLE,
}
