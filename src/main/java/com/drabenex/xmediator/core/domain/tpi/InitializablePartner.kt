package com.drabenex.xmediator.core.domain.tpi

import android.content.Context

/**
 * A third-party service that needs to be initialized.
 *
 * @see TPIServiceProvider
 */
interface InitializablePartner {
    /**
     * Initializes the partner.
     */
    suspend fun initialize(context: Context, params: Map<String, Any>): Result<Unit>
}
