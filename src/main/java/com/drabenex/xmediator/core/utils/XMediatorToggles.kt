/*
 * Holds the process-wide set of feature toggle names and answers yes/no questions about them. Two
 * thread-safe sorted sets are filled by replacement through setToggles and setInternalToggles.
 * Every property ends in isEnabled, which reports a name as on when either set contains it.
 * Properties come in two polarities: plain names are off unless their string is present, while
 * most properties whose string ends in _disabled are negated, so they read as on until that string
 * arrives. A few properties combine others, and the logger helpers scan the union of both sets for
 * prefixed toggles to build a category-to-level map.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListSet

/**
 * A single shared instance, so toggles written through setToggles are seen by every reader in the
 * process; the two sets are its only state.
 */
object XMediatorToggles {
    
    /**
     * Remote toggle names; ConcurrentSkipListSet allows reads during concurrent writes without
     * external locking, keeps names sorted, and rejects null elements with a NullPointerException.
     */
    private val remoteToggles: ConcurrentSkipListSet<String> = ConcurrentSkipListSet()
    /**
     * Second toggle source, internal so other module code can read or edit it directly; isEnabled
     * gives it the same weight as the remote set, so neither source can turn off a name the other
     * contains.
     */
    internal val internalToggles: ConcurrentSkipListSet<String> = ConcurrentSkipListSet()
    
    /**
     * Builds a new set from the union of both sources on every read; a name present in both
     * appears once, and the result does not follow later changes to either source.
     */
    val all: Set<String>
        get() = remoteToggles + internalToggles

    /**
     * Matching is exact and case-sensitive, so "Tpi_Initializer" would not enable tpi_initializer;
     * an unknown name simply returns false.
     */
    fun isEnabled(toggle: String): Boolean {
        return remoteToggles.contains(toggle) || internalToggles.contains(toggle)
    }
    
    val isTpiInitializerEnabled: Boolean
        get() = isEnabled("tpi_initializer")

    /** Toggle which enables the hardcoded remote logger configuration */
    val isLoggerRemoteConfigurationHardcodeEnabled: Boolean
        get() = isEnabled("logger_remote_configuration_hardcode")

    /** Toggle which enables the hardcoded local logger configuration */
    val isLoggerLocalConfigurationHardcodeEnabled: Boolean
        get() = isEnabled("logger_local_configuration_hardcode")
    
    /** Toggle which enables the MMP service */
    val isTpiMmpServiceEnabled: Boolean
        get() = isEnabled("tpi_mmp_service")
    
    val isTpiMmpTrackAttributionEnabled: Boolean
        get() = isEnabled("tpi_mmp_track_attribution")
    
    val isTrackCreativeTypeEnabled: Boolean
        get() = isEnabled("track_creative_type")
    
    /**
     * Positive polarity: false until track_real_ad_type_enabled is present in either set.
     */
    val trackRealAdTypeEnabled: Boolean
        get() = isEnabled("track_real_ad_type_enabled")

    /**
     * Inverted polarity: with both sets empty this returns true, and it turns false only once
     * gdprapplies_by_economicarea_disabled is supplied.
     */
    val gdprAppliesByEconomicAreaEnabled: Boolean
        get() = !isEnabled("gdprapplies_by_economicarea_disabled")

    val hasConsentByHasUserConsentEnabled: Boolean
        get() = !isEnabled("hasconsent_by_hasuserconsent_disabled")

    /** Toggle which disables session metrics segmentation */
    val isSegmentationSessionStatsEnabled: Boolean
        get() = !isEnabled("segmentation_session_stats_disabled")

    /** Toggle which disables the purchases segmentation; also off while the app is disabled */
    val isPurchasesSegmentationEnabled: Boolean
        get() = isAppEnabled && !isEnabled("purchases_segmentation_disabled")

    val carrierInfoEnabled: Boolean
        get() = !isEnabled("carrier_info_disabled")

    val initCallbackWaitsForAdapters: Boolean
        get() = isEnabled("init_callback_waits_for_adapters")

    /**
     * Also read by liveTestingEnabled, so supplying xmediator_debugger_suite_disabled turns live
     * testing off as well.
     */
    val isDebuggerSuiteEnabled: Boolean
        get() = !isEnabled("xmediator_debugger_suite_disabled")

