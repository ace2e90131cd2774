/*
 * Logs the start and the end of a fetch and forwards the repository's Result unchanged to the
 * caller, on the main thread the repository uses.
 */
package com.drabenex.xmediator.mediation.unity.infrastructure

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.domain.AdStringRepository
import com.drabenex.xmediator.mediation.unity.domain.AdStringService
import com.drabenex.xmediator.mediation.unity.utils.unity

/**
 * Both methods cast the repository, so any instance passed here must be an
 * AdStringRepositoryDefault.
 */
class AdStringServiceDefault(
    private val adStringRepository: AdStringRepository = AdStringRepositoryDefault()
) : AdStringService {

    fun loadAdString(
        url: String,
        callback: (Result<String>) -> Unit
    ) {
        XMediatorLogger.info(Category.unity) { "Loading ad string from $url" }
        (adStringRepository as AdStringRepositoryDefault).getAdString(url) { result ->
            XMediatorLogger.info(Category.unity) { "Ad string from $url loaded, success: ${result.isSuccess}" }
            // Runs only for the latest uncancelled fetch, after the success flag has been logged.
            callback(result)
        }
    }

    /** Stops the fetch still running, if any; its callback never comes. */
    fun release() {
        (adStringRepository as AdStringRepositoryDefault).release()
    }
}
