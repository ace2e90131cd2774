package com.milavia.aftercall.configuration

import android.content.Context
import androidx.annotation.Keep

/**
 * ACUpdateAfterCallSettings: represent actions to update afterCall settings.
 */
@Keep
interface ACUpdateAfterCallSettings {

    /**
     * Update showAftercall from VM
     */
    fun setShowAfterCall(isGranted: Boolean)

    /**
     * Current showAfterCall value, the counterpart of setShowAfterCall.
     */
    val getShowAfterCall: Boolean

    val getEnableVOIP: Boolean

    /**
     * Update VOIP settings from VM
     */
    fun setIsVOIPEnabled(isEnabled: Boolean, context: Context)

    /**
     * Turns ads on or off; unlike the VOIP setter, it needs no Context.
     */
    fun setIsAdsEnabled(isEnabled: Boolean)
}