    val isApplicationExitTrackingEnabled: Boolean
        get() = isEnabled("xmediator_application_exit_tracking_enabled")

    val isApplicationExitTrackingSystemExitReasonsEnabled: Boolean
        get() = isEnabled("xmediator_application_exit_tracking_system_reasons")

    val isApplicationExitTrackingUserExitReasonsEnabled: Boolean
        get() = isEnabled("xmediator_application_exit_tracking_user_reasons")

    val isApplicationExitTrackingCrashReasonsEnabled: Boolean
        get() = isEnabled("xmediator_application_exit_tracking_crash_reasons")

    val isDebuggingSuiteEventViewerEnabled: Boolean
        get() = !isEnabled("debugging_suite_event_viewer_disabled")

    val debuggingSuiteDeveloperSettings: Boolean
        get() = isEnabled("debugging_suite_developer_settings")

    val isMetaViaAdMobDebugEnabled: Boolean
        get() = isEnabled("xmediator_is_meta_via_admob_debug_enabled")

    val isDebuggerSuiteShakeDetectionEnabled: Boolean
        get() = !isEnabled("xmediator_debugger_suite_shake_detection_disabled")

    val detectStrictModeViolationsEnabled: Boolean
        get() = isEnabled("xmediator_detect_strict_mode_violations_enabled")

    /**
     * Unlike the negated properties, this returns the raw presence of its _disabled string, so
     * true here means remote logging is switched off.
     */
    val isRemoteLoggingDisabled: Boolean
        get() = isEnabled("xmediator_remote_logging_disabled")

    val isConsentGppStringEnabled: Boolean
        get() = !isEnabled("consent_gpp_string_disabled")

    val isPurchaseTransactionIdEnabled: Boolean
        get() = !isEnabled("purchase_transaction_id_disabled")

    val adapterVersionsEnabled: Boolean
        get() = !isEnabled("xmediator_adapter_versions_disabled")

    val bannerAppBidderSizeEnabled: Boolean
        get() = !isEnabled("xmediator_banner_app_bidder_size_disabled")

    val isCMPConsentStringEnabled: Boolean
        get() = !isEnabled("xmediator_consent_strings_disabled")

    val devicePropertiesEnabled: Boolean
        get() = !isEnabled("xmediator_device_properties_tracking_disabled")

    val hostSwitchingEnabled: Boolean
        get() = !isEnabled("host_switching_disabled")

    val forceTestDevice: Boolean
        get() = isEnabled("xmediator_force_test_device")

    val isRemoteLoggerV2Enabled: Boolean
        get() = !isEnabled("remote_logger_v2_disabled")

    val isApplicationErrorTrackingEnabled: Boolean
        get() = !isEnabled("xmediator_is_application_error_tracking_disabled")

    val isRequestBodyCompressionEnabled: Boolean
        get() = !isEnabled("request_body_compression_disabled")

    val isSendReportsRetryEnabled: Boolean
        get() = !isEnabled("xmediator_send_error_reports_retry_disabled")

    val isCleanSavedIsChildDirectedEnabled: Boolean
        get() = isEnabled("xmediator_clean_saved_is_child_directed_enabled")

    val isIgnoreReportedEcpmZeroEnabled: Boolean
        get() = !isEnabled("ignore_reported_ecpm_zero_disabled")

    val isConsentInformationEnabled: Boolean
        get() = !isEnabled("xmediator_consent_information_disabled")

    val isAllowBannerReloadingEnabled: Boolean
        get() = !isEnabled("xmediator_allow_banner_ads_reloading_disabled")

    /**
     * The AdMob and AppLovin adaptive banner flags have opposite defaults: this one is on unless
     * adaptive_banner_admob_disabled is present, while the AppLovin one below is off unless
     * adaptive_banner_applovin is present.
     */
    val isAdMobAdaptiveBannerEnabled: Boolean
        get() = !isEnabled("adaptive_banner_admob_disabled")

    val isAppLovinAdaptiveBannerEnabled: Boolean
        get() = isEnabled("adaptive_banner_applovin")

