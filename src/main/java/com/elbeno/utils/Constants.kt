package com.elbeno.utils

/**
 * Settings of the legacy screens: intent extra keys, paywall placement ids, and the remote values
 * (active subscription, paywall design, cross-promo campaign) with their defaults.
 */
object Constants {
    const val PAYWALL_TYPE = "paywall_type"

    const val GPS_Unlimited = "gps_unlimited"
    const val GPS_App_Open = "gps_app_open"
    const val GPS_Default = "gps_default"
    const val GPS_ONBOARDING = "gps_onboarding"
    const val GPS_FINIHS_ONBOARDING = "gps_finish_onboarding"
    const val GPS_COPY_FILES = "gps_copy_files"

    val PRIVACY_POLICY_URL = "https://www.vendor.example/privacy-policy-apps.html"
    val TERMS_AND_CONDITION_URL = "https://www.vendor.example/Service_Terms.html"

    var ACTIVE_SUBSCRIPTION = "weekly_sub"
    var PAYMENT_CARD_DESIGN = 0
    var CURRENT_CAMPAIGN = ""
    var XPROMO_JSON = ""
}
