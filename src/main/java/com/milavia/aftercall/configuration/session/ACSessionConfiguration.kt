/*
 * Holds the mutable settings for one after-call session, plus two hooks for setting up ads.
 * ACMainActivity reads styleConfiguration, navigationConfiguration and adsConfiguration from it.
 * When one of those is null, the screen keeps the library theme, opens no contact-detail screen,
 * or hides the ad banner.
 */
package com.milavia.aftercall.configuration.session

import android.content.Context
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACEnvironment
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration
import com.milavia.aftercall.configuration.models.ACStyleConfiguration

/**
 * Session-wide settings for the after-call feature; every value can be read and written.
 */
interface ACSessionConfiguration {

    var environment: ACEnvironment
    /**
     * Nullable so that a session can run without ads; the banner then stays hidden.
     */
    var adsConfiguration: ACAdsConfiguration?
    var isLaunchedFromBackground: Boolean
    var styleConfiguration: ACStyleConfiguration?
    var navigationConfiguration: ACNavigationConfiguration?
    var isVOIPEnabled: Boolean
    var isShowAfterCallGranted: Boolean

    /**
     * initializeAds implementing this function needs to initialize the ads
     */
    fun initializeAds(context: Context)

    /**
     * setUpAdsConfiguration implementing this function needs to set up the ads configuration
     */
    fun setUpAdsConfiguration(context: Context, adsConfiguration: ACAdsConfiguration)
}