    val isAdaptiveBannerAdmobV2Enabled: Boolean
        get() = isEnabled("adaptive_banner_admob_v2")

    val isBannerAdSpaceRealTimeUpdateEnabled: Boolean
        get() = isEnabled("banner_ad_space_real_time_update")

    val isBannerMinimumDurationEnabled: Boolean
        get() = isEnabled("banner_minimum_duration_enabled")

    val isBannerManualLoadForceAutorefreshEnabled: Boolean
        get() = isEnabled("banner_manual_load_force_autorefresh")

    val isFullscreenEventDetector: Boolean
        get() = isEnabled("fullscreen_event_detector")

    val isFullscreenEventDetectorOnlyTrack: Boolean
        get() = isEnabled("fullscreen_event_detector_only_track")

    val isFullscreenImpressionEventSync: Boolean
        get() = !isEnabled("fullscreen_impression_event_sync_disabled")

    val isFullscreenShowTimeoutDestroyEnabled: Boolean
        get() = !isEnabled("fullscreen_show_timeout_destroy_disabled")

    val isResendLoadCallbackEnabled: Boolean
        get() = !isEnabled("resend_load_callback_disabled")

    val isBehavioralStatsReportEnabled: Boolean
        get() = !isEnabled("behavioral_stats_report_disabled")

    /**
     * Read by isAppEnabled and through it by isPurchasesSegmentationEnabled, isLoggerEnabled and
     * isCMPEnabled.
     */
    val isAppDisabled: Boolean
        get() = isEnabled("app_disabled")

    val isAppEnabled: Boolean
        get() = !isAppDisabled

    /**
     * The app_disabled_ignored_by_logger toggle only matters while app_disabled is present: with
     * {"app_disabled"} this is false, and with {"app_disabled", "app_disabled_ignored_by_logger"}
     * it is true.
     */
    val isLoggerEnabled: Boolean
        get() = isAppEnabled || isEnabled("app_disabled_ignored_by_logger")

    /**
     * Same override rule as isLoggerEnabled, using app_disabled_ignored_by_cmp instead.
     */
    val isCMPEnabled: Boolean
        get() = isAppEnabled || isEnabled("app_disabled_ignored_by_cmp")

    val isCappingEnabled: Boolean
        get() = !isEnabled("capping_disabled")

    val isCappingCheckIdleToLoaded: Boolean
        get() = !isEnabled("capping_check_idle_to_loaded_disabled")

    val isInstanceSoftTimeoutEnabled: Boolean
        get() = !isEnabled("instance_soft_timeout_disabled")

    val isCleanWaterfallCacheEnabled: Boolean
        get() = !isEnabled("xmediator_is_clean_waterfall_cache_disabled")

    val isInstanceCachingEnabled: Boolean
        get() = !isEnabled("instance_caching_disabled")

    /**
     * Dependent flag: instance_caching_disabled alone also makes this false, even when
     * instance_caching_already_loaded_disabled is absent.
     */
    val isInstanceCachingAlreadyLoadedEnabled: Boolean
        get() = !isEnabled("instance_caching_already_loaded_disabled") && isInstanceCachingEnabled

    val isInstanceCachingX3MOnlyEnabled: Boolean
        get() = !isEnabled("instance_caching_x3m_only_disabled")

    val isUseSettingsPlacementsEnabled: Boolean
        get() = !isEnabled("use_settings_placements_disabled")

    val isNetworkAutorefreshConfigurationEnabled: Boolean
        get() = !isEnabled("network_autorefresh_configuration_disabled")

    /**
     * In order to provide the name of a remote level toggle, simply add the string "remote_level_" before the name of the level you want to configure
     */
    fun isRemoteLevelToggle(value: String) = value.startsWith(REMOTE_LEVEL_PREFIX)

    /**
     * Extracts the level string value from the toggle
     */
    fun extractRemoteLevelName(value: String) = value.substringAfter(REMOTE_LEVEL_PREFIX)

    /**
     * Parses the level string value into a [Level]
     */
    fun parseLevel(value: String) = Level.fromStringOrNull(value)

