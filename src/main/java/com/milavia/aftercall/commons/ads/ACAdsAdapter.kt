package com.milavia.aftercall.commons.ads

import android.content.Context
import android.widget.FrameLayout

/**
 * Interface for managing ad functionalities including banner and native ads.
 */
interface ACAdsAdapter {
    /**
     * Loads a banner ad into the specified ad layout.
     *
     * @param adLayout The layout where the banner ad will be loaded.
     * @param unitId The unique identifier for the ad unit.
     * @param adsListener Optional listener for ad events.
     */
    fun loadAdBanner(
        adLayout: FrameLayout,
        unitId: String,
        adsListener: ACAdsListener? = null
    )

    /**
     * Loads a native ad into the specified layout.
     *
     * @param context The context in which the ad is loaded.
     * @param unitId The unique identifier for the ad unit.
     * @param isLeftSide Indicates if the ad should be loaded on the left side.
     * @param defaultNativeLayout Optional custom layout resource.
     * @param adLayout Optional FrameLayout to display the ad.
     * @param adsListener Optional listener for ad events.
     */
    fun loadAdNative(
        context: Context,
        unitId: String,
        isLeftSide: Boolean = false,
        defaultNativeLayout: Int? = null,
        adLayout: FrameLayout? = null,
        adsListener: ACAdsListener? = null
    )

    /**
     * Clears all native ads that have been loaded.
     */
    fun clearAllNativeAds()
}
