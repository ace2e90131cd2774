package com.milavia.aftercall.configuration;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * ACUpdateAfterCallSettings: represent actions to update afterCall settings.
 */
@Keep
public interface ACUpdateAfterCallSettings {

    /**
     * Update showAftercall from VM
     */
    void setShowAfterCall(boolean showAfterCall);

    /**
     * Current showAfterCall value, the counterpart of setShowAfterCall.
     */
    boolean getGetShowAfterCall();

    boolean getGetEnableVOIP();

    /**
     * Update VOIP settings from VM
     */
    void setIsVOIPEnabled(boolean enableVOIP, Context context);

    /**
     * Turns ads on or off; unlike the VOIP setter, it needs no Context.
     */
    void setIsAdsEnabled(boolean enableAds);
}