    /**
     * In order to provide the name of a remote category toggle, simply add the string "remote_category_" before the name of the category you want to configure
     */
    fun isRemoteCategoryToggle(value: String) = value.startsWith(REMOTE_CATEGORY_PREFIX)

    /**
     * Extracts the category string name from the toggle
     */
    fun extractRemoteCategoryName(value: String) = value.substringAfter(REMOTE_CATEGORY_PREFIX)

    val isAdOpportunityEventTrackerEnabled: Boolean
        get() = !isEnabled("ad_opportunity_event_tracker_disabled")

    /**
     * Reports the raw presence of its _disabled string, as clientSessionResetDisabled and the
     * viewability ...Disabled properties below also do, so true means the feature is off.
     */
    val bannerExponentialBackoffDisabled: Boolean
        get() = isEnabled("xmediator_banner_exponential_backoff_disabled")

    val isAppEventTrackerEnabled: Boolean
        get() = !isEnabled("app_event_tracker_disabled")

    val initErrorTrackingEnabled: Boolean
        get() = !isEnabled("init_error_tracking_disabled")

    val useLegacyAdOpportunityTracking: Boolean
        get() = isEnabled("use_legacy_ad_opportunity_tracking")

    val clientSessionResetDisabled: Boolean
        get() = isEnabled("client_session_reset_disabled")

    /**
     * True by default; it has no is/Enabled naming but follows the negated pattern, turning false
     * only when close_delay_disabled is present.
     */
    val closeDelay: Boolean
        get() = !isEnabled("close_delay_disabled")

    /**
     * True when either the catch-all toggle or the network's own toggle is present; a null name
     * returns false before the catch-all is even checked.
     */
    fun autorefreshNetworkSdkEnabled(networkName: String?): Boolean {
        if (networkName == null) return false

        // Lowercasing with Locale.ENGLISH keeps the built name independent of the device locale;
        // for example, "AdMob" becomes admob, so the lookup is autorefresh_admob_sdk_enabled.
        val formattedNetworkName = networkName.lowercase(Locale.ENGLISH)
        return isEnabled("autorefresh_all_networks_sdk_enabled") ||
                isEnabled("autorefresh_${formattedNetworkName}_sdk_enabled")
    }

    // region logger configuration

    val isLogMessageDeduplicatorEnabled: Boolean
        get() = !isEnabled("log_message_deduplicator_disabled")

    /**
     * Positive polarity, unlike the deduplicator flag above: off until
     * log_message_deduplicator_status is present, and read independently of whether the
     * deduplicator is on.
     */
    val isLogMessageDeduplicatorStatusEnabled: Boolean
        get() = isEnabled("log_message_deduplicator_status")

    /**
     * Maps every remote category toggle to the highest-verbosity remote level toggle;
     * empty when no level is configured.
     */
    fun extractLoggerCategories(): Map<Category, Level> {
        // Picks the level with the highest verbosity among remote_level_ toggles. Names that
        // parseLevel cannot map are dropped by mapNotNull, and when no usable level remains the
        // result falls back to Level.NONE. For example, if two level toggles parse to levels with
        // verbosity 2 and 5, the one with 5 is applied to every category.
        val mostTolerantLogger = all
            .filter(::isRemoteLevelToggle)
            .map(::extractRemoteLevelName)
            .mapNotNull(::parseLevel)
            .maxWithOrNull(compareBy { it.verbosity }) ?: Level.NONE

        // Without a level there is nothing to apply, so category toggles are ignored and no
        // categories are returned.
        if (mostTolerantLogger == Level.NONE) return emptyMap()

        // Each remote_category_ toggle yields one entry with its suffix uppercased under
        // Locale.ENGLISH, so remote_category_network becomes Category("NETWORK"); every entry
        // shares the same level.
        return all
            .filter(::isRemoteCategoryToggle)
            .map(::extractRemoteCategoryName)
            .map { Category(it.uppercase(Locale.ENGLISH)) }
            .associateWith { mostTolerantLogger }
    }

    // endregion

    val excludeUnknownHostExceptionEnabled: Boolean
        get() = isEnabled("exclude_unknown_host")

    // region batch notifications

    val batchNotificationsEnabled: Boolean
        get() = !isEnabled("batch_notifications_disabled")

