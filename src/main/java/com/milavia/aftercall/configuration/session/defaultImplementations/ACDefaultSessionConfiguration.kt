/*
 * Holds the session-wide settings as one mutable, Serializable object: environment, navigation,
 * ads, style and three behaviour flags. The Gson names on the fields set the JSON keys. Calling
 * setUpAdsConfiguration stores the ads settings and then starts Mobile Ads initialization on an IO
 * coroutine. When the SDK reports the state of the AdMob adapter, the callback writes that state
 * into the stored configuration's areAdsInitialized flag. So adsConfiguration has to be set before
 * the callback runs, or the result is lost. The companion holds shared string constants.
 */
package com.milavia.aftercall.configuration.session.defaultImplementations

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.gson.annotations.SerializedName
import com.milavia.aftercall.commons.ACLogger
import com.milavia.aftercall.commons.ads.ACAdsAvailableAdapter
import com.milavia.aftercall.configuration.models.ACAdsConfiguration
import com.milavia.aftercall.configuration.models.ACEnvironment
import com.milavia.aftercall.configuration.models.ACNavigationConfiguration
import com.milavia.aftercall.configuration.models.ACStyleConfiguration
import com.milavia.aftercall.configuration.session.ACSessionConfiguration
import com.milavia.aftercall.presentation.commons.extensions.getTagName
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Class to store all information of AfterCall app
 */
class ACDefaultSessionConfiguration :
    ACSessionConfiguration,
    Serializable {

    /**
     * Gson uses the no-argument constructor when one exists, so these defaults stay for any keys
     * missing from the JSON.
     */
    @SerializedName("environment")
    override var environment: ACEnvironment = ACEnvironment.DEV

    @SerializedName("navigation_configuration")
    override var navigationConfiguration: ACNavigationConfiguration? = null

    @SerializedName("ads_configuration")
    override var adsConfiguration: ACAdsConfiguration? = null

    @SerializedName("style_configuration")
    override var styleConfiguration: ACStyleConfiguration? = null

    @SerializedName("is_show_after_call_granted")
    override var isShowAfterCallGranted: Boolean = true

    @SerializedName("is_launched_from_background")
    override var isLaunchedFromBackground: Boolean = false

    @SerializedName("is_voip_enabled")
    override var isVOIPEnabled: Boolean = true

    override fun setUpAdsConfiguration(context: Context, adsConfiguration: ACAdsConfiguration) {
        ACLogger.logInfo(
            "configuration setUpAds adMobBannerId: ${adsConfiguration.adMobBannerId}",
            getTagName()
        )
        // Assigned before initializeAds because the SDK callback reads this field later, when it
        // runs on its own schedule.
        this.adsConfiguration = adsConfiguration
        initializeAds(context)
    }

    override fun initializeAds(context: Context) {
        // This catch covers only errors thrown while launching the coroutine; exceptions thrown
        // inside the launched body stay within that job.
        try {
            CoroutineScope(Dispatchers.IO).launch {
                // The listener runs once the SDK finishes initializing. It looks up the adapter
                // status map by the AdMob adapter key.
                MobileAds.initialize(context) { initializationStatus ->
                    val adapterStatus =
                        initializationStatus.adapterStatusMap[ACAdsAvailableAdapter.AD_MOB.adapter]
                    if (adapterStatus != null) {
                        // If adsConfiguration is still null when the callback fires, nothing is
                        // stored and nothing is logged.
                        adsConfiguration?.let {
                            // The when covers both adapter states and yields a Boolean, which the
                            // also block stores. For example, READY gives true, so
                            // areAdsInitialized becomes true.
                            when (adapterStatus.initializationState) {
                                AdapterStatus.State.READY -> {
                                    ACLogger.logInfo(
                                        message = "configuration setUpAds READY for adapter: ${ACAdsAvailableAdapter.AD_MOB.adapter}",
                                        tag = getTagName()
                                    )
                                    true
                                }

                                AdapterStatus.State.NOT_READY -> {
                                    ACLogger.logWarning(
                                        message = "configuration setUpAds NOT_READY for adapter: ${ACAdsAvailableAdapter.AD_MOB.adapter}",
                                        tag = getTagName()
                                    )
                                    false
                                }
                            }.also { areAdsInitialized ->
                                it.areAdsInitialized = areAdsInitialized
                            }
                        }
                    } else {
                        // A missing adapter entry logs the same NOT_READY message but leaves
                        // areAdsInitialized unchanged.
                        ACLogger.logWarning(
                            message = "configuration setUpAds NOT_READY for adapter: ${ACAdsAvailableAdapter.AD_MOB.adapter}",
                            tag = getTagName()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            ACLogger.logWarning(
                "configuration can't setUpAds for MobileAds initialize error: $e${Unit}",
                getTagName()
            )
        }
    }

    /**
     * Leaves out styleConfiguration and isVOIPEnabled; the nested objects print through their own
     * toString.
     */
    override fun toString(): String =
        """
            ACDefaultSessionConfiguration {
                environment = $environment,
                navigationConfiguration = $navigationConfiguration,
                adsConfiguration = $adsConfiguration,
                isLaunchedFromBackground = $isLaunchedFromBackground,
                isShowAfterCallGranted = $isShowAfterCallGranted
            }
        """.trimIndent()

    companion object {
        const val AFTER_CALL_PREFERENCES_NAME = "AFTER_CALL_PREFERENCES"

        const val AFTER_CALL_ACTION_CONTACT_DETAIL_INTENT =
            "com.milavia.aftercall.AFTER_CALL_ACTION_CONTACT_DETAIL_INTENT"
    }

}
