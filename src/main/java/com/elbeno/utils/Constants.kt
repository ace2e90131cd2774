package com.elbeno.utils

import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.SelnodexUI

/**
 * Settings of the legacy screens: intent extra keys, paywall placement ids, the remote values
 * (active subscription, paywall design, cross-promo campaign) with their defaults, and the
 * preloaded Selnodex paywall of each placement (paywall, products and view configuration; null
 * until preloaded).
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

    var selnodex_paywall_Unlimited: SelnodexPaywall? = null
    var selnodex_product_Unlimited: List<SelnodexPaywallProduct>? = null
    var selnodex_config_Unlimited: SelnodexUI.LocalizedViewConfiguration? = null
    var selnodex_paywall_AppOpen: SelnodexPaywall? = null
    var selnodex_product_AppOpen: List<SelnodexPaywallProduct>? = null
    var selnodex_config_AppOpen: SelnodexUI.LocalizedViewConfiguration? = null
    var selnodex_paywall_Default: SelnodexPaywall? = null
    var selnodex_product_Defualt: List<SelnodexPaywallProduct>? = null
    var selnodex_config_defualt: SelnodexUI.LocalizedViewConfiguration? = null
    var selnodex_paywall_Onboarding: SelnodexPaywall? = null
    var selnodex_product_Onboarding: List<SelnodexPaywallProduct>? = null
    var selnodex_config_onboarding: SelnodexUI.LocalizedViewConfiguration? = null
    var selnodex_paywall_finishOnboarding: SelnodexPaywall? = null
    var selnodex_product_finishOnboarding: List<SelnodexPaywallProduct>? = null
    var selnodex_config_finishOnboarding: SelnodexUI.LocalizedViewConfiguration? = null
    var selnodex_paywall_CopyFiles: SelnodexPaywall? = null
    var selnodex_product_CopyFiles: List<SelnodexPaywallProduct>? = null
    var selnodex_config_CopyFiles: SelnodexUI.LocalizedViewConfiguration? = null
}