    // endregion

    val reportedEcpmOverride: Boolean
        get() = !isEnabled("reported_ecpm_override_disabled")

    val useTopActivity: Boolean
        get() = !isEnabled("context_use_top_activity_disabled")

    val isImpressionDatabaseEventsEnabled: Boolean
        get() = !isEnabled("impression_db_events_disabled")

    val isImpressionDbCleanupEnabled: Boolean
        get() = !isEnabled("impression_db_cleanup_disabled")

    val sendUserCustomPropertiesToAdapters: Boolean
        get() = isEnabled("send_user_custom_properties_to_adapters")

    // region live testing

    val liveTestingEnabled: Boolean
        get() = !isEnabled("xmediator_live_testing_disabled") && isDebuggerSuiteEnabled

    // endregion

    val adapterInitTimeout: Boolean
        get() = !isEnabled("adapter_init_timeout_disabled")

    /**
     * The toggle string says timeout while the property says TimeControl;
     * clear_timeout_control_callback_disabled is the name that turns this off.
     */
    val clearTimeControlCallbackOnCancel: Boolean
        get() = !isEnabled("clear_timeout_control_callback_disabled")

    val isAdapterLoadInfoProviderEnabled: Boolean
        get() = !isEnabled("adapter_load_info_provider_disabled")

    val softTimeoutFailureUpdatesLatency: Boolean
        get() = !isEnabled("soft_timeout_failure_updates_latency_disabled")

    val filterSkippedClientBids: Boolean
        get() = !isEnabled("filter_skipped_client_bids_disabled")

    val waterfallExtraTime: Boolean
        get() = isEnabled("waterfall_extra_time")

    val isNativeAdsForceRefreshOnPresentEnabled: Boolean
        get() = !isEnabled("native_ads_force_refresh_on_present_disabled")

    val isNativeAdsForceRefreshAwaitImpressionEnabled: Boolean
        get() = !isEnabled("native_ads_force_refresh_await_impression_disabled")

    val bannerImpressionErrorEnabled: Boolean
        get() = !isEnabled("banner_impression_error_disabled")

    val nativeRequestLayout: Boolean
        get() = !isEnabled("native_request_layout_disabled")

    val viewabilityObstructionDisabled: Boolean
        get() = isEnabled("banner_viewability_obstructed_disabled")

    val viewabilityTransparencyDisabled: Boolean
        get() = isEnabled("banner_viewability_transparency_disabled")

    /**
     * Positive polarity and read separately from viewabilityTransparencyDisabled; both toggles can
     * be present at once, and each property reports only its own string.
     */
    val viewabilityTransparencyRestrictiveEnabled: Boolean
        get() = isEnabled("banner_viewability_restrictive_transparency")

    val viewabilityWindowFocusEnabled: Boolean
        get() = isEnabled("viewability_window_focus")

    val viewabilityEarlyFullKeysMatch: Boolean
        get() = isEnabled("viewability_early_full_keys_match")

    val adRepositoryResetRetryOnClose: Boolean
        get() = isEnabled("ad_repository_reset_retry_on_close")

    val isAdRepositoryForceBannerSizePhoneEnabled: Boolean
        get() = isEnabled("ad_repository_force_banner_size_phone")

    val adaptiveBannerDelegatedSize: Boolean
        get() = isEnabled("adaptive_banner_delegated_size")

    val adaptiveBannerEnabled: Boolean
        get() = !isEnabled("adaptive_banner_disabled")

    val bannerNetworkMissingImpression: Boolean
        get() = isEnabled("banner_network_missing_impression")

    val bannerRequestCancellingFixEnabled: Boolean
        get() = !isEnabled("xmediator_banner_request_cancelling_fix_disabled")

    val fullscreenByPassStateMachine: Boolean
        get() = isEnabled("fullscreen_bypass_state_machine")

    /**
     * Requires both toggles: fullscreen_ads_manual_reloading alone still yields false unless
     * fullscreen_bypass_state_machine is also present.
     */
    val isFullscreenAdsManualReloadingEnabled: Boolean
        get() = isEnabled("fullscreen_ads_manual_reloading") && fullscreenByPassStateMachine

