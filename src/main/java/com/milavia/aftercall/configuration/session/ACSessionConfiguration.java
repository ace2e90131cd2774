package com.milavia.aftercall.configuration.session;

import android.content.Context;

import com.milavia.aftercall.configuration.models.ACAdsConfiguration;
import com.milavia.aftercall.configuration.models.ACEnvironment;
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration;
import com.milavia.aftercall.configuration.models.ACStyleConfiguration;

/**
 * Session-wide settings for the after-call feature; every getter has a matching setter.
 */
public interface ACSessionConfiguration {

    ACEnvironment getEnvironment();
    void setEnvironment(ACEnvironment environment);
    ACAdsConfiguration getAdsConfiguration();
    void setAdsConfiguration(ACAdsConfiguration adsConfiguration);
    boolean isLaunchedFromBackground();
    void setLaunchedFromBackground(boolean launchedFromBackground);
    ACStyleConfiguration getStyleConfiguration();
    void setStyleConfiguration(ACStyleConfiguration style);
    ACNavigationConfiguration getNavigationConfiguration();
    void setNavigationConfiguration(ACNavigationConfiguration navigationConfiguration);
    boolean isVOIPEnabled();
    void setVOIPEnabled(boolean enabled);
    boolean isShowAfterCallGranted();
    void setShowAfterCallGranted(boolean enabled);

    /**
     * initializeAds implementing this function needs to initialize the ads
     */
    void initializeAds(Context context);

    /**
     * setUpAdsConfiguration implementing this function needs to set up the ads configuration
     */
    void setUpAdsConfiguration(Context context, ACAdsConfiguration adsConfiguration);
}
