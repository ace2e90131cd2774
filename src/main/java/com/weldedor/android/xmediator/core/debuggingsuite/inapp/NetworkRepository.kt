package com.weldedor.android.xmediator.core.debuggingsuite.inapp

import com.weldedor.android.xmediator.core.internal.Partner

/**
 * Repository to update the list of available [Partner]s.
 */
internal interface NetworkRepository {

    /**
     * Returns the current saved list of [Partner]s.
     */
    fun getPartners(): List<Partner>

    /**
     * Saves the provided list of [Partner]s.
     *
     * @param [partners] list of [Partner]s to save.
     */
    fun save(partners: List<Partner>)
}