    val fullscreenCheckAdapterIsReady: Boolean
        get() = isEnabled("fullscreen_check_adapter_is_ready")

    val fullscreenCreativeDetector: Boolean
        get() = isEnabled("fullscreen_creative_detector")

    val fullscreenCreativeDetectorJson: Boolean
        get() = isEnabled("fullscreen_creative_detector_json")

    val fullscreenCreativeDetectorWebView: Boolean
        get() = isEnabled("fullscreen_creative_detector_webview")

    val fullscreenDetectorValidateActivity: Boolean
        get() = !isEnabled("fullscreen_detector_validate_activity_disabled")

    val fullscreenRelaxedStateMachineEnabled: Boolean
        get() = isEnabled("xmediator_fullscreen_relaxed_state_machine_enabled")

    val mediationNameMappingsCacheEnabled: Boolean
        get() = !isEnabled("mediation_name_mappings_cache_disabled")

    val nativeSharesBannerImpressionDbSettings: Boolean
        get() = isEnabled("native_shares_banner_impression_db_settings")

    val retryTimeSupplierSingleIncrementEnabled: Boolean
        get() = isEnabled("retry_time_supplier_single_increment_enabled")

    val simplifiedNoReadyCheckOnShow: Boolean
        get() = !isEnabled("simplified_no_ready_on_show_disabled")

    val trackingErrorEnabled: Boolean
        get() = !isEnabled("tracking_error_disabled")

    val isAdExpirationBannerEnabled: Boolean
        get() = isEnabled("ad_expiration_banner")

    val isAdExpirationEventEnabled: Boolean
        get() = isEnabled("ad_expiration_event")

    val isAdExpirationReloadCheckFlagEnabled: Boolean
        get() = !isEnabled("ad_expiration_check_reload_flag_disabled")

    val isAdQualityEnabled: Boolean
        get() = !isEnabled("ad_quality_service_disabled")

    val isAdReportedExpirationEnabled: Boolean
        get() = !isEnabled("ad_reported_expiration_disabled")

    val isCircuitBreakerEnabled: Boolean
        get() = !isEnabled("xmediator_is_circuit_breaker_disabled")

    val isIAFV2ExtrasEnabled: Boolean
        get() = !isEnabled("iaf_v2_extras_disabled")

    val isIafDelayBetweenAdsEnabled: Boolean
        get() = !isEnabled("iaf_v2_delay_between_ads_disabled")

    val isIafV2BackgroundEnabled: Boolean
        get() = !isEnabled("iaf_v2_background_disabled")

    val isPopulateExtrasEnabled: Boolean
        get() = isEnabled("xmediator_populate_extras_enabled")

    val isPurchasesNotificationEnabled: Boolean
        get() = !isEnabled("purchases_notify_to_api_disabled")

    /**
     * Dependent flag: purchases_notify_to_api_disabled alone also makes this false, because it
     * turns off isPurchasesNotificationEnabled.
     */
    val isPurchasesNotifyUnconvertedEnabled: Boolean
        get() = !isEnabled("purchases_notify_unconverted_disabled") && isPurchasesNotificationEnabled

    @JvmStatic
    fun setToggles(toggles: Set<String>) {
        // Clearing first drops names absent from the new input, so a toggle removed remotely stops
        // counting; an empty input leaves every positive flag off and every negated flag on.
        remoteToggles.clear()
        // addAll copies the names into this set, so later changes to the caller's collection have
        // no effect here.
        remoteToggles.addAll(toggles)
    }

    /**
     * Same replace-not-merge behaviour as setToggles, applied only to the internal set.
     */
    fun setInternalToggles(toggles: Set<String>) {
        internalToggles.clear()
        internalToggles.addAll(toggles)
    }

    /**
     * Shared by isRemoteLevelToggle and extractRemoteLevelName, so the filter and the substring
     * split always use the same prefix.
     */
    private const val REMOTE_LEVEL_PREFIX = "remote_level_"
    /**
     * Shared by isRemoteCategoryToggle and extractRemoteCategoryName for the same reason as the
     * level prefix.
     */
    private const val REMOTE_CATEGORY_PREFIX = "remote_category_"
}
