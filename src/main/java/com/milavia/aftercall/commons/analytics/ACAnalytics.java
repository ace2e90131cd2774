package com.milavia.aftercall.commons.analytics;

/**
 * Analytics events the after-call feature reports; ad impression calls take two strings and a
 * double value.
 */
public interface ACAnalytics {
    void sendAcWICOpen();
    void sendAdBannerClicked();
    void sendAdBannerImpression(String str, String str2, double d);
    void sendAdNativeClicked();
    void sendAdNativeImpression(String str, String str2, double d);
    void sendMonitoringVOIPAccepted();
    void sendOpenAnalyticsEvents();
    void sendShowAfterCallAccepted();
    void sendVoipNotificationDismissed();
    void sendVoipNotificationPushed();
}
